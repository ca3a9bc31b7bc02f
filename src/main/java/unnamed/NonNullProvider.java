/*
 * Provider that returns its delegate's value as a ProvidedService and rejects null. One
 * constructor builds a chain of cached providers from component dependencies. The other
 * constructor wraps a given provider.
 */
package unnamed;

public final class NonNullProvider implements InstanceProvider {
    public final InstanceProvider delegate;

    public NonNullProvider(ComponentDependencies dependency) {
        ComponentBuilder builder = new ComponentBuilder(22, dependency);
        // The order matters: provider2 needs provider1, and provider4 needs provider2 and
        // provider3.
        InstanceProvider provider1 = CachingProviders.wrap(new ActionFunction(29, builder));
        InstanceProvider provider2 = CachingProviders.wrap(new ConnectionHelper(28, builder, provider1));
        InstanceProvider provider3 = CachingProviders.wrap(new ComponentBuilder(20, builder));
        InstanceProvider provider4 = CachingProviders.wrap(new CompositeFactory(provider2, provider3, builder, 26));
        // The cached delegate is itself a NonNullProvider around provider4, so the null check also
        // runs inside the chain.
        delegate = CachingProviders.wrap(new NonNullProvider(provider4));
    }

    @Override public Object get() {
        ProvidedService value = (ProvidedService) delegate.get();
        if (value != null) {
            return value;
        }
        // Reached only when the delegate yields null. If failNull returns, null is returned.
        Preconditions2.failNull("Cannot return null from a non-@Nullable @Provides method");
        return null;
    }

    public NonNullProvider(InstanceProvider delegate) {
        this.delegate = delegate;
    }
}
