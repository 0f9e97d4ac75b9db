/*
 * Looks up an activity-scoped view model that must already exist, keyed by the input fragment's
 * recipe id, and subscribes the fragment to post an invalidate on each state change.
 */
package com.selrolix.dalsaren.ui.recipe.recipecomment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MvRxFactory
import com.airbnb.mvrx.MvRxView
import kotlin.reflect.KClass

class RecipeCommentFragmentV2RecipeCommentInputFragmentExistingViewModel(
    private val fragment: Fragment,
    private val viewModelClass:KClass<out BaseMvRxViewModel<RecipeCommentState>>,
    private val inputFragment: RecipeCommentFragmentV2.RecipeCommentInputFragment
): Function0<BaseMvRxViewModel<RecipeCommentState>> {

    override fun invoke(): BaseMvRxViewModel<RecipeCommentState> =
        ViewModelProviders.of(fragment.requireActivity(),
            MvRxFactory {
                // The factory runs only when nothing is stored under the key, so reaching it
                // always throws rather than building a new view model.
                val fragmentActivityName = fragment.requireActivity().toString()
                // For recipeId 42 the key is "id = 42", the same string used by get below.
                val viewModelName = "id = ${inputFragment.args.recipeId}"
                throw IllegalStateException("ViewModel for $fragmentActivityName[$viewModelName] does not exist yet!") })
            .get("id = ${inputFragment.args.recipeId}",viewModelClass.java)
            .also { viewModel ->
                viewModel.subscribe(fragment) { (fragment as MvRxView).postInvalidate() }
            }
}
