/*
 * Holds fixed application settings: a debug flag, plus directory paths built under the storage
 * root returned by CheckListLoadContinuation, with a static getter for each.
 */
package app.main.base;

import app.main.base.util.CheckListLoadContinuation;

public final class AppConfig {
    public static final boolean DEBUG = false;
    /**
     * The root is read once, when the class initializes, and every directory below it is derived
     * from that value.
     */
    public static final String ROOT_DIR = CheckListLoadContinuation.getStorageRoot() + "/DalsaRen";
    public static final String IMAGE_DIR = ROOT_DIR + "/LanfanImage";
    public static final String IMAGE_WITH_MEDIA_DIR = ROOT_DIR + "/LanfanImageWithMedia";
    public static final String LOG_DIR = ROOT_DIR + "/logs";

    public static final boolean isDebug() {
        return DEBUG;
    }

    public static final String getImageDir() {
        return IMAGE_DIR;
    }

    public static final String getImageWithMediaDir() {
        return IMAGE_WITH_MEDIA_DIR;
    }

    public static final String getLogDir() {
        return LOG_DIR;
    }

    public static final boolean isRoyalFinal() {
        // The two string literals differ, so this returns false on every call.
        return "royalFinal".equals("firDev");
    }
}
