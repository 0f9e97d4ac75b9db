/*
 * Computes the layout of a portrait video screen and then applies it to views. From the measured
 * content height, the status bar height and a 9:16 video height, updateLayout works out heights,
 * margins, corner radius and scaling mode. It stores these results in shared mutable holders. The
 * set* and apply/layout methods only copy those stored values onto views, so
 * refreshHeightIfChanged or updateLayout must run first. All state lives in one singleton, so
 * every screen that uses it reads and overwrites the same values.
 */
package com.selrolix.dalsaren.ui.video.config

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.draberia.dalsaren.common.ktx.setMargins
import com.draberia.dalsaren.common.util.screenHeight
import com.draberia.dalsaren.common.util.screenWidth
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.infrastructure.LCPrettyImageView
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.infrastructure.av.impl.ExoWrapperView
import com.selrolix.dalsaren.ui.story.StoryTabLayout
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.BarUtils
import com.selrolix.dalsaren.util.LCLogger

object VideoConfig {

    /**
     * 内容高度
     */
    var originalHeight: Int = 0

    /**
     * 视频高度
     */
    var videoHeight: Int = (screenWidth() / 9f * 16).toInt()

    // dimen
    val dimen77: Int = DimensionUtil.dp(77)
    /**
     * Each dimen value is computed once, when the object is first initialized, and is never
     * recalculated afterwards.
     */
    val dimen66: Int = DimensionUtil.dp(66)
    val dimen65: Int = DimensionUtil.dp(65)
    val dimen20: Int = DimensionUtil.dp(20)
    val dimen24: Int = DimensionUtil.dp(24)
    val dimen15: Int = DimensionUtil.dp(15)
    val dimen19: Int = DimensionUtil.dp(19)
    val dimen5: Int = DimensionUtil.dp(5)

    init {
        DimensionUtil.dp(7)
    }

    /**
     * These holders are rewritten in place by updateLayout and read by the apply methods below.
     */
    var marginData = MarginData()
    var bottomBar = FixBottomBar()
    var activityBg = FixActivityToBg()
    var videoAll = FixVideoAll()

    /**
     * Read once at initialization; neither refreshHeightIfChanged nor updateLayout reads it again.
     */
    var statusBarHeight: Int = BarUtils.getStatusBarHeight()

    // 视频高度加上给定高度是否已达到内容高度
    fun isOverlapping(height: Int): Boolean {
        // While originalHeight is still 0, any non-negative sum counts as overlapping, so
        // updateLayout takes the full-cover branch until a real height is stored. Example: 1920 +
        // 72 against 2200 gives false.
        return videoHeight + height >= originalHeight
    }

    fun refreshHeightIfChanged(): Boolean {
        AppUtils.contentHeight.let {
            // Recomputes only when the content height differs, so repeated calls with an unchanged
            // height are cheap and return false.
            if (originalHeight != it) {
                LCLogger.d(
                    "VideoConfig",
                    "当前页面内容已发生改变,原高度-${originalHeight}" +
                            ",新高度-$it," +
                            "当前内容高度-(${it})" +
                            ",视频高度-(${videoHeight})" +
                            ",状态栏高度-(${statusBarHeight})"
                )
                originalHeight = it
                // originalHeight must be stored before updateLayout runs, because every branch
                // there derives its values from it.
                updateLayout()
                return true
            }
        }
        return false
    }

    fun setTabLayoutMargins(mStoryTabLayout: StoryTabLayout) {
        mStoryTabLayout.setMargins(
            marginData.left,
            marginData.top,
            marginData.right,
            marginData.bottom
        )
    }

    /**
     * A fullHeight of -1 means no full height was computed in the last layout pass. In that case,
     * type 2 for a logged-out user falls back to defaultHeight, the same height every other case
     * gets.
     */
    fun setViewHeight(storyHomeContent: View, type: Int) {
        (storyHomeContent.layoutParams as ConstraintLayout.LayoutParams).height =
            if (type == 2 && !UserRegistry2.isLoggedIn) {
                if (videoAll.fullHeight != -1) videoAll.fullHeight else videoAll.defaultHeight
            } else {
                videoAll.defaultHeight
            }
    }

    fun updateLayout() {
        // Restores defaults for fields that only some branches below write, so values from a
        // layout for an earlier height do not carry over.
        videoAll.cover.margin.reset()
        bottomBar.layoutMargin.right = dimen19
        marginData.left = dimen24
        marginData.right = dimen24
        marginData.bottom = 0

        // Only the branch where the status bar and the bottom space together are shorter than
        // dimen77 sets fullHeight, so after any other branch it stays -1.
        videoAll.fullHeight = -1
        videoAll.contentBottomMargin = dimen24
        videoAll.resizeMode = FixVideoAll().resizeMode
        activityBg.cornerRadius = FixActivityToBg().cornerRadius

        // The sized, rounded layout is used only on non-wide screens where the video plus the
        // status bar still fits inside the content height. This makes bottomHeight at least 1.
        if (!LCConstants.isWide() && !isOverlapping(statusBarHeight)) {

            // Example: content 2200, video 1920, status bar 72 gives bottomHeight 208.
            val bottomHeight = originalHeight - videoHeight - statusBarHeight
            LCLogger.d(
                "VideoConfig",
                "当前内容高度-(${originalHeight})" +
                        ",视频高度-(${videoHeight})" +
                        ",状态栏高度-(${statusBarHeight})" +
                        ",底部留出的高度为-(${bottomHeight})" +
                        ",底部最小高度-(${dimen77})"
            )
            videoAll.cover.size.height = videoHeight
            videoAll.cover.size.width = screenWidth()
            videoAll.coverHeight = videoHeight
            activityBg.size.width = screenWidth()
            activityBg.size.height = videoHeight

            val minBottomHeight = dimen77
            if (bottomHeight < minBottomHeight) {
                val barHeight = statusBarHeight
                // With dimen77 = 231, the 208 left over plus 72 gives 280 ≥ 231. The bar then uses
                // the status bar area as well: defaultHeight 280, and a dimen66 of 198 gives a
                // card bottom margin of (280 − 198) / 2 = 41.
                if (bottomHeight + barHeight >= minBottomHeight) {
                    videoAll.defaultHeight = barHeight + bottomHeight
                    activityBg.margin.reset()
                    //居中
                    bottomBar.cardMargin.bottom = (bottomHeight + statusBarHeight - dimen66) / 2
                    bottomBar.layoutMargin.top = statusBarHeight + dimen20
                    marginData.top = statusBarHeight + dimen15
                } else {
                    // The combined space is too small for the bar, so it is split in half. With
                    // status 72 and bottom 40, diffTop is 56. That is below 72, so the first case
                    // applies, since diffTop < statusBarHeight exactly when bottomHeight <
                    // statusBarHeight.
                    val diffTop = (barHeight + bottomHeight) / 2
                    videoAll.contentBottomMargin = 0
                    if (diffTop < statusBarHeight) {
                        videoAll.cover.margin.top = statusBarHeight
                        videoAll.defaultHeight = dimen77 + bottomHeight
                        val minFullHeight = dimen65
                        // fullHeight is dimen65 plus the offset when the offset is larger than
                        // dimen65, and dimen65 alone otherwise.
                        if (minFullHeight < bottomHeight) {
                            videoAll.fullHeight = minFullHeight + bottomHeight
                        } else {
                            videoAll.fullHeight = minFullHeight
                        }
                        activityBg.margin.top = statusBarHeight
                        bottomBar.layoutMargin.top = statusBarHeight + dimen20
                        bottomBar.cardMargin.bottom = (dimen77 + bottomHeight - dimen66) / 2 + 10
                        marginData.top = statusBarHeight + dimen15
                        LCLogger.d(
                            "VideoConfig",
                            "当前处于重叠，平均后小于状态栏本身高度" +
                                    ",当前底部bottomBarHeight=" + videoAll.defaultHeight +
                                    ",cardMatginBottom=" + bottomBar.cardMargin.bottom +
                                    ",diffTop=$diffTop"
                        )
                    } else {
                        videoAll.cover.margin.top = diffTop
                        videoAll.defaultHeight = dimen77 + diffTop
                        val minFullHeight = dimen65
                        if (minFullHeight < diffTop) {
                            videoAll.fullHeight = minFullHeight + diffTop
                        } else {
                            videoAll.fullHeight = minFullHeight
                        }
                        activityBg.margin.top = diffTop
                        bottomBar.layoutMargin.top = dimen20 + diffTop
                        bottomBar.cardMargin.bottom = (dimen77 + diffTop - dimen66) / 2 + 10
                        marginData.top = dimen15 + diffTop

                        LCLogger.d(
                            "VideoConfig",
                            "当前处于重叠，平均后大于状态栏本身高度" +
                                    ",当前底部bottomBarHeight=" + videoAll.defaultHeight +
                                    ",cardMatginBottom=" + bottomBar.cardMargin.bottom +
                                    ",diffTop=$diffTop"
                        )
                    }
                }
            } else {
                // Enough room remains, so the surplus beyond dimen77 is split evenly above the
                // video and below the bar. Example: bottomHeight 408 and dimen77 231 give
                // centerTop 88, a cover top margin of 160 and defaultHeight 319.
                val centerTop = (bottomHeight - minBottomHeight) / 2
                videoAll.cover.margin.top = statusBarHeight + centerTop
                videoAll.defaultHeight = dimen77 + centerTop
                activityBg.margin.top = statusBarHeight + centerTop

                val centerBottom = (dimen77 + centerTop - dimen66) / 2
                bottomBar.layoutMargin.top = statusBarHeight + dimen20
                bottomBar.cardMargin.bottom = centerBottom
                marginData.top = statusBarHeight + centerTop + dimen15
            }
        } else {
            // Wide or overlapping: the cover fills at least the whole content height, corners
            // become square and resizeMode is set to 1.
            val coverHeight = videoHeight.coerceAtLeast(originalHeight)
            val data = videoAll.cover.size
            data.height = coverHeight
            data.width = screenWidth()
            videoAll.resizeMode = 1
            videoAll.coverHeight = coverHeight
            activityBg.cornerRadius = 0f
            bottomBar.layoutMargin.top = statusBarHeight + dimen20
            videoAll.defaultHeight = dimen77
            bottomBar.cardMargin.bottom = (dimen77 - dimen66) / 2
            marginData.top = statusBarHeight + dimen15
        }
    }

    fun applyRoundCorner(storyVideoView: LCPrettyImageView) {
        // Size and margins are applied only in the non-wide, non-overlapping case, using the
        // values updateLayout stored for activityBg.
        if (LCConstants.isWide() || isOverlapping(statusBarHeight)) {// 全屏,重叠->圆角为0
            storyVideoView.setRoundCornerRadius(0f)
        } else {
            val width = activityBg.size.width
            val height = activityBg.size.height
            val margin = activityBg.margin
            storyVideoView.setRoundCornerRadius(activityBg.cornerRadius)
            (storyVideoView.layoutParams as CoordinatorLayout.LayoutParams).let {
                it.width = width
                it.height = height
                it.setMargins(margin.left, margin.top, margin.right, margin.bottom)
            }
        }
    }

    fun layoutPlayer(
        playerView: ExoWrapperView,
        storyHomeCover: View,
        storyVideoView: LCPrettyImageView,
        storyHomeContent: View,
        mStoryTabLayout: View? = null
    ) {
        // These casts throw if the views are not children of the expected parent layout types.
        val coverLayoutParams = storyHomeCover.layoutParams as FrameLayout.LayoutParams
        val videoLayoutParams = storyVideoView.layoutParams as FrameLayout.LayoutParams
        val contentLayoutParams = storyHomeContent.layoutParams as ConstraintLayout.LayoutParams
        videoAll.resizeMode?.let { playerView.playerView.setResizeMode(it) }// 缩放模式
        // The cover container takes the 9:16 videoHeight, while the inner video view takes
        // coverHeight. The two differ only in the full-cover branch, where coverHeight can exceed
        // videoHeight.
        coverLayoutParams.height = videoHeight // 高度
        coverLayoutParams.setMargins(
            videoAll.cover.margin.left,
            videoAll.cover.margin.top,
            videoAll.cover.margin.right,
            videoAll.cover.margin.bottom
        )

        videoLayoutParams.height = videoAll.coverHeight
        contentLayoutParams.bottomMargin = videoAll.contentBottomMargin
        (mStoryTabLayout?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = bottomBar.layoutMargin.top // 定位
    }

    /**
     * The card gets all four margins from cardMargin. The layout's left margin is always dimen5,
     * whatever layoutMargin.left holds.
     */
    fun setCardMargins(view: CardView, layout: View) {
        val data = bottomBar.cardMargin
        val layoutData = bottomBar.layoutMargin
        (view.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
            data.left,
            data.top,
            data.right,
            data.bottom
        )
        (layout.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
            dimen5,
            layoutData.top,
            layoutData.right,
            layoutData.bottom
        )
    }

}
