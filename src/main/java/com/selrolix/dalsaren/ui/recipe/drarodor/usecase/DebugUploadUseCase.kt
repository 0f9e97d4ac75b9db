/*
 * Puts a debug toggle on an activity's content view and flips the shared isCompatible flag when it
 * is tapped. initUseCase exits unless LCConstants.isRoyalFinalFirDev() is true, then detaches and
 * re-adds one cached card that initDebugView builds only once.
 */
package com.selrolix.dalsaren.ui.recipe.drarodor.usecase

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.util.ViewUtil
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.model.usecase.IUseCase

/**
 * 调试用悬浮开关，点击切换是否降级处理
 */
class DebugUploadUseCase : IUseCase {
    /**
     * Built on the first call and reused afterwards, so it keeps the context it was first created
     * with.
     */
    var debugView: View? = null

    @SuppressLint("SetTextI18n")
    private fun initDebugView(context: Context) {
        // Later calls skip building and reuse the existing card along with its click handler.
        if (debugView == null) {
            debugView = CardView(context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.BOTTOM or Gravity.RIGHT
                    // Layout margins are raw pixels, not dp.
                    bottomMargin = 200
                }
                radius = 500f
                val textView = TextView(context).apply {
                    setPadding(20, 20, 20, 20)
                    layoutParams = ViewUtil.wrapParams
                    // Shows the flag's value when the card is built; only the click handler below
                    // updates it.
                    text = "当前是否降级处理:$isCompatible"
                    textSize = 20f
                    setTextColor(Color.GRAY)
                }
                addView(textView)
                clickOnce {
                    // The flag lives in the companion object, so this changes it for every reader.
                    isCompatible = !isCompatible
                    textView.text = "当前是否降级处理:$isCompatible"
                    // Yellow marks the on state and white the off state; before the first tap the
                    // card keeps its default background.
                    setBackgroundColor(
                        if (isCompatible) {
                            Color.YELLOW
                        } else {
                            Color.WHITE
                        }
                    )
                }
            }
        }
    }

    fun initUseCase(activity: Activity) {
        if (!LCConstants.isRoyalFinalFirDev()) {
            return
        }
        // android.R.id.content is a FrameLayout, which matches the FrameLayout params set above;
        // `!!` throws if it is not found.
        val decorView = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)!!
        // A View can have only one parent, so removing the card first stops repeated calls from
        // adding it twice.
        decorView.removeView(debugView)
        initDebugView(decorView.context)
        decorView.addView(debugView)
    }

    companion object {
        var isCompatible = false
    }
}
