/*
 * Looks up the protobuf ExtensionRegistry class once at class load and leaves the field null when
 * that class can't be found.
 */
package unnamed;

public abstract class ExtensionRegistryLoader {
    public static final Class extensionRegistryClass;
    static {
        Class registryClass;
        try {
            registryClass = Class.forName("com.google.protobuf.ExtensionRegistry");
        } catch (ClassNotFoundException e) {
            registryClass = null;
        }
        extensionRegistryClass = registryClass;
    }

}
