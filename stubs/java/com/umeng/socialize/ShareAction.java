// Stand-in for the Umeng share SDK (the share platforms can't be had here): share() reports a
// start and then a cancel, unless a test sets another outcome with setTestOutcome.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

public class ShareAction {
    public static final int OUTCOME_CANCEL = 0;
    public static final int OUTCOME_SUCCESS = 1;
    public static final int OUTCOME_ERROR = -1;

    private static volatile int testOutcome = OUTCOME_CANCEL;

    private final Activity activity;
    private UMShareListener callback;
    private String text;
    private SHARE_MEDIA platform;
    private BaseMediaObject media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: how the following shares end. */
    public static void setTestOutcome(int outcome) {
        testOutcome = outcome;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public void share() {
        if (callback == null) return;
        callback.onStart(platform);
        int outcome = testOutcome;
        if (outcome == OUTCOME_SUCCESS) {
            callback.onResult(platform);
        } else if (outcome == OUTCOME_ERROR) {
            callback.onError(platform, new IllegalStateException("share platform not available"));
        } else {
            callback.onCancel(platform);
        }
    }
}
