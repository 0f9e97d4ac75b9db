/*
 * Builds a device identifier as the upper-cased MD5 of the Android ID. When there is no Android ID
 * it falls back to the value from UUIDTool.randomUuid(), and it returns an empty string when
 * neither source gives one.
 */
package com.selrolix.dalsaren.util;

import android.annotation.SuppressLint;
import android.provider.Settings;
import android.text.TextUtils;

import com.selrolix.dalsaren.common.LCryptoUtil;
import com.selrolix.dalsaren.config.LCApp;

/**
 * 获取一些系统属性
 */
public class DeviceUtils {

    public static final LCLogger LOGGER = new LCLogger(
            false,
            "DeviceUtils"
    );

    /**
     * 获取deviceId，有两种情况，一种androidId，一种androidUUid
     * 两种情况下都会使用md5的方式来生成Id
     */
    public static String getDeviceId() {
        String androidId = getAndroidId();
        LOGGER.logInfo("androidID = " + androidId);
        if (!TextUtils.isEmpty(androidId)) {
            return LCryptoUtil.INSTANCE.md5(androidId).toUpperCase();
        }
        String androidUuid = UUIDTool.randomUuid();
        LOGGER.logInfo("androidUuid = " + androidUuid);
        if (!TextUtils.isEmpty(androidUuid)) {
            return LCryptoUtil.INSTANCE.md5(androidUuid).toUpperCase();
        }


        // Reached only when both sources are empty, so callers receive an empty string rather than
        // null.
        LOGGER.logDebug("androidId  null!");
        return "";
    }


    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        String androidId = Settings.Secure.getString(
                LCApp.getApp().getContentResolver(), Settings.Secure.ANDROID_ID
        );
        // A null from Settings.Secure is mapped to an empty string so getDeviceId can test it with
        // TextUtils.isEmpty.
        return null == androidId ? "" : androidId;

    }
}
