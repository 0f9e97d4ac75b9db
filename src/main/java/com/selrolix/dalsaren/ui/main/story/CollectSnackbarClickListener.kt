/*
 * Opens CollectAlbumActivity when a snackbar is tapped, packing the recipe, album and title into a
 * CollectAlbumArg that AOSPUtils.putArg attaches to the intent.
 */
package com.selrolix.dalsaren.ui.main.story

import android.content.Context
import android.content.Intent
import android.view.View
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.ui.main.album.collectalbum.CollectAlbumActivity
import com.selrolix.dalsaren.ui.main.album.collectalbum.CollectAlbumArg

class CollectSnackbarClickListener(
    private val recipeId: String,
    private val isAdd: Boolean,
    private val albumId: String,
    private val title: String
): View.OnClickListener {
    override fun onClick(v: View) {
        val context = v.context
        val arg = CollectAlbumArg(
            recipeId,
            albumId,
            if (isAdd) "add" else "select",
            recipeTitle = title
        )
        val intent = Intent(context, CollectAlbumActivity::class.java)
        AOSPUtils.putArg(intent, arg)
        // Uses the clicked view's own context, so the listener holds only strings.
        context.startActivity(intent)
    }
}
