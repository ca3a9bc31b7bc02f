/*
 * Three captured values serve two different entry points. refreshSubscriptions casts them to a
 * String and a listener, then forwards them with a session and a list to the subscriptions
 * controller. handleResult instead treats them as an Android Context and Intent. When the feature
 * flag is on and the result value is 402, it relaunches the intent and chains follow-up steps onto
 * the launch. Otherwise the result is returned unchanged.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.belsavex.subscriptions.SubscriptionsController;

import java.util.List;

public final class BillingResultMapper implements ResultHandler {
    /**
     * Typed as Object because the two methods cast it differently: to String in
     * refreshSubscriptions and to Context in handleResult.
     */
    public final Object context;
    public final Object intent;
    public final boolean useFallback;

    public BillingResultMapper(final Object o, final Object o2, final boolean b) {
        this.context = o;
        this.intent = o2;
        this.useFallback = b;
    }

    public void refreshSubscriptions(final SubscriptionSession subscriptionSession, final List list) {
        SubscriptionsController.boughtProductsCallback((String) this.context, (SubscriptionListener) this.intent, this.useFallback, subscriptionSession, list);
    }

    @Override
    public Object handleResult(final Result result) {
        final Context context = (Context) this.context;
        final Intent intent = (Intent) this.intent;
        final boolean value = FeatureFlags.isEnabled();
        if (value) {
            final Object value2 = result.getValue();
            // The value is cast to Integer, so a non-Integer value throws ClassCastException here;
            // 402 is the only code that triggers the relaunch.
            if (((Integer) value2).intValue() == 402) {
                return IntentLauncher.launch(context, intent, this.useFallback).then(new TaskExecutor(1), new ErrorMapper(14));
            }
        }
        return result;
    }
}
