/*
 * Recomputes the video screen layout when the activity's pixel size changes.
 * refreshScreenSizeIfChanged compares the current screen width and height with the values cached
 * in VideoScreenConfig, stores the new measurements, then calls layoutVideoScreen.
 * layoutVideoScreen writes its layout fields into that same config object. It picks a
 * ScreenAdapterStrategy from the aspect ratio and, in the LONG case, a BottomAdapterStrategy from
 * the space left beside the video. Views read the config after these calls, so it is mutable state
 * shared between this code and its readers.
 */
package com.selrolix.dalsaren.ui.video.config

import android.app.Activity
import com.draberia.dalsaren.common.util.BarUtils
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.draberia.dalsaren.common.util.screenHeightPx
import com.draberia.dalsaren.common.util.screenWidthPx
import com.draberia.dalsaren.common.util.screenHeightWithoutBars
import com.selrolix.dalsaren.common.DimensionUtil

/**
 * The JvmName is needed because this extension and the two-argument function below would otherwise
 * compile to the same JVM signature. The call inside resolves to that top-level function, not back
 * to itself.
 */
@JvmName("refreshScreenSizeOf")
fun VideoScreenConfig.refreshScreenSizeIfChanged(activity: Activity) = refreshScreenSizeIfChanged(this, activity)

/**
 * Returns false and writes nothing when both width and height match the cached values. Returns
 * true only after new sizes were stored and the layout was recomputed.
 */
fun refreshScreenSizeIfChanged(config: VideoScreenConfig, activity: Activity): Boolean {
    val screenWidth = activity.screenWidthPx
    val screenHeight = activity.screenHeightPx
    // 当屏幕尺寸发生变化时重新布局
    if (config.screenWidth == screenWidth && config.screenHeight == screenHeight) {
        return false
    }
    // Sizes are cached before layoutVideoScreen runs, because its branches read screenHeight,
    // availableWidth and statusBarHeight from this config.
    config.screenWidth = screenWidth
    config.screenHeight = screenHeight
    config.availableWidth = activity.screenHeightWithoutBars
    config.statusBarHeight = BarUtils.statusBarHeight(activity)
    layoutVideoScreen(config)
    // updateSquareOffset runs only after layoutVideoScreen has rewritten the config.
    config.updateSquareOffset()
    return true
}

fun layoutVideoScreen(config: VideoScreenConfig) {
    // resetDefaults runs before any assignment here, so the values written below override whatever
    // it sets.
    config.resetDefaults()
    config.contentMargin.left = config.sideMargin
    config.contentMargin.right = config.sideMargin
    config.contentMargin.bottom = 0
    config.contentMargin.top = config.statusBarHeight + config.topBarHeight
    config.videoAll.noPrimeHeight = -1
    config.videoAll.vsBottom = config.sideMargin
    config.videoAll.bgImage.height = config.screenHeight
    config.bottomBar.closeMargin.top = config.statusBarHeight + config.panelSpacing
    config.bottomBar.closeMargin.right = config.topBarHeight

    // The ratio comes from the shared VideoScreenConfig.instance rather than from the config
    // parameter, while all other values are read from and written to the parameter.
    val ratio = VideoScreenConfig.instance.aspectRatio

    // Branches are tried in order by aspect ratio: at most 1.25 is SQUARE, below 16/9 is
    // TRANSITION, exactly 16/9 is NORMAL, above 2.15 is SUPER_LONG, and the rest is LONG. For
    // example, 2.0 gives diff16 ≈ -0.22 and diffSuperLong = 0.15, so it is LONG.
    val diff16 = 16f / 9f - ratio
    val diffSuperLong = 2.15f - ratio

    // The status bar height is the default top offset for the video parent. TRANSITION and NORMAL
    // clear it to 0, and SUPER_LONG and some LONG cases replace it.
    config.videoAll.videoParentMargin.top = config.statusBarHeight

    // 按屏幕宽高比选择布局策略
    when {
        1.25f - ratio >= 0f -> {
            config.bottomBar.closeMargin.right = config.topBarHeight + config.panelSpacing
            config.screenAdapter = ScreenAdapterStrategy.SQUARE
            config.videoAll.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            // Width leaves room for the status bar and height follows a 16:9 frame, truncated to
            // an integer. For example, availableWidth 2000 and statusBarHeight 80 give 1920 by
            // 1080.
            var width = config.availableWidth - config.statusBarHeight
            var height = (width / (16f / 9f)).toInt()
            val uiData = config.videoAll.videoParentUi
            uiData.width = width
            uiData.height = height
            config.videoAll.bgImage.width = width
            config.videoAll.bgImage.height = height
            val bg = config.activityToBg
            bg.roundCornerRadius = DimensionUtil.dpToPxFloat(12)
            bg.uiData.width = width
            bg.uiData.height = height
            config.videoAll.bottomBarHeight = config.bottomMaxHeight
            // Centers the content card vertically in the bottom bar. For example, bottomMaxHeight
            // 300 and bottomContentHeight 200 give a bottom margin of 50.
            config.bottomBar.cardMargin.bottom = (config.bottomMaxHeight - config.bottomContentHeight) / 2
        }

        diff16 > 0 -> {
            config.screenAdapter = ScreenAdapterStrategy.TRANSITION
            config.videoAll.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
            val uiData = config.videoAll.videoParentUi
            uiData.width = config.availableWidth
            uiData.height = config.screenHeight
            config.videoAll.bgImage.width = config.availableWidth
            config.videoAll.videoParentMargin.top = 0
            val bg = config.activityToBg
            bg.roundCornerRadius = 0f
            bg.uiData.width = config.availableWidth
            bg.uiData.height = config.screenHeight
            config.videoAll.bottomBarHeight = config.bottomMaxHeight
            config.bottomBar.cardMargin.bottom = (config.bottomMaxHeight - config.bottomContentHeight) / 2
        }

        diff16 == 0f -> {
            config.screenAdapter = ScreenAdapterStrategy.NORMAL
            config.videoAll.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            config.videoAll.videoParentMargin.top = 0
            val uiData = config.videoAll.videoParentUi
            uiData.width = config.availableWidth
            uiData.height = config.screenHeight
            config.videoAll.bgImage.width = config.availableWidth
            config.activityToBg.roundCornerRadius = DimensionUtil.dpToPxFloat(12)
            config.activityToBg.margin.top = 0
            config.videoAll.bottomBarHeight = config.bottomMaxHeight
            config.bottomBar.cardMargin.bottom = (config.bottomMaxHeight - config.bottomContentHeight) / 2
        }

        diffSuperLong < 0 -> {
            config.screenAdapter = ScreenAdapterStrategy.SUPER_LONG
            config.videoAll.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
            // The spare length after status bar, bottom bar and video is halved, then halved
            // again. For example, availableWidth 2400, statusBarHeight 100, bottomMaxHeight 300
            // and videoWidth 1600 give 200 and 100. That yields a parent width of 1800, a top
            // margin of 200 and a bottom bar of 400.
            var cutoutHeightHorizontal =
                (config.availableWidth - config.statusBarHeight - config.bottomMaxHeight - config.videoWidth) / 2
            val halfCutoutHeightHorizontal = cutoutHeightHorizontal / 2
            val uiData = config.videoAll.videoParentUi
            uiData.width = config.videoWidth + cutoutHeightHorizontal
            uiData.height = config.screenHeight
            config.videoAll.videoParentMargin.top = config.statusBarHeight + halfCutoutHeightHorizontal
            config.videoAll.bgImage.width = config.videoAll.videoParentUi.width

            val bg = config.activityToBg
            // The background copies the video parent's top margin and width so the two stay
            // aligned.
            bg.margin.top = config.videoAll.videoParentMargin.top
            bg.roundCornerRadius = 12f
            bg.uiData.width = config.videoAll.videoParentUi.width
            bg.uiData.height = config.screenHeight
            config.videoAll.bottomBarHeight = config.bottomMaxHeight + halfCutoutHeightHorizontal
            config.bottomBar.cardMargin.bottom =
                (config.videoAll.bottomBarHeight - config.bottomContentHeight) / 2
        }

        else -> {
            config.screenAdapter = ScreenAdapterStrategy.LONG
            config.videoAll.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            // The space left beyond the video decides the bottom strategy below. The sub-branches
            // are checked from the largest requirement down, so the first one that fits wins.
            val screenRemain: Int = config.availableWidth - config.videoWidth
            config.videoAll.videoParentUi.width = config.videoWidth
            config.videoAll.videoParentUi.height = config.screenHeight
            config.videoAll.bgImage.width = config.videoWidth
            config.activityToBg.uiData.height = config.screenHeight
            config.activityToBg.uiData.width = config.videoWidth
            config.activityToBg.roundCornerRadius = DimensionUtil.dpToPxFloat(12)
            config.videoAll.videoParentMargin.top = config.statusBarHeight
            config.activityToBg.margin.top = config.statusBarHeight
            when {
                // For example, availableWidth 2200, videoWidth 1800, bottomMaxHeight 300 and
                // statusBarHeight 80 give screenRemain 400, which is at least 380. BOTTOM_HOLD_MAX
                // then applies, with fixed-height resizing and a parent width of 1820.
                screenRemain >= config.bottomMaxHeight + config.statusBarHeight -> {
                    config.videoAll.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT
                    config.videoAll.videoParentUi.width =
                        (config.availableWidth - config.statusBarHeight - config.bottomMaxHeight)
                    config.videoAll.bgImage.width = config.videoAll.videoParentUi.width
                    config.activityToBg.uiData.width = config.videoAll.videoParentUi.width
                    config.videoAll.bottomBarHeight = config.bottomMaxHeight
                    val topMargin = (config.bottomMaxHeight - config.bottomContentHeight) / 2
                    config.bottomBar.cardMargin.bottom = topMargin
                    config.contentMargin.top = config.statusBarHeight + config.topBarHeight
                    config.bottomAdapter = BottomAdapterStrategy.BOTTOM_HOLD_MAX
                }

                screenRemain >= config.bottomMinHeight + config.statusBarHeight -> {
                    // The bottom bar takes what remains after the status bar. Given the previous
                    // check failed, this is at least bottomMinHeight and below bottomMaxHeight.
                    val bottomHeight: Int = screenRemain - config.statusBarHeight
                    config.videoAll.bottomBarHeight = bottomHeight
                    val topMargin = (bottomHeight - config.bottomContentHeight) / 2
                    config.bottomBar.cardMargin.bottom = topMargin
                    config.bottomAdapter = BottomAdapterStrategy.BOTTOM_HOLD_MIN
                }

                screenRemain >= config.bottomMinHeight -> {
                    // The status bar space is given to the bottom bar as well, and the video
                    // parent's top margin drops to 0.
                    config.videoAll.bottomBarHeight = screenRemain
                    config.videoAll.videoParentMargin.top = 0
                    config.bottomBar.cardMargin.bottom =
                        (config.videoAll.bottomBarHeight - config.bottomContentHeight) / 2
                    config.bottomAdapter = BottomAdapterStrategy.BOTTOM_HOLD_AND_COVER_STATUS_BAR
                }

                else -> {
                    // There is not even room for bottomMinHeight, so half the remainder shifts the
                    // background, content, video parent and close button down. For example,
                    // screenRemain 100 gives 50, and the bottom bar grows by that plus
                    // topBarHeight.
                    val centerHeight: Int = screenRemain / 2
                    config.activityToBg.margin.top = centerHeight
                    config.contentMargin.top = config.topBarHeight + centerHeight
                    config.videoAll.bottomBarHeight = config.bottomMaxHeight + centerHeight + config.topBarHeight
                    config.videoAll.videoParentMargin.top = centerHeight
                    config.bottomBar.cardMargin.bottom =
                        (config.videoAll.bottomBarHeight - config.bottomContentHeight) / 2
                    config.bottomBar.closeMargin.top = centerHeight + config.panelSpacing
                    config.bottomAdapter = BottomAdapterStrategy.BOTTOM_OVER_LAPPING
                }
            }
        }
    }
}
