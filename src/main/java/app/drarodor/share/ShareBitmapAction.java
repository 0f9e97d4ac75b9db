/*
 * Takes a rendered Bitmap and starts a coroutine through the dialog's launch helper. It passes
 * itself and the bitmap to PrepareShareDataCoroutine, which therefore has access to the dialog,
 * the DraroDor item, the title, the text and the ShareTargetsAction stored here.
 */
package app.drarodor.share;

import android.graphics.Bitmap;

import com.selrolix.dalsaren.common.ui.BaseSimpleDialog;
import com.selrolix.dalsaren.model.recipe.DraroDor;
import com.selrolix.dalsaren.ui.recipe.drarodor.DraroDorShareDialog;

public final class ShareBitmapAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final DraroDorShareDialog dialog;
    public final DraroDor item;
    public final ShareTargetsAction shareTargetsAction;
    public final String text;
    public final String title;

    public ShareBitmapAction(DraroDorShareDialog draroDorShareDialog, ShareTargetsAction shareTargetsAction, DraroDor draroDor, String str, String str2) {
        super(1);
        this.dialog = draroDorShareDialog;
        this.shareTargetsAction = shareTargetsAction;
        this.item = draroDor;
        this.title = str;
        this.text = str2;
    }

    @Override
    public Object invoke(Object obj) {
        // The cast fixes the argument to a Bitmap; any other type fails here.
        invoke((Bitmap) obj);
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(Bitmap noteBt) {
        // No work is done on the bitmap in this method; it only hands the bitmap to
        // PrepareShareDataCoroutine on the Dispatchers.AP() dispatcher.
        BaseSimpleDialog.launch(this.dialog, kotlinx.coroutines.Dispatchers.AP(), null, new PrepareShareDataCoroutine(this, noteBt), 2, null);
    }
}
