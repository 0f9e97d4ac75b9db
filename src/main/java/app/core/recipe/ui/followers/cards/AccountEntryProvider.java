/*
 * Click listener that ignores the clicked view and hands its stored FollowersItem, Context and
 * item list to FollowersItem.showFollowers; all three are set once in the constructor and reused
 * on every click.
 */
package app.core.recipe.ui.followers.cards;

import android.content.Context;
import android.view.View;

import java.util.List;

public final class AccountEntryProvider implements View.OnClickListener {
    public AccountEntryProvider(FollowersItem $receiver, Context context, List items) {
        this.this$0 = $receiver;
        this.$context = context;
        this.items = items;
    }

    @Override
    public final void onClick(View view) {
        FollowersItem $receiver = this.this$0;
        Context context = this.$context;
        FollowersItem.showFollowers($receiver, context, items);
    }

    public final FollowersItem this$0;
    public final Context $context;
    public final List items;
}
