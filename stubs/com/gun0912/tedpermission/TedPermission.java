/*
 * Stand-in for the TedPermission library, which no registry here serves: a small working
 * replacement with only the members that this app calls. check() finds which of the given
 * permissions the app does not hold; with none it tells the listener they are granted, else it
 * shows the denied title and message in a dialog and hands the listener those permissions.
 */
package com.gun0912.tedpermission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class TedPermission {
    private final Context context;
    private PermissionListener permissionListener;
    private CharSequence deniedTitle;
    private CharSequence deniedMessage;
    private String[] permissions;

    private TedPermission(Context context) {
        this.context = context;
    }

    public static TedPermission with(Context context) {
        return new TedPermission(context);
    }

    public TedPermission setPermissionListener(PermissionListener permissionListener) {
        this.permissionListener = permissionListener;
        return this;
    }

    public TedPermission setDeniedTitle(CharSequence deniedTitle) {
        this.deniedTitle = deniedTitle;
        return this;
    }

    public TedPermission setDeniedMessage(CharSequence deniedMessage) {
        this.deniedMessage = deniedMessage;
        return this;
    }

    public TedPermission setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void check() {
        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission);
            }
        }
        if (deniedPermissions.isEmpty()) {
            permissionListener.onPermissionGranted();
            return;
        }
        // This stub never requests the missing permissions; the library itself first asks the user
        // and shows this dialog only after a refusal.
        new AlertDialog.Builder(context)
                .setTitle(deniedTitle)
                .setMessage(deniedMessage)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        permissionListener.onPermissionDenied(deniedPermissions);
    }
}
