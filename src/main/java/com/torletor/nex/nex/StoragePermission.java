/*
 * A false return only means the system dialog was requested. The user's answer arrives later in
 * the activity's onRequestPermissionsResult with READ_EXTERNAL_STORAGE_REQUEST, where the caller
 * must check again.
 */
package com.torletor.nex.nex;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Checks the permission to read external storage, and asks for it when it is missing.
 */
public class StoragePermission {
    /**
     * The request code the activity compares in that callback to tell this request apart.
     */
    public static final int READ_EXTERNAL_STORAGE_REQUEST = 123;

    public StoragePermission() {
    }

    /** True when the permission is granted; otherwise asks the user for it and returns false. */
    public boolean checkPermissionREAD_EXTERNAL_STORAGE(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_EXTERNAL_STORAGE_REQUEST);
        return false;
    }
}
