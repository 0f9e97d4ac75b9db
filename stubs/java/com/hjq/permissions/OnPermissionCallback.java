// Stand-in for XXPermissions (no registry serves it): the outcome of a permission request.
// onGranted gets the granted permissions and whether that is all of them; onDenied gets the denied
// ones and whether any of them is denied for good ("don't ask again").
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {
    }
}
