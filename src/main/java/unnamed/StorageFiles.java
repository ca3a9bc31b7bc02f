/*
 * Mutable holder for five directories and a settings store, with no behaviour.
 */
package unnamed;

import java.io.File;

public final class StorageFiles {
    public File cacheDir;
    public File tempDir;
    public File backupDir;
    public File logDir;
    public File dataDir;
    public ConfigStore settings;
}
