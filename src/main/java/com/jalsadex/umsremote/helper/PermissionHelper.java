/*
 * Static helpers for Android runtime permissions: check one or several permissions, request those
 * not granted, and keep a per-permission boolean in the SharedPreferences file named
 * PERMISSIN_REQUEST_STATE. isFirstRequest reads that flag, which defaults to true for a permission
 * never written. The request methods can set it to false. verifyPermissions checks the grant
 * results the activity receives after a request.
 */
package com.jalsadex.umsremote.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {
    public static final String PERMISSION_CAMERA = Manifest.permission.CAMERA;
    public static final String PERMISSIN_REQUEST_STATE = "PERMISSIN_REQUEST_STATE";
    public static String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    public static String[] START_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO, PERMISSION_CAMERA};


    /**
     * Returns true only if the permission is already granted. Otherwise it starts an asynchronous
     * request, whose answer arrives later in the activity's permission-result callback with
     * requestCode, and returns false.
     */
    public static boolean checkPermissionAndRequest(Activity activity, String permission, int requestCode) {
        int hasPermission = ContextCompat.checkSelfPermission(activity, permission);
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            // Both branches send the same request, but only the no-rationale branch sets the
            // first-request flag to false.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                setPermissionState(activity, permission, false);
            }
            return false;
        }
        return true;
    }

    /**
     * Sends one request for only the permissions not yet granted, and flags each of them as
     * requested. For example, with CAMERA granted and RECORD_AUDIO denied, only RECORD_AUDIO is
     * requested and the method returns false.
     */
    public static boolean checkPermissionAndRequest(Activity activity, String[] permissions, int requestCode) {
        boolean performed = false;
        List<String> deniedPermission = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(activity, permissions[i]) != PackageManager.PERMISSION_GRANTED) {

                deniedPermission.add(permissions[i]);
            }

        }
        if (deniedPermission.size() == 0) {
            return true;
        } else {
            String[] ps = deniedPermission.toArray(new String[deniedPermission.size()]);
            ActivityCompat.requestPermissions(activity, ps, requestCode);
            for (String p : ps) {
                setPermissionState(activity, p, false);
            }
        }


        // performed is never changed, so this path always returns false.
        return performed;
    }

    public static boolean isFirstRequest(Activity activity, String permission) {
        return getValueFromShare(activity, PERMISSIN_REQUEST_STATE, permission, true);
    }

    public static void setPermissionState(Activity activity, String permission, boolean state) {
        setValueToShare(activity, PERMISSIN_REQUEST_STATE, permission, state);
    }

    /**
     * An empty array returns false; the platform can deliver empty results when the permission
     * dialog is cancelled.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // At least one result must be checked.
        if (grantResults.length < 1) {
            return false;
        }

        // Verify that each required permission has been granted, otherwise return false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean getValueFromShare(Context activity, String name, String key, boolean defValue) {

        SharedPreferences sharedPreferences = activity.getSharedPreferences(name, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, defValue);

    }


    public static void setValueToShare(Context activity, String name, String key, boolean value) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences(name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        // commit writes synchronously on the calling thread; its boolean success result is not
        // used.
        editor.commit();
    }





}
