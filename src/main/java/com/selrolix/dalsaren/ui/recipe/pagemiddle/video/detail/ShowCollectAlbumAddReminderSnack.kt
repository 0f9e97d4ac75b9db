/*
 * Shows the album-add reminder snack with the recipe's thumbnail, then slides it away after two
 * seconds. The URL lookup runs on the thread pool. Image loading and the delayed hide are
 * scheduled from the caller's context. The hide is posted on the snack view itself.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import android.view.View
import com.draberia.dalsaren.common.core.threadPoolDispatcher
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.ui.main.collect.basic.AddCheckedToAlbumEvent
import kotlinx.coroutines.withContext

suspend fun showCollectAlbumAddReminderSnack(
    fragment: RecipeDetailDialogFragment,
    event: AddCheckedToAlbumEvent,
) {
    // Only the repository lookup is moved off the caller's dispatcher. The image load waits for
    // its result.
    ImageLoader.instance.loadImage(
        withContext(threadPoolDispatcher()) { loadSquareSmallUrl(event) },
        fragment.collectAlbumAddReminderSnackImage,
    )
    // The exit animation starts 2000 ms after the image load is requested.
    fragment.collectAlbumAddReminderSnackView.postDelayed({
        animateSnackOut(fragment)
    }, 2000L)
}

private fun hideSnack(fragment: RecipeDetailDialogFragment) {
    fragment.collectAlbumAddReminderSnackView.visibility = View.GONE
}

private fun animateSnackOut(fragment: RecipeDetailDialogFragment) {
    // The view slides down 50 dp. It is set to GONE only in the end action, so it vanishes after
    // the slide finishes.
    fragment.collectAlbumAddReminderSnackView.animate()
        .translationY(DimensionUtil.dpToPx(50).toFloat())
        .withEndAction {
            hideSnack(fragment)
        }.start()
}
