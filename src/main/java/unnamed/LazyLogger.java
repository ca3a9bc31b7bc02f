/*
 * Creates a java.util.logging Logger for the stored name on first request and keeps it in a
 * volatile field, using double-checked locking on a per-instance lock so racing first calls share
 * one stored logger.
 */
package unnamed;

import java.util.logging.Logger;

public final class LazyLogger {
    public final String name;
    public final Object lock;
    public volatile Object logger;

    public LazyLogger(String name, Settings settings, CallOptions options, ScopeContext context) {
        this.name = name;
        this.lock = new Object();
    }

    public LazyLogger(Class cls) {
        this.lock = new MonitorLock();
        this.name = cls.getName();
    }

    public Logger getLogger() {
        Logger logger = (Logger) this.logger;
        if (logger != null) {
            return logger;
        }
        synchronized (this.lock) {
            // Re-reading under the lock lets a thread that lost the race return the logger the
            // winner already stored.
            logger = (Logger) this.logger;
            if (logger == null) {
                logger = Logger.getLogger(this.name);
                this.logger = logger;
            }
        }
        return logger;
    }
}
