/*
 * Copies sizes, margins and corner radii from a VideoScreenConfig onto the video screen's views:
 * the story tab bar, a bar group, the background image, the player and its cards. Each function
 * reads one part of the config (defaultMargin, the bar heights, activityToBg, videoAll or
 * bottomBar) and writes it into the view's existing layout params. Each view must already hold
 * params of the type the function casts to, or the cast throws. Most functions end with
 * requestLayout so the new values take effect, and the two extension forms just pass their
 * receiver on.
 */
package com.selrolix.dalsaren.ui.video.config

import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.draberia.dalsaren.common.ktx.ui.setMargins
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.infrastructure.LCPrettyImageView
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.infrastructure.av.impl.ExoWrapperView
import com.selrolix.dalsaren.ui.story.StoryTabLayout

/**
 * The extension and the plain function would share one JVM signature, with the receiver as first
 * parameter, so this name keeps them apart for Java callers.
 */
@JvmName("setStoryTabMarginsOf")
fun VideoScreenConfig.setStoryTabMargins(layout: StoryTabLayout) = setStoryTabMargins(this, layout)

fun setStoryTabMargins(config: VideoScreenConfig, layout: StoryTabLayout) {
    val margins = config.defaultMargin
    layout.setMargins(margins.left, margins.top, margins.right, margins.bottom)
    layout.requestLayout()
}

fun applyGroupLayoutParams(config: VideoScreenConfig, group: ViewGroup,resID: Int) {
    val params = group.layoutParams as ConstraintLayout.LayoutParams
    // With resID 2 and a non-prime user, a topBarHeight of 48 gives 48, while -1 falls back to
    // statusBarHeight; any other case takes bottomBarHeight plus the card's bottom margin.
    if (resID == 2 && !UserRegistry2.isPrime) {
        params.height = if (config.topBarHeight != -1) config.topBarHeight else config.statusBarHeight
    } else {
        params.height = config.bottomBarHeight
        // 设置 bottomMargin
        params.bottomMargin = config.bottomBar.cardMargin.bottom
    }
    // Assigning the params back, rather than only mutating them, lets the view register the
    // change.
    group.layoutParams = params
    group.requestLayout()
}

fun applyPrettyImageLayout(
    config: VideoScreenConfig,
    view: LCPrettyImageView,
) {
    val videoWidth = config.activityToBg.uiData.width
    val videoHeight = config.activityToBg.uiData.height
    val standardMargins = config.activityToBg.margin
    val roundRadius = config.activityToBg.roundCornerRadius

    view.roundCornerRadius = roundRadius
    (view.layoutParams as CoordinatorLayout.LayoutParams).apply {
        this.width = videoWidth
        this.height = videoHeight
        setMargins(
            standardMargins.left,
            standardMargins.top,
            standardMargins.right,
            standardMargins.bottom
        )
    }
}

fun applyVideoPlayerLayout(
    config: VideoScreenConfig,
    view: ExoWrapperView,
    imageView: LCPrettyImageView,
    container: ViewGroup,
    firstView: View? = null,
    secondView: View? = null
) {
    // All three casts throw if a view's parent is not a ConstraintLayout.
    val clp = view.layoutParams as ConstraintLayout.LayoutParams
    val vlp = imageView.layoutParams as ConstraintLayout.LayoutParams
    val group = container.layoutParams as ConstraintLayout.LayoutParams

    val adapter = config
    clp.height = adapter.videoAll.bgImage.height
    clp.width = adapter.videoAll.bgImage.width
    clp.setMargins(
        adapter.activityToBg.margin.left, adapter.activityToBg.margin.top,
        adapter.activityToBg.margin.right, adapter.activityToBg.margin.bottom
    )
    view.playerView.resizeMode = adapter.videoAll.resizeMode
    vlp.topMargin = adapter.activityToBg.margin.top
    vlp.height = adapter.activityToBg.uiData.height
    vlp.width = adapter.activityToBg.uiData.width
    // The corner radius is fixed at 12dp here, not taken from activityToBg.roundCornerRadius as
    // applyPrettyImageLayout does.
    imageView.roundCornerRadius = DimensionUtil.dpToPxFloat(12)
    group.bottomMargin = adapter.marginMedium

    (firstView?.layoutParams as? ViewGroup.MarginLayoutParams?)?.topMargin = config.bottomBar.closeMargin.top
    (secondView?.layoutParams as? ViewGroup.MarginLayoutParams?)?.topMargin =
        config.bottomBar.closeMargin.top + DimensionUtil.dpToPxInt(14)

    view.layoutParams = clp
    imageView.layoutParams = vlp
    container.layoutParams = group
    view.requestLayout()
    container.requestLayout()
}

/**
 * Uses a separate JVM name for the same signature reason as setStoryTabMarginsOf.
 */
@JvmName("applyCardMarginsOf")
fun VideoScreenConfig.applyCardMargins(view: CardView, secondView: View) = applyCardMargins(this, view, secondView)

fun applyCardMargins(
    config: VideoScreenConfig,
    view: CardView,
    secondView: View
) {
    val margins = config.bottomBar.cardMargin
    val smallMargins = config.bottomBar.closeMargin
    // 1. 设置卡片视图的间距
    (view.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
        margins.left, margins.top,
        margins.right, margins.bottom
    )
    // 2. 设置第二个视图的间距
    (secondView.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
        config.sideMargin, smallMargins.top,
        smallMargins.right, smallMargins.bottom
    )
    view.requestLayout()
    secondView.requestLayout()
}
