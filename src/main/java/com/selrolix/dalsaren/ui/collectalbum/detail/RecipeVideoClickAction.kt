/*
 * Opens the video player for a tapped recipe: inside the fragment's launch block it posts every
 * feed recipe as a video model on RxBus, then starts RecipeVideoActivity for the tapped item.
 */
package com.selrolix.dalsaren.ui.collectalbum.detail

import android.content.Intent
import com.selrolix.dalsaren.common.putParcelableBaseArgs
import com.selrolix.dalsaren.common.RxBus
import com.selrolix.dalsaren.ui.collectalbum.detail.CollectAlbumViewModel.CollectAlbumDetailState
import com.selrolix.dalsaren.ui.main.profile.collect.CollectItem
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoActivity
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoArgs
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoEvent

class RecipeVideoClickAction(
        private val item: CollectItem,
        private val builder: RecipesEpoxyBuilder,
        private val state: CollectAlbumDetailState
) :
        () -> Unit {
    override fun invoke() {
        val f = builder.f

        f.launch {
            // The list is built from the state captured when this row was built, not from later
            // state, and each entry is marked collected. The event is posted before startActivity.
            RxBus.getDefault().post(VideoEvent(state.feeds.map(CollectItem::apiRecipe).map { RecipeVideoModel.from(it).copy(isCollected = true) }))

            val intent = Intent(f.requireContext(), RecipeVideoActivity::class.java)
            intent.putParcelableBaseArgs(VideoArgs(item.id, fromCollect = true))
            f.startActivity(intent)
        }
    }
}
