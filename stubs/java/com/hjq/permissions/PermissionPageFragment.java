// Stand-in for XXPermissions (no registry serves it): a headless platform fragment that asks for
// the permissions in its "request_permissions" argument once it is shown, reports the answer to
// its callback and removes itself. The field names are the ones the app's code sets:
// c = ask when shown, b = the callback.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class PermissionPageFragment extends Fragment {
    public static final String REQUEST_PERMISSIONS = "request_permissions";
    private static final int REQUEST_CODE = 1025;

    /** Ask for the permissions when the fragment is shown. */
    public boolean c;
    /** Receives the answer. */
    public OnPermissionCallback b;

    @Override
    public void onResume() {
        super.onResume();
        if (!c) return;
        c = false;
        Bundle args = getArguments();
        ArrayList<String> permissions = args == null ? null : args.getStringArrayList(REQUEST_PERMISSIONS);
        if (permissions == null || permissions.isEmpty()) {
            finish();
            return;
        }
        requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) return;
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) granted.add(permissions[i]);
            else denied.add(permissions[i]);
        }
        OnPermissionCallback callback = b;
        Activity activity = getActivity();
        if (callback != null) {
            if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
            if (!denied.isEmpty()) {
                boolean never = false;
                for (String permission : denied) {
                    if (activity != null && !activity.shouldShowRequestPermissionRationale(permission)) never = true;
                }
                callback.onDenied(denied, never);
            }
        }
        finish();
    }

    private void finish() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
