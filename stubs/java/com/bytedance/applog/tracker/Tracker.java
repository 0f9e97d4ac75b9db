// Stand-in for the ByteDance AppLog analytics SDK: the hooks that its build plugin puts into
// listeners and web views. Clicks and touches are not recorded; loadUrl still loads the page,
// as the call it replaced did.
package com.bytedance.applog.tracker;

import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;

public class Tracker {
    public static void onClick(View view) {
    }

    public static void onClick(DialogInterface dialog, int which) {
    }

    public static void onCheckedChanged(CompoundButton button, boolean isChecked) {
    }

    public static void dispatchTouchEvent(MotionEvent event) {
    }

    public static void loadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }
}
