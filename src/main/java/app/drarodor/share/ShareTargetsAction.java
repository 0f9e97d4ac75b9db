/*
 * Builds share targets for a Share model through ShareHelper and appends them to the dialog's
 * share item list.
 */
package app.drarodor.share;

import android.content.Context;

import app.share.ShareHelper;
import app.share.model.ShareItem;

import com.selrolix.dalsaren.shareloginlib.Share;
import com.selrolix.dalsaren.ui.recipe.drarodor.DraroDorShareDialog;

import java.util.List;

public final class ShareTargetsAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final DraroDorShareDialog dialog;

    public ShareTargetsAction(DraroDorShareDialog draroDorShareDialog) {
        super(1);
        this.dialog = draroDorShareDialog;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((Share) obj);
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(Share shareModel) {
        ShareHelper.Companion companion = ShareHelper.Companion;
        Context requireContext = this.dialog.requireContext();
        // The helper gets the dialog's context, and buildItems gets a fixed array of target codes,
        // the share model and the dialog's activity.
        List<ShareItem> shareItems = companion.create(requireContext, 11).buildItems(new int[]{3, 4, 5, 1}, shareModel, this.dialog.getActivity());
        // addAll appends, so each call adds more items and never clears the ones already in the
        // list.
        DraroDorShareDialog.getShareItems(this.dialog).addAll(shareItems);
    }
}
