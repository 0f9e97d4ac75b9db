/*
 * Helpers for the collect-to-album flow. createCollectSnackbar builds a styled 3-second success
 * snackbar. Its action button calls openCollectAlbum, which starts the album page in "add" or
 * "select" mode depending on whether any album has been saved. All colors and backgrounds are
 * picked from the dark-mode flag once, when the snackbar is built.
 */
package com.selrolix.dalsaren.ui.main.collect.album.collectalbum

import android.content.Intent
import android.graphics.Color
import android.view.View
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.argument
import com.selrolix.dalsaren.common.dp
import com.selrolix.dalsaren.common.theme.color.lightColors
import com.selrolix.dalsaren.persistence.sharedpref.RecipeRegistry
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.SnackbarUtils

/**
 * Opens CollectAlbumActivity; isAdd picks the "add" open type, otherwise "select". The recipe id,
 * its image URL and the caller's from are passed through unchanged as the page's open arguments.
 */
fun openCollectAlbum(
    isAdd: Boolean,
    recipeId: String,
    recipeImageUrl: String,
    from: String,
    view: View
) {
    // Uses the view's context to start the activity. CollectAlbumArg is attached to the intent
    // through argument, which becomes the page's open arguments.
    val context = view.context
    context.startActivity(
        Intent(
            context,
            CollectAlbumActivity::class.java
        ).argument(
            CollectAlbumArg(
                recipeId = recipeId,
                recipeImageUrl = recipeImageUrl,
                type = if (isAdd) "add" else "select",
                from = from
            )
        )
    )
}

fun createCollectSnackbar(
    view: View,
    recipeId: String,
    recipeImageUrl: String,
    from: String
): SnackbarUtils {
    // With no album yet the action opens the page in "add" mode, otherwise in "select" mode
    val isEmptyCollectAlbumList = RecipeRegistry.collectDirCount == 0
    LCLogger.logDebug(
        "createCollectSnackbar",
        "RecipeRegistry.collectDirCount = ${RecipeRegistry.collectDirCount}"
    )
    // The button label matches the mode the tap will open. When the count is zero it offers to
    // create a new album; otherwise it points to the user's albums.
    val text = AppUtils.getStringRes(
        if (isEmptyCollectAlbumList) {
            R.string.miniprogram_create_new_album
        } else {
            R.string.miniprogram_download_my_album
        }
    )
    // Each styling call returns the same builder, so the chain can continue. The dark-mode flag is
    // read separately for every property. The finished snackbar does not restyle itself if the
    // mode changes while it is on screen.
    return SnackbarUtils
        .make(
            view,
            AppUtils.getStringRes(R.string.miniprogram_collect_success),
            3000
        )
        .setTextColor2(
            if (DarkModelUtil.isDarkMode) {
                Color.WHITE
            } else {
                lightColors.primary
            }
        )
        .setTextSize2(13f)
        .setTextBold(true)
        .setHeight(50.dp)
        .setBackgroundResource2(
            if (DarkModelUtil.isDarkMode) {
                R.drawable.shape_rect_white_dark
            } else {
                R.drawable.shape_rect_white
            }
        )
        .setButtonTextColor(
            if (DarkModelUtil.isDarkMode) {
                Color.WHITE
            } else {
                lightColors.primary
            }
        )
        .setButtonBackground(
            if (DarkModelUtil.isDarkMode) {
                R.drawable.manage_btn_bg_dark
            } else {
                R.drawable.manage_btn_bg_light
            }
        )
        .setButtonSize(101.dp, 33.dp)
        .setButtonTextSize(13f)
        .setButtonTextBold(true)
        .setAction(text) {
            // isEmptyCollectAlbumList was captured when the snackbar was built. If albums are
            // added or removed before the tap, the page still opens in the mode chosen at build
            // time. The clicked view is passed along and supplies the context used to start the
            // page.
            openCollectAlbum(
                isEmptyCollectAlbumList,
                recipeId,
                recipeImageUrl,
                from,
                it
            )
        }
}
