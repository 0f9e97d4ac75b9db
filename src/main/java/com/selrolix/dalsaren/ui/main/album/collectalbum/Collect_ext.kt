/*
 * Builds a styled snackbar saying a recipe was added to the collection, with an action that opens
 * CollectAlbumActivity. The album count from RecipeRegistry is checked once, when the snackbar is
 * built, and that single result picks both the action label and the mode sent to the activity, so
 * the two always match. Text colour, background and icon each switch on dark mode. The caller gets
 * the configured SnackbarUtils back and must show it.
 */
package com.selrolix.dalsaren.ui.main.album.collectalbum

import android.content.Intent
import android.graphics.Color
import android.view.View
import com.selrolix.dalsaren.LCConstants
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.persistence.sharedpref.RecipeRegistry
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.SnackbarUtils

fun createCollectSnackbar(
    view: View,
    recipeId: String,
    albumId: String,
    title: String
): SnackbarUtils {
    // A count of 0 selects the create label and the "add" mode; any other count selects the select
    // label and the "select" mode.
    val noAlbums = RecipeRegistry.getCollectDirCount() == 0
    LCLogger.log("createCollectSnackbar", "RecipeRegistry.collectDirCount = "+RecipeRegistry.getCollectDirCount())

    val actionText = if (noAlbums) {
        AppUtils.getString(R.string.message_create_collect_album)
    } else {
        AppUtils.getString(R.string.message_select_collect_album)
    }

    val utils = SnackbarUtils.make(view, AppUtils.getString(R.string.message_add_recipe_to_collect_album), 3000)
    utils.setTextColor(
        if (DarkModelUtil.isDarkModeEnabled()) {
            Color.WHITE
        } else {
            LCConstants.primaryColor
        }
    )
    utils.setTextSize(13f)
    utils.setShowIcon(true)
    utils.setBottomMargin(DimensionUtil.dp(50))
    utils.setBackground(
        if (DarkModelUtil.isDarkModeEnabled()) {
            R.drawable.collect_album_msg_bg_night
        } else {
            R.drawable.collect_album_msg_bg
        }
    )
    utils.setActionTextColor(
        if (DarkModelUtil.isDarkModeEnabled()) {
            Color.WHITE
        } else {
            LCConstants.primaryColor
        }
    )
    utils.setIcon(
        if (DarkModelUtil.isDarkModeEnabled()) {
            R.drawable.ic_album_28px_night
        } else {
            R.drawable.ic_album_28px
        }
    )
    utils.setPadding(
        DimensionUtil.dp(101),
        DimensionUtil.dp(33)
    )
    utils.setElevation(13f)
    utils.setCancellable(true)
    // The listener uses the values captured when the snackbar was built, so a click after albums
    // change still opens the mode chosen at that time.
    utils.setAction(
        actionText,
        object : View.OnClickListener {
            override fun onClick(view: View) {
                val context = view.context
                // Without any album the album page opens in create mode
                val fromType = if (noAlbums) {
                    "add"
                } else {
                    "select"
                }
                // The first three values fill the leading constructor parameters in order, and the
                // title is passed by name.
                val arg = CollectAlbumArg(
                    recipeId,
                    albumId,
                    fromType,
                    recipeTitle = title
                )
                val intent = Intent(context, CollectAlbumActivity::class.java)
                AOSPUtils.putArg(intent, arg)
                // The activity is started from the context of the view that was clicked, not from
                // a context held by this function.
                context.startActivity(intent)
            }
        }
    )
    return utils
}
