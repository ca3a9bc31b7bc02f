/*
 * Singleton provider that returns the one SharedResource stored in its ValueHolder, which is
 * created eagerly when the provider is constructed.
 */
package unnamed;

public final class SharedResourceProvider implements Provider {
    public static final SharedResourceProvider INSTANCE = new SharedResourceProvider();
    public final ValueHolder lazyValue = new ValueHolder(new SharedResource());

    public SharedResourceProvider() {
    }

    @Override // unnamed.Provider
    public final Object get() {
        return (SharedResource) this.lazyValue.value;
    }
}
