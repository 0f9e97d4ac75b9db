/*
 * Handles a click for a checklist fragment: a user who is not logged in is sent straight to the
 * login screen, while a logged-in user triggers a StartActivityEvent carrying a DraroDorActivity
 * intent built from the pinned recipe's id.
 */
package app.main.core.recipe.checklist.actions

import android.view.View
import app.main.core.common.EventBus
import app.main.core.data.user.UserSession
import com.selrolix.dalsaren.ui.recipe.checklist.CheckListFragment
import com.selrolix.dalsaren.ui.recipe.drarodor.DraroDorActivity
import com.selrolix.dalsaren.ui.user.login.LoginActivity

class PinNoteClickListener(
    private val fragment: CheckListFragment,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Returning here means no event is posted until the user is logged in.
        if (!UserSession.isLoggedIn()) {
            fragment.startActivity(LoginActivity.newIntent(fragment.requireContext()))
            return
        }
        EventBus.get().post(
            StartActivityEvent(
                DraroDorActivity.createIntent(
                    fragment.requireContext(),
                    DraroDorActivity.CreateNoteActivityArgs(fragment.args.pinRecipe.recipeId, type = 0)
                )
            )
        )
    }
}
