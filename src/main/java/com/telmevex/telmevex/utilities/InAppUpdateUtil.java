package com.telmevex.telmevex.utilities;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Asks Play for an update and starts the immediate update flow when one is available and
 * allowed. A failed request is ignored, so the app goes on.
 */
public class InAppUpdateUtil {
    private static final int REQUEST_UPDATE = 100;

    public static void checkUpdate(Activity activity) {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(activity);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                try {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity, REQUEST_UPDATE);
                } catch (IntentSender.SendIntentException e) {
                    Log.d("InAppUpdateUtil", "Atualização não iniciada", e);
                }
            }
        });
    }
}
