/*
 * Opens the profile of the first user in its stored list when the view is clicked.
 */
package app.recipe.followers.cards;

import android.content.Context;
import android.view.View;

import com.selrolix.dalsaren.model.user.User;

import java.util.List;

public final class BannerItemCollectClickListener implements View.OnClickListener {
    public final Context context;
    public final List users;

    public BannerItemCollectClickListener(Context context, List list) {
        this.context = context;
        this.users = list;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.context;
        // The list must hold at least one element and that element must be a User. An empty list
        // throws IndexOutOfBoundsException, and any other element type throws ClassCastException.
        ShareItem.openUserProfile(context, ((User) this.users.get(0)).getId());
    }
}
