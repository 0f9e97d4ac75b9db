/*
 * Overlays a debug panel of screen and layout measurements on the activity's decor view, but only
 * when LCConstants.isFirDevBuild() is true. attach must run first: it builds the panel, adds it to
 * the decor view and then fills it through updateConfig. Later updateConfig calls rebuild the rows
 * from the current VideoScreenConfig and activity metrics. Tapping the panel hides it with GONE,
 * but it stays attached.
 */
package com.selrolix.dalsaren.ui.video.usecase

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.util.ViewUtil
import com.draberia.dalsaren.common.util.contentHeight
import com.draberia.dalsaren.common.util.navigationBarHeight
import com.draberia.dalsaren.common.util.screenHeight
import com.draberia.dalsaren.common.util.viewHeight
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.model.usecase.IUseCase
import com.selrolix.dalsaren.ui.video.config.VideoScreenConfig

class DebugVideoUseCase : IUseCase {

    /**
     * This stays null until attach runs in a qualifying build; while it is null, addTextView and
     * updateConfig add nothing.
     */
    var debugView: LinearLayoutCompat? = null
    /**
     * Each row is a wrap-content TextView appended below the earlier ones, because the panel is a
     * vertical LinearLayoutCompat.
     */
    private fun addTextView(text: String) {
        debugView?.apply {
            addView(
                TextView(context).apply {
                    layoutParams = ViewUtil.wrapParams
                    this.text = text
                }
            )
        }
    }

    fun attach(activity: Activity) {
        if (LCConstants.isFirDevBuild().not()) return
        val decorView = activity.window.decorView as ViewGroup
        // Any panel from an earlier attach call is removed first, so repeated attach calls leave a
        // single panel on the decor view.
        decorView.removeView(this.debugView)
        this.debugView = LinearLayoutCompat(activity).apply {
            // The layout params are cast to MarginLayoutParams so a 150dp top margin can push the
            // panel down from the top edge.
            layoutParams = LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT
            ).also {
                (it as ViewGroup.MarginLayoutParams).topMargin = DimensionUtil.dpToPxInt(150)
            }
            setBackgroundResource(R.drawable.video_debug_bg)
            orientation = LinearLayoutCompat.VERTICAL
            val padding = DimensionUtil.dpToPxInt(10)
            setPadding(
                padding,
                padding,
                padding,
                padding
            )
        }
        decorView.addView(this.debugView)
        // Tapping the panel hides it but does not remove it; a later attach call replaces it with
        // a new, visible panel.
        this.debugView?.clickOnce {
            this.debugView?.visibility = View.GONE
        }
        updateConfig(activity)
    }

    /**
     * The build check is repeated here because this method can be called directly, without attach.
     */
    fun updateConfig(activity: Activity) {
        if (LCConstants.isFirDevBuild()) {
            if (debugView != null) {
                // Old rows are cleared first, so each call rebuilds the list with current values
                // instead of appending duplicates.
                debugView?.removeAllViews()
                addTextView("屏幕适配方案:${VideoScreenConfig.screenAdapter.label}")
                addTextView("屏幕高度:${activity.screenHeight()}")
                addTextView("视图高度:${activity.viewHeight()}")
                addTextView("内容高度:${activity.contentHeight()}")
                addTextView("底部导航栏高度:${activity.navigationBarHeight()}")
                addTextView("状态栏高度:${VideoScreenConfig.statusBarHeight}")
                addTextView("屏幕宽度:${VideoScreenConfig.screenWidth}")
                addTextView("屏幕比例:${VideoScreenConfig.aspectRatio}")
                addTextView("视频高度:${VideoScreenConfig.videoAll.bgImage}")

                // The leading newline sets the bottom-bar values apart from the screen values
                // above them.
                addTextView("\n底部适配方案:${VideoScreenConfig.bottomAdapter.label}")
                addTextView("底部card-tab偏移高度:${VideoScreenConfig.bottomBar.cardMargin.bottom}")
                addTextView("底部bottom高度:${VideoScreenConfig.videoAll.bottomBarHeight}")
                addTextView("视频top偏移高度:${VideoScreenConfig.videoAll.videoParentMargin.top}")
            }
        }
    }
}
