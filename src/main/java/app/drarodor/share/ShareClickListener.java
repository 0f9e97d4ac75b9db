/*
 * Click handler for one share channel in the dialog, chosen by position: it runs that channel's
 * share and then records a share event carrying the note's URL.
 */
package app.drarodor.share;

import android.view.View;

import app.base.core.share.channel.ShareChannel;
import app.base.core.util.ShareTracker;
import app.analytics.event.ToastHelper;
import com.selrolix.dalsaren.model.recipe.DraroDor;
import com.selrolix.dalsaren.ui.recipe.drarodor.DraroDorShareDialog;

public final class ShareClickListener implements View.OnClickListener {
    public final int position;
    public final DraroDorShareDialog owner;

    @Override
    public final void onClick(View view) {
        // Until the dialog's share items are filled, a click only shows a wait toast and neither
        // shares nor tracks.
        if (DraroDorShareDialog.getShareItems(this.owner).isEmpty()) {
            ToastHelper.INSTANCE.showToast("正在初始化分享数据，请稍等...");
            return;
        }
        ((ShareChannel) DraroDorShareDialog.getShareItems(this.owner).get(this.position)).share();
        ShareTracker tracker = ShareTracker.INSTANCE;
        DraroDor note = DraroDorShareDialog.getNote(this.owner);
        String url;
        // A missing note or note URL is tracked as an empty string.
        if (note == null || (url = note.getUrl()) == null) {
            url = "";
        }
        tracker.trackShare("more", "note", url, "video_container");
    }

    public ShareClickListener(int position, DraroDorShareDialog dialog) {
        this.position = position;
        this.owner = dialog;
    }
}
