/*
 * Click handler that opens the profile of the reply's user, reading the id from the held
 * ReplyCommentInfo when the click happens.
 */
package app.recipe.followers.cards;

import android.content.Context;
import android.view.View;

public final class ReplyUserClickListener implements View.OnClickListener {
    public final Context $context;
    public final ReplyCommentInfo $item;

    public ReplyUserClickListener(Context context, ReplyCommentInfo replyCommentInfo) {
        this.$context = context;
        this.$item = replyCommentInfo;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.$context;
        Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwwww(context, "context");
        // This calls the same openProfile entry point that AnonymousParamCheckAction uses, so both
        // routes reach the profile by user id alone.
        UserProfileClickListener.openProfile(context, this.$item.getReplyUser().getId());
    }
}
