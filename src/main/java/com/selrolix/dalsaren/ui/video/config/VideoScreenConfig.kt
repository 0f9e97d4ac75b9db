/*
 * Keeps shared screen state and fixed pixel sizes for the video screen in one singleton.
 * updateSquareOffset reads screenWidth and screenAdapter, so it must run after both are set.
 * aspectRatio and videoWidth are recomputed on every read. resetDefaults calls reset on the four
 * config objects and sets bottomAdapter back to DEFAULT, leaving screen sizes and screenAdapter as
 * they are.
 */
package com.selrolix.dalsaren.ui.video.config

import com.selrolix.dalsaren.common.DimensionUtil

object VideoScreenConfig {
    //--------- 屏幕状态 -------------
    var screenWidth = 0
    var screenHeight = 0
    var availableWidth = 0
    var squareOffset = 0

    /**
     * Converted to pixels once, when the object is first accessed.
     */
    val radiusSmall = DimensionUtil.dpToPxInt(20)
    val radiusMedium = DimensionUtil.dpToPxInt(24)
    val marginMedium = DimensionUtil.dpToPxInt(15)
    val marginSmall = DimensionUtil.dpToPxInt(5)

    val panelSpacing = DimensionUtil.dpToPxInt(7)

    val sideMargin = DimensionUtil.dpToPxInt(77)
    val bottomMargin = DimensionUtil.dpToPxInt(68)
    val topBarHeight = DimensionUtil.dpToPxInt(66)

    val bottomContentHeight = DimensionUtil.dpToPxInt(50)
    val bottomMinHeight = DimensionUtil.dpToPxInt(65)
    /**
     * Reads bottomMargin on each access, so it always equals it.
     */
    val bottomMaxHeight get() = bottomMargin

    var statusBarHeight = 0
    var bottomBarHeight = 0

    var screenAdapter: ScreenAdapterStrategy = ScreenAdapterStrategy.NORMAL
    var bottomAdapter: BottomAdapterStrategy = BottomAdapterStrategy.DEFAULT

    //--------- 配置数据 -------------
    val defaultMargin = MarginData()
    val bottomBar = FixBottomBar()
    val activityToBg = FixActivityToBg()
    val videoAll = FixVideoAll()
    val contentMargin get() = defaultMargin
    val instance get() = this
    //--------- 配置数据 -------------

    fun updateSquareOffset() {
        // E.g. a square screen 1200 wide gives 200; any other adapter gives 0.
        squareOffset = if (isSquare()) {
            (screenWidth * 1f / 6).toInt() // 方屏时偏移为屏宽的 1/6
        } else 0
    }

    fun isSquare() = screenAdapter == ScreenAdapterStrategy.SQUARE

    val aspectRatio: Float get() { // 长边／短边
        var big = screenWidth
        var small = screenHeight
        if (big < small) {
            val tmp = big
            big = small
            small = tmp
        }

        // E.g. 1080 by 1920 gives about 1.78; a zero side makes it infinite or NaN.
        return (big * 1.0f / small)
    }

    val videoWidth get() = getVideoWidthFromHeight()

    fun getVideoWidthFromHeight(): Int {
        // Multiplies screenWidth by 16/9 and truncates, e.g. 900 gives 1600.
        return (screenWidth * (16 * 1.0f / 9)).toInt()
    }

    fun resetDefaults() {
        defaultMargin.reset()
        activityToBg.reset()
        bottomBar.reset()
        videoAll.reset()
        bottomAdapter = BottomAdapterStrategy.DEFAULT
    }
}
