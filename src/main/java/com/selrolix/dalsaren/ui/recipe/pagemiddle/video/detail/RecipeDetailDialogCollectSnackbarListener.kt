/*
 * A click handler that opens CollectAlbumActivity for one recipe, packing the recipe id, title,
 * mode and source into a CollectAlbumArg attached to the intent.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import android.content.Context
import android.content.Intent
import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.ui.main.collect.album.collectalbum.CollectAlbumActivity
import com.selrolix.dalsaren.ui.main.collect.album.collectalbum.CollectAlbumArg

class RecipeDetailDialogCollectSnackbarListener(
    private val recipeId: String,
    private val isAdding: Boolean,
    private val title: String,
    private val source: String,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The click is reported to the tracker before navigation starts.
        Tracker.onClick(v)
        val context: Context = v.context
        val arg = CollectAlbumArg(recipeId, title,
            if (isAdding) "add" else "select", source = source)
        val intent = Intent(context, CollectAlbumActivity::class.java)
        AOSPUtils.putArg(intent, arg)
        context.startActivity(intent)
    }
}
