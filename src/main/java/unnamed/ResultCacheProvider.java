/*
 * Provider singleton that builds one ResultCache at construction, keeps it in a ValueHolder, and
 * returns the held value from get.
 */
package unnamed;

public final class ResultCacheProvider implements Provider {
    public static final ResultCacheProvider INSTANCE = new ResultCacheProvider();

    public final ValueHolder holder;

    public ResultCacheProvider() {
        ResultCache resultCache = new ResultCache();
        this.holder = new ValueHolder(resultCache);
    }

    @Override
    public final Object get() {
        return (ResultCache) this.holder.value;
    }
}
