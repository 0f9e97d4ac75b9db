/*
 * Lazily supplies an activity-scoped MvRx view model for a fragment. When invoked, it requires the
 * host activity to be a MvRxViewModelStoreOwner, saves the fragment's arguments in that activity's
 * store, then gets or creates the view model with those same arguments. The fragment is subscribed
 * so that each state change posts an invalidate.
 */
package com.selrolix.dalsaren.ui.recipe.recipecomment

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.MvRxViewModelProvider
import com.airbnb.mvrx.MvRxViewModelStoreOwner
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

class RecipeCommentFragmentV2ActivityViewModel(
    private val fragment: Fragment,
    private val viewModelClass: KClass<out BaseMvRxViewModel<RecipeCommentState>>,
    private val keyProvider: () -> String
): Function0<BaseMvRxViewModel<RecipeCommentState>> {

    override fun invoke(): BaseMvRxViewModel<RecipeCommentState> {
        if (fragment.requireActivity() !is MvRxViewModelStoreOwner) {
            throw IllegalArgumentException("Your Activity must be a MvRxViewModelStoreOwner!")
        }
        val activity = fragment.requireActivity()
        // The fragment arguments are kept in the activity's store under the view model key
        val args = fragment._fragmentArgsProvider()
        val storeOwner = fragment.requireActivity()
        if (storeOwner !is MvRxViewModelStoreOwner) {
            throw IllegalArgumentException("Your Activity must be a MvRxViewModelStoreOwner!")
        }
        // keyProvider is called here and again for the lookup below, so both calls must give the
        // same key for the saved arguments to match the view model.
        storeOwner.mvrxViewModelStore._saveActivityViewModelArgs(keyProvider(), args)
        // The subscribe callback casts the fragment to MvRxView, so a fragment that is not one
        // fails only when a state update arrives.
        return MvRxViewModelProvider.get(
            viewModelClass.java,
            RecipeCommentState::class.java,
            ActivityViewModelContext(activity, args),
            keyProvider()
        ).also { viewModel ->
            viewModel.subscribe(fragment) { (fragment as MvRxView).postInvalidate() }
        }
    }
}
