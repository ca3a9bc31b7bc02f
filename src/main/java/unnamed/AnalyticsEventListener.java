package unnamed;

import android.os.Bundle;

/**
 * Receives logged events.
 */
public interface AnalyticsEventListener {
    /** Called with the name and parameters of a logged event. */
    void onEvent(String name, Bundle extras);
}
