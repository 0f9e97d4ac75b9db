/*
 * Checks that the app holds every permission passed in. It returns false at the first permission
 * that is not granted, and true when all of them are granted or there is nothing to check.
 */
package com.draberia.dalsaren.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

public class PermissionUtil {

    /**
     * 当前app是否具备某个权限
     */
    public static boolean checkPermissions(Context context, String... permissions) {
        // A null or empty list counts as fully granted.
        if (permissions == null || permissions.length == 0) {
            return true;
        }
        try {
            for (String permission : permissions) {
                // Null or empty entries are skipped, so a list holding only blanks also returns
                // true.
                if (!TextUtils.isEmpty(permission)) {
                    int result;
                    // From API 23 on, runtime permissions are checked through ContextCompat. Older
                    // versions go through PermissionChecker. Both return a PackageManager
                    // permission result.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        result = ContextCompat.checkSelfPermission(context, permission);
                    } else {
                        result = PermissionChecker.checkSelfPermission(context, permission);
                    }
                    if (PackageManager.PERMISSION_GRANTED != result) {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            // An exception is only printed, and control falls through to return true. A failed
            // check therefore reports every permission as held.
            e.printStackTrace();
        }
        return true;
    }
}
