package com.galneria.jinlin.terminal.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Each check returns true when the permission is held; otherwise it asks for it and returns false,
 * so the caller acts on a later tap.
 */
public class PermissionsManager {
    public static final int REQUEST_WRITE_EXTERNAL_STORAGE = 101;
    public static final int REQUEST_CALL_PHONE = 102;

    public static boolean Get_WRITE_EXTERNAL_STORAGE(Activity activity) {
        return check(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_WRITE_EXTERNAL_STORAGE);
    }

    public static boolean Get_CALL_PHONE(Activity activity) {
        return check(activity, Manifest.permission.CALL_PHONE, REQUEST_CALL_PHONE);
    }

    private static boolean check(Activity activity, String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }
}
