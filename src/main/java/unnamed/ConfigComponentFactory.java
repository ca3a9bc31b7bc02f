/*
 * Factory that builds a new CountryPrefixTable on each create call, from the default key and the
 * Config given at construction.
 */
package unnamed;

public final class ConfigComponentFactory extends ComponentFactory {
    public final Config config;

    public ConfigComponentFactory(Config config) {
        this.config = config;
    }

    @Override // unnamed.ComponentFactory
    public final CountryPrefixTable create() {
        return new CountryPrefixTable(Keys.DEFAULT, this.config);
    }
}
