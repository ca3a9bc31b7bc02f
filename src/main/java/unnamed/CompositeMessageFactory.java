/*
 * Routes schema lookups to the first factory in the factories array that reports support for the
 * class, so array order decides which factory wins when several claim the same class. isSupported
 * asks the same question and returns only a yes or no.
 */
package unnamed;

public final class CompositeMessageFactory implements MessageFactory {
    public MessageFactory[] factories;

    @Override
    public final MessageSchema schemaFor(Class cls) {
        for (MessageFactory messageFactory : this.factories) {
            if (messageFactory.isSupported(cls)) {
                return messageFactory.schemaFor(cls);
            }
        }
        // Reached when no factory claims the class, which also happens when the array is empty.
        throw new UnsupportedOperationException("No factory is available for message type: ".concat(cls.getName()));
    }

    @Override
    public final boolean isSupported(Class cls) {
        for (MessageFactory messageFactory : this.factories) {
            if (messageFactory.isSupported(cls)) {
                return true;
            }
        }
        return false;
    }
}
