/*
 * Weibo share entry that builds a text of title, link and a fixed download prompt. It sends that
 * text with the model's mini-program picture through the controller, then reports a weibo share
 * event. It holds the activity only weakly.
 */
package app.client.ui.share.item;

import app.client.ui.share.platform.WeiboShareController;

import app.client.ui.recipe.AssociatedRecipeUpdater;
import app.client.ui.share.ShareEvent;

import android.app.Activity;

import com.selrolix.dalsaren.shareloginlib.R;
import com.selrolix.dalsaren.shareloginlib.Share;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

public final class WeiboShareItem extends ShareItem {

    public final WeiboShareController controller;
    public final WeakReference<Activity> activity;

    public WeiboShareItem(@NotNull WeiboShareController controller, @NotNull WeakReference<Activity> activity, @NotNull Share share) {
        super(4, R.drawable.ic_weibo, "微博", share);
        this.controller = controller;
        this.activity = activity;
    }

    @Override
    public void onShare() {
        // If the activity has already been collected, it returns without sharing or reporting
        // anything.
        if (activity.get() == null) return;
        String content = getModel().getTitle() + "\n" + getModel().getUrl() + "\n想看更多？下载 @示例厨房 App:";
        byte[] miniProgramPic = getModel().getMiniProgramPic();
        // The activity is read again, so it can be collected after the check above; a null here
        // throws the exception below instead of sharing.
        Activity current = activity.get();
        if (current == null) {
            throw new NullPointerException();
        }
        controller.shareWeibo(content, miniProgramPic, current);
        AssociatedRecipeUpdater.get().onShareEvent(new ShareEvent("weibo", getModel().getType(), getModel().getUrl(), getModel().getSource()));
    }


}
