/*
 * Stand-in for the TedPermission library's listener, which no registry here serves: a small
 * working replacement with only the members that this app calls (see TedPermission).
 */
package com.gun0912.tedpermission;

import java.util.List;

public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
