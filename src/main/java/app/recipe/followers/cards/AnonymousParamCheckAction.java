/*
 * Opens the profile of the first user in a held list when the bound view is clicked, using the
 * context captured at construction.
 */
package app.recipe.followers.cards;

import android.content.Context;
import android.view.View;

import com.selrolix.dalsaren.model.user.User;

import java.util.List;

public final class AnonymousParamCheckAction implements View.OnClickListener {
    public final Context $context;
    /**
     * This is a raw list, and onClick casts its first element to User. The list must be non-empty,
     * or get throws IndexOutOfBoundsException. Its first entry must be a User, or the cast throws
     * ClassCastException.
     */
    public final List $users;

    public AnonymousParamCheckAction(Context context, List list) {
        this.$context = context;
        this.$users = list;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.$context;
        Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwwww(context, "context");
        // Only index 0 is read, so any further users in the list play no part in this click.
        UserProfileClickListener.openProfile(context, ((User) this.$users.get(0)).getId());
    }
}
