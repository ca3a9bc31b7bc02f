/*
 * Abstract remote-service base whose constructor passes zero to its message-container superclass.
 */
package unnamed;

public abstract class AbstractIntBase extends BaseMessageContainer implements RemoteServiceInterface {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    protected AbstractIntBase() {
        super(0);
    }
}
