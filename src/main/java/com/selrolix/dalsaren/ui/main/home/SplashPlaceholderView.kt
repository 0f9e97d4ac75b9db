/*
 * Builds the splash placeholder in code as a full-size gray FrameLayout, with one image centered
 * and another centered at the bottom. Both images are public so SplashActivity can hide them when
 * the ad starts.
 */
package com.selrolix.dalsaren.ui.main.home

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.selrolix.dalsaren.R

class SplashPlaceholderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    val centerImage: ImageView
    val bottomImage: ImageView

    init {
        centerImage = ImageView(context).apply {
            setImageResource(R.drawable.splash_center)
            layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER,
                )
        }

        bottomImage = ImageView(context).apply {
            setImageResource(R.drawable.splash_bottom)
            layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
                ).apply {
                    // Converts 80 dp to pixels; at density 2.75 this gives 220 px, with toInt
                    // truncating any fraction.
                    val marginPx = (80 * resources.displayMetrics.density).toInt()
                    bottomMargin = marginPx
                }
        }

        // Fills its parent, just as SplashActivity's root FrameLayout does.
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
        )
        setBackgroundColor(ContextCompat.getColor(context, R.color.gray_200))
        addView(centerImage)
        // Added after centerImage, so bottomImage is drawn on top wherever the two overlap.
        addView(bottomImage)
    }
}
