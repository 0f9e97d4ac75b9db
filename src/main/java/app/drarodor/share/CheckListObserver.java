/*
 * Builds a note Share from eight share inputs, using a fixed fallback title when the text is empty
 * and passing two byte arrays: one from a copy of the bitmap scaled to 50 by 50, and one from the
 * full bitmap.
 */
package app.drarodor.share;

import android.graphics.Bitmap;

import app.base.core.util.BitmapScaler;
import app.base.core.util.BitmapUtil;
import com.selrolix.dalsaren.shareloginlib.Share;
import kotlin.jvm.functions.Function8;
import kotlin.jvm.internal.Lambda;

public final class CheckListObserver extends Lambda<Share> implements Function8<String, String, String, String, String, String, Bitmap, String, Share> {
    public static final CheckListObserver INSTANCE = new CheckListObserver();

    @Override
    public final Share invoke(String text, String wxPath, String wxAppId, String url, String noteImage, String recipeName, Bitmap noteBt, String localPicPath) {
        // Only a non-empty text becomes the title; an empty string selects the fixed fallback.
        String title = text.length() > 0 ? text : "这道菜你一定会喜欢";
        // 2064 is the mask of the parameters left at their defaults
        Share page2 = new Share(title, recipeName, url, BitmapUtil.toByteArray(BitmapScaler.INSTANCE.scale(BitmapUtil.copyOf(noteBt), 50, 50)), null, wxAppId, wxPath, noteImage, BitmapUtil.toByteArray(noteBt), localPicPath, "note", null, 2064, null);
        return page2;
    }

    public CheckListObserver() {
        super(8);
    }
}
