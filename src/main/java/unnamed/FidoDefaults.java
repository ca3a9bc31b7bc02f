/*
 * Class initialization builds the shared defaultOptions flag, a FeatureFlag made from 16 and
 * false.
 */
package unnamed;

public final class FidoDefaults {
    public static final FeatureFlag defaultOptions;

    static {
        int i = Versions.current;
        Object[] objects = EmptyArrays.OBJECTS;
        Logger logger = new Logger("FIDO");
        defaultOptions = new FeatureFlag(16, Boolean.FALSE);
    }
}
