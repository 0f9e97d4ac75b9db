/*
 * Creates or fetches the recipe-comment MvRx view model scoped to the fragment's activity, under a
 * key computed on each call, and redraws the fragment whenever its state changes.
 */
package com.selrolix.dalsaren.ui.recipe.recipecomment

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.MvRxViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

internal class ActivityViewModelFactory(
    private val fragment: Fragment,
    private val viewModelClass: KClass<out BaseMvRxViewModel<RecipeCommentState>>,
    private val keyFactory: () -> String
) : () -> BaseMvRxViewModel<RecipeCommentState> {
    @Suppress("UseExpressionBody")
    override fun invoke(): BaseMvRxViewModel<RecipeCommentState> {
        // With forExistingViewModel = false the provider may create the view model when none is
        // stored under the key; the same key within one activity yields the same instance.
        return MvRxViewModelProvider.get(
            viewModelClass.java, RecipeCommentState::class.java,
            viewModelContext = ActivityViewModelContext(fragment.requireActivity(),
                fragment._fragmentArgsProvider()),
            key = keyFactory(),
            forExistingViewModel = false
        ).apply {
            // The subscription is tied to the fragment's lifecycle, and the fragment must
            // implement MvRxView or this cast fails on the first state change.
            subscribe(fragment) {
                (fragment as MvRxView).postInvalidate()
            }
        }
    }
}
