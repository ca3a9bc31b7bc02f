package com.belsavex.app.health;

import android.content.IntentSender;

import com.belsavex.logger.Logger;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * In-app update through Play's update API: checkUpdate looks for an update and starts its flow,
 * flexible (downloaded in the background, then applied by install) for download mode 0 and
 * immediate otherwise.
 */
public class AppUpdater {
    private static final int UPDATE_REQUEST_CODE = 953984;

    private final HealthActivity m_activity;
    private final AppUpdateManager m_manager;

    public AppUpdater(HealthActivity activity) {
        m_activity = activity;
        m_manager = AppUpdateManagerFactory.create(activity);
    }

    public void checkUpdate(int downloadMode) {
        final int updateType = downloadMode == 0 ? AppUpdateType.FLEXIBLE : AppUpdateType.IMMEDIATE;
        m_manager.getAppUpdateInfo().addOnCompleteListener(task -> {
            if (!task.isSuccessful()) {
                Logger.str("AppUpdater.checkUpdate failed: " + task.getException());
                return;
            }
            boolean available = task.getResult().updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && task.getResult().isUpdateTypeAllowed(updateType);
            Logger.str("AppUpdater.checkUpdate: update available = " + available);
            if (available) {
                try {
                    m_manager.startUpdateFlowForResult(task.getResult(), m_activity,
                            AppUpdateOptions.newBuilder(updateType).build(), UPDATE_REQUEST_CODE);
                } catch (IntentSender.SendIntentException e) {
                    Logger.err("AppUpdater.checkUpdate", e);
                }
            }
        });
    }

    public void install() {
        m_manager.completeUpdate();
    }
}
