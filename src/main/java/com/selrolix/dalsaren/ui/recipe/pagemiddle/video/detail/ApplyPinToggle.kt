/*
 * Toggles the pinned state of the dialog's recipe and updates its pin icon. It posts the recipe id
 * to the shared activity view model and records a tracking event only when pinning. Unpinning is
 * never blocked by the count limit.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.TrackUtil

fun applyPinToggle(
    isPinned: Boolean,
    count: Int,
    fragment: RecipeDetailDialogFragment,
) {
    if (!isPinned) {
        // With three or more recipes already pinned, an unpinned recipe is refused: count 3 shows
        // the toast, posts nothing and leaves the icon unchanged.
        if (count >= 3) {
            ToastUtil.showToast("浮窗中最多可加入三个菜谱")
        } else {
            fragment.activityViewModel.livePinAction.postValue(
                fragment.args.recipeId)
            TrackUtil.trackEvent("recipe_detail",
                fragment.args.recipeId)
            fragment.pinView.setImageResource(R.drawable.ic_follow_on_nav)
        }
    } else {
        // Both branches post the same id, so the posted value does not say whether to pin or
        // unpin.
        fragment.activityViewModel.livePinAction.postValue(
            fragment.args.recipeId)
        fragment.pinView.setImageResource(R.drawable.ic_follow_nav)
    }
}
