/*
 * Singleton Provider that returns the ConfigValues object created once when the holder is built.
 */
package unnamed;

public final class ProviderHolder implements Provider
{
    public static final ProviderHolder INSTANCE = new ProviderHolder();
    public final ValueHolder provider = new ValueHolder(new ConfigValues());

    @Override
    public final Object get()
    {
        return (ConfigValues) provider.value;
    }
}
