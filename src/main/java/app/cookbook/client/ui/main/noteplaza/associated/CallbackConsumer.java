/*
 * Click handler for one recipe in the associated-recipes paging list. Logged-out users go through
 * the login check. Logged-in users open DraroDorActivity for the item's id, and the click is
 * reported to StatsReporter with source "note_plaza". The fragment is reached through the held
 * paging controller.
 */
package app.cookbook.client.ui.main.noteplaza.associated;

import app.cookbook.client.stats.StatsReporter;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.selrolix.dalsaren.model.recipe.Recipe;
import com.selrolix.dalsaren.ui.main.noteplaza.associatedrecipes.AssociatedRecipeFragment$pagingController$1;
import com.selrolix.dalsaren.ui.recipe.drarodor.DraroDorActivity;
import com.selrolix.dalsaren.ui.user.Login_checkKt;

public final class CallbackConsumer implements View.OnClickListener {
    public final AssociatedRecipeFragment$pagingController$1 this$0;
    public final Recipe $item;

    @Override
    public final void onClick(View view) {
        // Not logged in: ask for login instead of opening the recipe notes
        if (!app.cookbook.client.account.session.LoginState.isLoggedIn()) {
            // The early return stops a logged-out click from opening the activity or being counted
            // as a click.
            Context requireContext = this.this$0.this$0.requireContext();
            Login_checkKt.checkLogin(requireContext);
            return;
        }
        Fragment fragment = this.this$0.this$0;
        DraroDorActivity.Companion companion = DraroDorActivity.Companion;
        Context requireContext2 = fragment.requireContext();
        fragment.startActivity(DraroDorActivity.Companion.createIntent$default(companion, requireContext2, this.$item.getId(), null, 0, 12, null));
        // The report runs only after startActivity returns, so an exception while starting skips
        // it. An empty string is passed as the third argument.
        StatsReporter.INSTANCE.reportRecipeClick(this.$item.getId(), this.$item.getName(), "", "note_plaza");
    }

    public CallbackConsumer(AssociatedRecipeFragment$pagingController$1 associatedRecipeFragment$pagingController$1, Recipe recipe) {
        this.this$0 = associatedRecipeFragment$pagingController$1;
        this.$item = recipe;
    }
}
