// Stand-in for the SensorsData analytics SDK: the hooks that its build plugin puts into listeners
// and after web page loads. They record nothing here.
package com.sensorsdata.analytics.android.sdk;

import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;

public class SensorsDataAutoTrackHelper {
    public static void trackViewOnClick(View view) {
    }

    public static void trackDialog(DialogInterface dialog, int which) {
    }

    /** Follows a webView.loadUrl call that stays in place; the page is already loading. */
    public static void loadUrl2(WebView webView, String url) {
    }
}
