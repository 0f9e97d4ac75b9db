/*
 * Builds the snackbar shown after a recipe is collected, styled for dark or light mode, whose
 * action opens CollectAlbumActivity. Whether any album exists is read once from
 * RecipeRegistry.collectDirCount. That single reading picks both the button label and the page the
 * activity starts on, so the two always agree even if the count changes before the tap.
 */
package com.selrolix.dalsaren.ui.main.tab_collect.album.collectalbum

import android.content.Intent
import android.graphics.Color
import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.persistence.sharedpref.RecipeRegistry
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.SnackbarUtils

fun createCollectSnackbar(
    view: View,
    recipeId: String,
    albumName: String,
    coverUrl: String,
): SnackbarUtils {
    // Only an exact zero counts as having no album, so any other value takes the select path.
    val isEmptyCollect = RecipeRegistry.collectDirCount == 0
    LCLogger.i(
        "createCollectSnackbar",
        "RecipeRegistry.collectDirCount = ${RecipeRegistry.collectDirCount}",
    )
    val buttonText =
        if (isEmptyCollect) {
            AppUtils.getString(R.string.collect_success_action_create)
        } else {
            AppUtils.getString(R.string.collect_success_action_select)
        }
    // The 3000 passed to make is the display duration. In dark mode the background and icon use
    // white, and in light mode they use LCConstants.snackbarColor.
    val snackbar =
        SnackbarUtils
            .make(view, AppUtils.getString(R.string.collect_success), 3000)
            .setBackgroundColor(
                if (DarkModelUtil.isDarkMode()) Color.WHITE else LCConstants.snackbarColor,
            ).setTextSize(13f)
            .setTextBold(true)
            .setCornerRadius(DimensionUtil.dp(50))
            .setBackgroundRes(if (DarkModelUtil.isDarkMode()) R.drawable.ic_bg_snackbar_dark else R.drawable.ic_bg_snackbar_light)
            .setIcon(if (DarkModelUtil.isDarkMode()) Color.WHITE else LCConstants.snackbarColor)
            .setIconRes(if (DarkModelUtil.isDarkMode()) R.drawable.ic_check_dark else R.drawable.ic_check_light)
            .setMargins(DimensionUtil.dp(101), DimensionUtil.dp(33))
            .setActionTextSize(13f)
            .setAnimated(true)
            .setAction(buttonText) {
                // The click is reported to the tracker before the new page is started.
                Tracker.onClick(it)
                val context = it.context
                // With no album yet the album page opens in "add" mode, else in "select" mode
                val intent = Intent(context, CollectAlbumActivity::class.java)
                // initPage comes from isEmptyCollect as captured when the snackbar was built, not
                // from the count at tap time.
                AOSPUtils.putArg(
                    intent,
                    CollectAlbumArg(
                        recipeId = recipeId,
                        recipeName = albumName,
                        initPage = if (isEmptyCollect) "add" else "select",
                        coverUrl = coverUrl,
                    ),
                )
                // The activity is started from the clicked view's context.
                context.startActivity(intent)
            }
    return snackbar
}
