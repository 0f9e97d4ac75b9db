/*
 * Drives the album-add reminder snack view: it loads the added recipe's small square image into
 * the snack, waits two seconds, then slides the view down 60dp and sets it to GONE.
 */
package com.selrolix.dalsaren.ui.main.home

import android.view.View
import com.draberia.dalsaren.common.core.defaultDispatcher
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.io.repositories.RecipeRepository
import com.selrolix.dalsaren.ui.main.collect.basic.AddCheckedToAlbumEvent
import kotlinx.coroutines.withContext

fun HomeActivity.hideLoadingView() {
    collectAlbumAddReminderSnackView.visibility = View.GONE
}

fun HomeActivity.slideOutLoadingView() {
    collectAlbumAddReminderSnackView.animate()
        .translationY(DimensionUtil.dpToPxFloat(60))
        .withEndAction {
            hideLoadingView()
        }.start()
}

suspend fun HomeActivity.loadSnackImage(event: AddCheckedToAlbumEvent) {
    val url = withContext(defaultDispatcher) {
        // A failed lookup, a missing image or a missing URL becomes an empty string, which is
        // still passed to the loader.
        RecipeRepository.getInstance().getRecipe(event.recipeId).getOrNull()?.image?.squareSmallRes
            ?: ""
    }
    // withContext resumes on the caller's context, so the views are touched there rather than on
    // defaultDispatcher.
    ImageLoader.getInstance().loadInto(url, snackImage)
    // The two-second timer starts only after the image load has been requested.
    collectAlbumAddReminderSnackView.postDelayed({
        slideOutLoadingView()
    }, 2000)
}
