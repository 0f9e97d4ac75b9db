/*
 * Fetches the recipe-comment MvRx view model already created in the activity's scope, so the input
 * fragment shares its state, and redraws the fragment on each state change.
 */
package com.selrolix.dalsaren.ui.recipe.recipecomment

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.MvRxViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

internal class ExistingViewModelInitializer(
    private val fragment: Fragment,
    private val viewModelClass: KClass<out BaseMvRxViewModel<RecipeCommentState>>,
    private val inputFragment: RecipeCommentDialogFragment.RecipeCommentInputFragment
) : () -> BaseMvRxViewModel<RecipeCommentState> {

    @Suppress("UseExpressionBody")
    override fun invoke(): BaseMvRxViewModel<RecipeCommentState> {
        return MvRxViewModelProvider.get(
            viewModelClass.java, RecipeCommentState::class.java,
            viewModelContext = ActivityViewModelContext(fragment.requireActivity(),
                fragment._fragmentArgsProvider()),
            key = "id = ${inputFragment.argsOf().recipeId}",
            forExistingViewModel = true
        ).apply {
            // The subscription is tied to the fragment's lifecycle, and the fragment must
            // implement MvRxView or the cast fails.
            subscribe(fragment) {
                (fragment as MvRxView).postInvalidate()
            }
        }
    }
}
