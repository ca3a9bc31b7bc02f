/*
 * A value source with two subscription modes picked by kind. Kind 0 subscribes to a single
 * producer through a wrapper that carries a dispose handle. Any other kind works on an array of
 * sources. With one source it forwards through a function built from this object. With several, it
 * first hands a coordinator to the observer, then subscribes each source to its own inner
 * subscriber while the coordinator's count stays positive.
 */
package unnamed;

public final class SourceSubscriber extends ValueSource {

    public final int kind;
    /**
     * Holds a producer for kind 0 and a source array otherwise; downstream is likewise a dispose
     * handle or a combiner.
     */
    public final Object sources;
    public final Object downstream;

    public SourceSubscriber(final int kind, final Object sources, final Object downstream) {
        super();
        this.kind = kind;
        this.sources = sources;
        this.downstream = downstream;
    }

    @Override
    public final void subscribeActual(final ValueObserver subscriber) {
        switch (this.kind) {
            case 0:
                ((ValueProducer) this.sources).subscribe(new EmitterSubscriber(subscriber, (DisposeHandle) this.downstream, 1));
                break;
            default:
                final ValueSource[] sources = (ValueSource[]) this.sources;
                int length = sources.length;
                if (length == 1) {
                    final ValueSource publisher = sources[0];
                    publisher.subscribe(new ForwardingSubscriber(subscriber, new ActionFunction(3, this), 1));
                    break;
                } else {
                    final SourceCoordinator publishers = new SourceCoordinator(subscriber, length, (Combiner) this.downstream);
                    // onSubscribe runs before any source is subscribed, so the observer can cancel
                    // before values arrive.
                    subscriber.onSubscribe(publishers);
                    int i;
                    // The loop stops as soon as the coordinator's count drops to zero.
                    for (i = 0; i < length && publishers.get() > 0; ++i) {
                        final ValueSource publisher2 = sources[i];
                        if (publisher2 == null) {
                            final NullPointerException value = new NullPointerException("One of the sources is null");
                            // getAndSet(0) lets only one caller see a positive count; that caller
                            // cancels the other subscribers and signals onError, and otherwise the
                            // error goes to the global hooks.
                            if (publishers.getAndSet(0) > 0) {
                                publishers.cancelOthers(i);
                                publishers.downstream.onError(value);
                                break;
                            }
                            ErrorHooks.onError(value);
                            break;
                        } else {
                            publisher2.subscribe(publishers.subscribers[i]);
                        }
                    }
                    break;
                }
        }
    }
}
