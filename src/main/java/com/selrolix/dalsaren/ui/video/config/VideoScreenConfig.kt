package com.selrolix.dalsaren.ui.video.config

import com.selrolix.dalsaren.common.DimensionUtil

object VideoScreenConfig {
    //--------- 屏幕状态 -------------
    var screenWidth = 0
    var screenHeight = 0
    var squareOffset = 0

    val radiusSmall = DimensionUtil.dpToPxInt(20)
    val radiusMedium = DimensionUtil.dpToPxInt(24)
    val marginMedium = DimensionUtil.dpToPxInt(15)
    val marginSmall = DimensionUtil.dpToPxInt(5)

    init {
        DimensionUtil.dpToPxInt(7)
    }

    val sideMargin = DimensionUtil.dpToPxInt(77)
    val bottomMargin = DimensionUtil.dpToPxInt(68)
    val topBarHeight = DimensionUtil.dpToPxInt(66)

    init {
        DimensionUtil.dpToPxInt(50)
        DimensionUtil.dpToPxInt(65)
    }

    var statusBarHeight = 0
    var bottomBarHeight = 0

    var screenAdapter: ScreenAdapterStrategy = ScreenAdapterStrategy.NORMAL
    var bottomAdapter: BottomAdapterStrategy = BottomAdapterStrategy.DEFAULT

    //--------- 配置数据 -------------
    val defaultMargin = MarginData()
    val bottomBar = FixBottomBar()
    val activityToBg = FixActivityToBg()
    val videoAll = FixVideoAll()
    //--------- 配置数据 -------------

    fun updateSquareOffset() {
        // Computed only when called, so call again after screenWidth or screenAdapter changes; a
        // width of 1200 gives 200.
        squareOffset = if (isSquare()) {
            (screenWidth * 1f / 6).toInt() // 方屏时偏移为屏宽的 1/6
        } else 0
    }

    fun isSquare() = screenAdapter == ScreenAdapterStrategy.SQUARE

    fun getAspectRatio(): Float { // 长边／短边
        var big = screenWidth
        var small = screenHeight
        if (big < small) {
            val tmp = big
            big = small
            small = tmp
        }

        // Float division: a zero side gives Infinity, or NaN if both are zero; 1080 by 2340 gives
        // about 2.17.
        return (big * 1.0f / small)
    }

    fun getVideoWidthFromHeight(): Int {
        // Truncated toward zero; a screenWidth of 1080 gives 1920.
        return (screenWidth * (16 * 1.0f / 9)).toInt()
    }

    fun resetDefaults() {
        defaultMargin.reset()
        activityToBg.reset()
        bottomBar.reset()
        videoAll.reset()
        // Screen sizes, bar heights and screenAdapter are left as they are.
        bottomAdapter = BottomAdapterStrategy.DEFAULT
    }
}
