/*
 * Share entry for WeChat Moments. For a note with a non-empty image path it shares that image, and
 * otherwise it shares the model's web page. After either path it reports a wechat_timeline share
 * event. If WeChat is not installed it only shows a short toast.
 */
package app.client.ui.share.item;

import app.client.ui.share.platform.WechatShareController;

import app.client.ui.recipe.AssociatedRecipeUpdater;
import app.client.ui.share.ShareEvent;

import android.widget.Toast;

import com.selrolix.dalsaren.shareloginlib.R;
import com.selrolix.dalsaren.shareloginlib.Share;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class WechatMomentsShareItem extends ShareItem {

    public final WechatShareController wxController;

    public WechatMomentsShareItem(@NotNull WechatShareController wxController, @NotNull Share share) {
        // The label gets a second line exactly when onShare will share the image, because both use
        // the same check on note type and a non-empty path.
        super(4, R.drawable.ic_pyq, (Intrinsics.areEqual(share.getType(), "note") && share.getNoteImagePath().length() > 0) ? "朋友圈\n生成图片" : "朋友圈", share);
        this.wxController = wxController;
    }

    @Override
    public void onShare() {
        if (wxController.isWeChatInstalled()) {
            if (Intrinsics.areEqual(getModel().getType(), "note") && getModel().getNoteImagePath().length() > 0) {
                wxController.shareImage(getModel().getNoteImagePath());
            } else {
                // The title is passed twice, once as the page title and once as its description.
                wxController.shareWebpage(getModel().getUrl(), getModel().getTitle(), getModel().getTitle(), getModel().getPic(), 4);
            }
            AssociatedRecipeUpdater.get().onShareEvent(new ShareEvent("wechat_timeline", getModel().getType(), getModel().getUrl(), getModel().getSource()));
        } else {
            Toast.makeText(wxController.getContext().getApplicationContext(), "您还没有安装微信", 0).show();
        }
    }

}
