/*
 * Shows a top-of-screen "collect succeeded" snackbar on the video page after a recipe is
 * collected, or hides it. toSnackBar is the entry point: true builds a new snackbar through
 * createRecipeVideoCollectSnackbar, stores it in snackBar and shows it; false dismisses the stored
 * one. The constructor values act as defaults for toSnackBar, so callers usually pass only the
 * flag. As a lifecycle observer it dismisses and drops the snackbar in onDestroy, and its other
 * callbacks only call the defaults.
 */
package com.selrolix.dalsaren.ui.video.usecase

import android.content.Intent
import android.view.Gravity
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.screenWidth
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.model.usecase.IUseCase
import com.selrolix.dalsaren.persistence.sharedpref.RecipeRegistry
import com.selrolix.dalsaren.ui.main.collect.album.collectalbum.CollectAlbumActivity
import com.selrolix.dalsaren.ui.main.collect.album.collectalbum.CollectAlbumArg
import com.selrolix.dalsaren.ui.video.config.VideoScreenConfig
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.SnackbarUtils

internal class CollectSnackBarUseCase(
    private val groupView: View,
    private val id: String,
    private val image: String,
    private val from: String
) : DefaultLifecycleObserver, IUseCase {
    /**
     * Holds the snackbar built by the latest showSnackBar call; each call overwrites it, and
     * onDestroy clears it.
     */
    private var snackBar: SnackbarUtils? = null

    private fun createRecipeVideoCollectSnackbar(
        view: View,
        recipeId: String,
        recipeImageUrl: String,
        from: String,
    ): SnackbarUtils {
        // This is read once, when the snackbar is built, so the button label and the later mode
        // always agree even if the album count changes before the tap.
        val isNeedCreateUserDir = RecipeRegistry.collectDirCount == 0
        val primaryTextColor = LcTheme.colors.textTitle
        val buttonText = if (isNeedCreateUserDir) {
            AppUtils.sharedInstance.getStringRes(R.string.moved_to_default_category)
        } else {
            AppUtils.sharedInstance.getStringRes(R.string.move_category)
        }
        // The snackbar lasts 3000 ms. Its width is the screen width minus 48dp, which matches the
        // 24dp left and right margins: a 1080px screen at density 3 gives 1080 - 144 = 936px. The
        // top margin is VideoScreenConfig.screenHeight minus 140dp, so a 2340px height at density
        // 3 gives 2340 - 420 = 1920px.
        return SnackbarUtils.make(
            view,
            AppUtils.sharedInstance.getStringRes(R.string.collect_succeed),
            3000
        )
            .setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
            .setTextColor2(primaryTextColor)
            .setTextSize2(14f)
            .setTextBold(true)
            .setSize(DimensionUtil.dpToPxInt(50), screenWidth() - DimensionUtil.dpToPxInt(48))
            .setBackgroundResource2(if (DarkModelUtil.instance.isDarkMode()) R.drawable.snack_bar_bg_night else R.drawable.snack_bar_bg)
            .setButtonTextColor(primaryTextColor)
            .setButtonBackground(if (DarkModelUtil.instance.isDarkMode()) R.drawable.shape_collect_snackbar_button_bg_night else R.drawable.shape_collect_snackbar_button_bg)
            .setButtonSize(DimensionUtil.dpToPxInt(101), DimensionUtil.dpToPxInt(33))
            .setButtonTextSize(13f)
            .setButtonTextBold(true)
            .setAction(buttonText) {
                it.context.let { context ->
                    // Without any user album the recipe is added directly, otherwise an album is picked
                    val mode = if (isNeedCreateUserDir) "add" else "select"
                    // The album arguments are packed into the intent by AOSPUtils.argument, with
                    // the mode set to "add" or "select" as chosen above.
                    context.startActivity(
                        AOSPUtils.argument(
                            Intent(context, CollectAlbumActivity::class.java),
                            CollectAlbumArg(recipeId, recipeImageUrl, mode, from = from)
                        )
                    )
                }
            }.setMargins2(
                DimensionUtil.dpToPxInt(24),
                VideoScreenConfig.screenHeight - DimensionUtil.dpToPxInt(140),
                DimensionUtil.dpToPxInt(24),
                DimensionUtil.dpToPxInt(80)
            )
    }

    private fun dimissSnackBar() {
        snackBar?.dismiss()
    }

    private fun showSnackBar(groupView: View, id: String, image: String, from: String) {
        snackBar = createRecipeVideoCollectSnackbar(groupView, id, image, from)
        snackBar?.show()
    }

    /**
     * When the flag is false, any stored snackbar is dismissed, but the reference stays until the
     * next show or onDestroy.
     */
    fun toSnackBar(
        isCollect: Boolean,
        view: View = groupView,
        recipeId: String = id,
        recipeImageUrl: String = image,
        from: String = this.from,
    ) {
        if (isCollect) showSnackBar(view, recipeId, recipeImageUrl, from) else dimissSnackBar()
    }

    /**
     * The snackbar is dismissed and its reference dropped, so it does not outlive the destroyed
     * owner or keep its view.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        snackBar?.dismiss()
        snackBar = null
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }
}
