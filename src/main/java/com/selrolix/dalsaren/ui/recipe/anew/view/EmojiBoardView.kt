/*
 * A LinearLayout, horizontal by default, that fills itself at construction with one centered,
 * equally weighted text view per emoji string, so the row spreads across the full width. Tapping a
 * view passes its emoji string to onClickEmojiListener. The listener is dropped when the view
 * detaches, and darkMode swaps the background.
 */
package com.selrolix.dalsaren.ui.recipe.anew.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.annotation.Keep
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.infrastructure.LCTextView

@Keep
class EmojiBoardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "EmojiBoardView"
    }

    /**
     * The setter runs only on assignment, so the initial false does not paint the background
     * white; assign the property explicitly to apply either color.
     */
    var darkMode: Boolean = false
        set(value) {
            field = value
            if (value) {
                setBackgroundColor(getColor(R.color.nightModeBackground))
            } else {
                setBackgroundColor(Color.WHITE)
            }
        }


    private val emojiStrings =
        arrayOf("\uD83D\uDC4D", "\uD83D\uDC96", "\uD83D\uDC4F", "\uD83D\uDE0D", "\uD83D\uDE00", "\uD83E\uDD24", "\uD83C\uDF89", "\uD83D\uDC95")

    var onClickEmojiListener: OnClickEmojiListener? = null

    init {
        for (i in emojiStrings.indices) {
            val textView = LCTextView(context)
            textView.text = emojiStrings[i]
            textView.textSize = 22f
            textView.setTextColor(Color.BLACK)
            val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.CENTER
            layoutParams.weight = 1f
            textView.layoutParams = layoutParams
            textView.setOnClickListener {
                // The listener is read at tap time, so it can be set after construction; while it
                // is null, taps are ignored.
                onClickEmojiListener?.click(emojiStrings[i])
            }
            textView.gravity = Gravity.CENTER
            // addViewInLayout skips requestLayout, which works here because the view is not yet
            // attached.
            addViewInLayout(textView, -1, textView.layoutParams)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After the view is reattached, callers must set the listener again, or taps do nothing.
        onClickEmojiListener = null
    }

    interface OnClickEmojiListener {
        fun click(str: String)
    }
}
