package com.jalsadex.intrecommomlib.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * Opens the system settings page of this app, where the user can grant denied permissions.
     */
    public static void launchAppDetailsSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + Utils.getApp().getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }

    public interface OnRationaleListener {

        /**
         * Answer to a rationale: again(true) asks for the permission once more, again(false) gives up.
         */
        interface ShouldRequest {
            void again(boolean again);
        }
    }
}
