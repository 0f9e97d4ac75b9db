// Stand-in for the Tencent Bugly crash-reporting SDK (its service can't be had here): takes the
// app's settings and caught exceptions and reports nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static class UserStrategy {
        private String appChannel;
        private String appVersion;
        private String appPackageName;
        private String deviceID;
        private long appReportDelay;

        public UserStrategy(Context context) {
        }

        public String getAppChannel() {
            return appChannel;
        }

        public void setAppChannel(String appChannel) {
            this.appChannel = appChannel;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getAppPackageName() {
            return appPackageName;
        }

        public void setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
        }

        public String getDeviceID() {
            return deviceID;
        }

        public void setDeviceID(String deviceID) {
            this.deviceID = deviceID;
        }

        public void setAppReportDelay(long delay) {
            this.appReportDelay = delay;
        }
    }

    /**
     * Empty here, whereas Bugly installs its crash handler in this call.
     */
    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
    }

    public static void setUserId(String userId) {
    }

    public static void postCatchedException(Throwable throwable) {
    }
}
