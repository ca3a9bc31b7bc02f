/*
 * Holds one boolean flag from the default provider, defaulting to false.
 */
package unnamed;

public final class FeatureFlags2 {
    public static final BooleanFlag flag = FlagProvider.DEFAULT.createBooleanFlag("45759152", false);
}
