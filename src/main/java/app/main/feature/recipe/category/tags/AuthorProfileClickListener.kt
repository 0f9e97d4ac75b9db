/*
 * Toggles the pinned state of the recipe shown in a CheckListFragment when the pin control is
 * clicked. Guests are sent to LoginActivity and nothing changes. For signed-in users the flag is
 * flipped first, then the icon, the pin repository and an ApiClient post all use the new value.
 */
package app.main.feature.recipe.category.tags

import android.view.View
import app.main.feature.account.session.UserManager
import app.main.feature.common.ApiClient
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.ui.recipe.checklist.CheckListFragment
import com.selrolix.dalsaren.ui.user.login.LoginActivity

class AuthorProfileClickListener(
    private val mCheckListFragment: CheckListFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Pinning needs a signed-in user, so guests go to the login screen first.
        if (!UserManager.isLoggedIn()) {
            mCheckListFragment.run {
                startActivity(LoginActivity.newIntent(requireContext()))
            }
            return
        }
        mCheckListFragment.run {
            // Flipped before the steps below, so each of them sees the new state.
            isPinned = !isPinned

            if (isPinned) {
                pinIcon.setImageRes(R.drawable.ic_map_pin_active_24)
            } else {
                pinIcon.setImageRes(R.drawable.ic_map_pin_24)
            }

            // Saves the new pin state for the current recipe id.
            pinRepository.updatePin(
                isPinned,
                viewModel.pinRecipe.recipeId,
                "",
                false
            )

            // Also posts a PinRecipeCallback with the same recipe id and new state.
            ApiClient.get().post(
                PinRecipeCallback(
                    viewModel.pinRecipe.recipeId,
                    isPinned
                )
            )
        }
    }
}
