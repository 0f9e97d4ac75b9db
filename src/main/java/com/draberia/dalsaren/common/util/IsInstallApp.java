package com.draberia.dalsaren.common.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class IsInstallApp {

    /**
     * 判断支付宝是否安装
     */
    public static boolean isAlipayInstalled(Context context) {
        try {
            Uri uri = Uri.parse("alipays://platformapi/startApp");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // A null result means no activity matches the link. Any exception, such as one from a
            // null context, is caught and reported as false rather than thrown.
            ComponentName componentName = intent.resolveActivity(context.getPackageManager());
            return componentName != null;
        } catch (Exception e) {
            return false;
        }
    }
}
