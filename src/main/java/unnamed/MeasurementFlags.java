/*
 * Declares one boolean flag keyed by its measurement name, off by default.
 */
package unnamed;

public final class MeasurementFlags
{
    public static final BooleanFlag SESSION_STITCHING_TOKEN_ENABLED = FlagProvider.INSTANCE.createBoolean("measurement.session_stitching_token_enabled", false);
}
