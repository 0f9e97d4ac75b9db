/*
 * Adds the album's recipe rows to an Epoxy controller from the detail state. It returns early when
 * isChanged reports no change. Each distinct feed item gets a checkable row with long-click, check
 * and video-click handlers. buildRecipeItems then gets the feed size and whether a cursor remains.
 */
package com.selrolix.dalsaren.ui.collectalbum.detail

import com.airbnb.epoxy.EpoxyController
import com.selrolix.dalsaren.ui.collectalbum.CheckedCollectView_
import com.selrolix.dalsaren.ui.collectalbum.detail.CollectAlbumViewModel.CollectAlbumDetailState

class RecipesEpoxyBuilder(val f: CollectAlbumRecipesFragment) :
        (EpoxyController, CollectAlbumDetailState) -> Unit {

    override fun invoke(controller: EpoxyController, state: CollectAlbumDetailState) {
        if (!f.isChanged(controller, state.feeds, state.request)) {
            return
        }

        // distinct() drops equal items so repeated entries don't add rows twice; the size passed
        // below still counts them.
        state.feeds.distinct().forEach { item ->
            CheckedCollectView_()
                    .id(item.key, item.id)
                    .setModel(item)
                    .setLongClickListener(RecipeLongClickListener(this))
                    .setCheckedChangeListener(RecipeCheckedChangeListener(item, this))
                    .setClickAction(RecipeVideoClickAction(item, this, state))
                    .addTo(controller)
        }

        f.buildRecipeItems(controller, state.feeds.size, !state.cursor.isNullOrEmpty())
    }
}
