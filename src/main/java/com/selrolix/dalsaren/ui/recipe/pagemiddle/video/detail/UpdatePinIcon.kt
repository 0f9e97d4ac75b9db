/*
 * Shows the filled pin icon when pinned and the outline icon otherwise, without changing any
 * state.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import com.selrolix.dalsaren.R

fun updatePinIcon(
    isPinned: Boolean,
    fragment: RecipeDetailDialogFragment,
) {
    if (isPinned) {
        fragment.pinView.setImageResource(R.drawable.ic_follow_on_nav)
    } else {
        fragment.pinView.setImageResource(R.drawable.ic_follow_nav)
    }
}
