/*
 * Returns a value chosen by type on each get: 0 a fixed host name string, 1 a new
 * IndexedComponent(19), 2 and 3 the IO and computation background schedulers after a null check, 4
 * the main-thread scheduler, and any other type a new DefaultComponent. The no-argument
 * constructor fixes the type at 1.
 */
package unnamed;

public final class ServiceSupplier implements Provider {
    public final int type;

    public ServiceSupplier() {
        this.type = 1;
    }

    @Override
    public final Object get() {
        switch (type) {
            case 0: return "firebaseinappmessaging.googleapis.com";
            case 1: return new IndexedComponent(19);
            case 2: {
                BackgroundScheduler scheduler = BackgroundSchedulers.IO;
                NullChecks.checkNotNull(scheduler);
                return scheduler;
            }
            case 3: {
                BackgroundScheduler scheduler = BackgroundSchedulers.COMPUTATION;
                NullChecks.checkNotNull(scheduler);
                return scheduler;
            }
            case 4: {
                MainThreadScheduler scheduler = MainThreadSchedulers.MAIN_THREAD;
                if (scheduler == null) {
                    Preconditions2.failNull("scheduler == null");
                    scheduler = null;
                }
                return scheduler;
            }
            default:
                return new DefaultComponent();
        }
    }

    public ServiceSupplier(int type, Object argument) {
        this.type = type;
    }
}
