/*
 * Holds one boolean flag, defined once at class load, whose default is true.
 */
package unnamed;

public final class SessionFlags {
    public static final BooleanFlag fixBackgroundEngagementFlag;

    static {
        FlagProvider flagProvider = FlagProvider.INSTANCE;
        fixBackgroundEngagementFlag = flagProvider.defineBooleanFlag("measurement.client.sessions.enable_fix_background_engagement", true);
    }
}
