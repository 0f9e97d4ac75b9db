/*
 * Keeps per-user flags, counters and identifier strings in one shared-preferences file named
 * "user". Each setter opens an editor on that file, writes one key and saves it. Each getter reads
 * the same key with its own default. Every call looks the file up again through getUserPrefs, so
 * callers need only a Context, and the object itself holds no state.
 */
package app.core.data.prefs.user;

import app.core.data.util.StringCodec;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the user's settings kept in the "user" shared preferences.
 */
public final class Companion {
    /**
     * Single shared instance. The class has no fields of its own, so one instance serves every
     * caller.
     */
    public static final Companion INSTANCE = new Companion();

    /**
     * Saved with apply(), which updates the in-memory copy at once and writes to disk in the
     * background, so a later read in the same process already sees the new value.
     */
    public final void setFirstIntoApp(Context context, boolean first) {
        SharedPreferences.Editor editor = getUserPrefs(context).edit();
        editor.putBoolean("isFirstIntoApp", first);
        editor.apply();
    }

    /**
     * Defaults to true, so a fresh install with no stored key counts as a first launch until false
     * is written.
     */
    public final boolean isFirstIntoApp(Context context) {
        return getUserPrefs(context).getBoolean("isFirstIntoApp", true);
    }

    /**
     * Saved with commit(), which writes synchronously on the calling thread; its boolean success
     * result is discarded here.
     */
    public final void setHadPullToUpInVideo(Context context, boolean hadPullToUp) {
        SharedPreferences.Editor editor = getUserPrefs(context).edit();
        editor.putBoolean("HadPullToUpInVideo", hadPullToUp);
        editor.commit();
    }

    public final boolean hadPullToUpInVideo(Context context) {
        return getUserPrefs(context).getBoolean("HadPullToUpInVideo", false);
    }

    public final void setAutoplayInWifi(Context context, boolean autoPlay) {
        SharedPreferences.Editor editor = getUserPrefs(context).edit();
        editor.putBoolean("AutoplayInWifi", autoPlay);
        editor.commit();
    }

    public final boolean isAutoplayInWifi(Context context) {
        return getUserPrefs(context).getBoolean("AutoplayInWifi", true);
    }

    public final void setSlideRightReminder(Context context, boolean isSlideRight) {
        SharedPreferences.Editor editor = getUserPrefs(context).edit();
        editor.putBoolean("SlideRightReminder", isSlideRight);
        editor.commit();
    }

    public final boolean isSlideRightReminder(Context context) {
        return getUserPrefs(context).getBoolean("SlideRightReminder", true);
    }

    /**
     * The count is stored exactly as given and nothing increments it here, so a caller must read
     * it with getVideoPlayCount, add to it and write it back.
     */
    public final void setVideoPlayCount(Context context, int value) {
        SharedPreferences.Editor editor = getUserPrefs(context).edit();
        editor.putInt("videoPlayCount", value);
        editor.commit();
    }

    public final int getVideoPlayCount(Context context) {
        return getUserPrefs(context).getInt("videoPlayCount", 0);
    }

    public final void setVideoPageType(Context context, int type) {
        SharedPreferences.Editor editor = getUserPrefs(context).edit();
        editor.putInt("VideoPageType", type);
        editor.commit();
    }

    /**
     * Returns -1 when no page type has been stored, which lets callers tell "never set" apart from
     * a stored type.
     */
    public final int getVideoPageType(Context context) {
        return getUserPrefs(context).getInt("VideoPageType", -1);
    }

    public final SharedPreferences getUserPrefs(Context context) {
        // Mode 0 is Context.MODE_PRIVATE. Android caches the preferences object per file name, so
        // repeated calls return the same object.
        SharedPreferences prefs = context.getSharedPreferences("user", 0);
        return prefs;
    }

    public final void setUid(Context context, String uid) {
        SharedPreferences.Editor editor = getUserPrefs(context).edit();
        editor.putString("uid", uid);
        editor.apply();
    }

    /**
     * Returns null when no uid has been saved, unlike the date getters further down, which fall
     * back to an empty string.
     */
    public final String getUid(Context context) {
        return getUserPrefs(context).getString("uid", null);
    }

    public final void setLcUuid(Context context, String deviceId) {
        SharedPreferences.Editor editor = getUserPrefs(context).edit();
        editor.putString("LC_UUID", deviceId);
        editor.apply();
    }

    public final String getLcUuid(Context context) {
        return getUserPrefs(context).getString("LC_UUID", null);
    }

    public final void setSk(Context context, String sk) {
        SharedPreferences.Editor editor = getUserPrefs(context).edit();
        editor.putString("sk", sk);
        editor.apply();
    }

    public final String getSk(Context context) {
        return getUserPrefs(context).getString("sk", null);
    }

    public final void setNotificationLatestDate(Context context, String v) {
        SharedPreferences.Editor editor = getUserPrefs(context).edit();
        editor.putString("notificationLatestDate", v);
        editor.apply();
    }

    public final String getNotificationLatestDate(Context context) {
        // The empty-string default means a missing key yields "" rather than null.
        String s = getUserPrefs(context).getString("notificationLatestDate", "");
        if (s != null) {
            return s;
        }
        throw new NullPointerException();
    }

    public final void setMipushRegid(Context context, String regid) {
        SharedPreferences.Editor editor = getUserPrefs(context).edit();
        editor.putString("mipushRegid", regid);
        editor.apply();
    }

    public final String getMipushRegid(Context context) {
        String s = getUserPrefs(context).getString("mipushRegid", "");
        return s;
    }

    public final void setFollowingNoteLatestDate(Context context, String v) {
        SharedPreferences.Editor editor = getUserPrefs(context).edit();
        editor.putString("followingNoteLatestDate", v);
        editor.apply();
    }

    public final String getFollowingNoteLatestDate(Context context) {
        String s = getUserPrefs(context).getString("followingNoteLatestDate", "");
        // A null lookup is mapped to the empty string, so this getter never returns null.
        return s == null ? "" : s;
    }

    // The device id is stored in encoded form.
    public final void setDeviceId(Context context, String deviceId) {
        SharedPreferences.Editor editor = getUserPrefs(context).edit();
        // The value passes through StringCodec.encode before it is stored, so the string saved
        // under "deviceId" is the encoded form rather than the argument itself.
        editor.putString("deviceId", StringCodec.encode(deviceId));
        editor.apply();
    }

    public final String getDeviceId(Context context) {
        // Returns null when no device id has been stored.
        return getUserPrefs(context).getString("deviceId", null);
    }
}
