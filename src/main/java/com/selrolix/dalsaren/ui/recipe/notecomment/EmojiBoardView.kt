/*
 * Lays out one centered, equally weighted text cell per emoji and passes a tapped cell's emoji to
 * onClickEmojiListener. The darkMode setter swaps the background between a color resource and
 * white. The listener is cleared when the view leaves the window, so a caller must set it again
 * after reattaching.
 */
package com.selrolix.dalsaren.ui.recipe.notecomment

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.LinearLayout.LayoutParams as LP
import android.widget.TextView

import androidx.annotation.Keep

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.infrastructure.LCTextView

@Keep
class EmojiBoardView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, def: Int = 0) : LinearLayout(context, attr, def) {

    companion object {
        const val TAG = "EmojiBoardView"
    }

    private val emojiStrings = arrayOf("👍", "💖", "👏", "😍", "😀", "🤤", "🎉", "💕")

    var onClickEmojiListener: OnClickEmojiListener? = null
    var darkMode: Boolean = false
        set(value) {
            field = value
            // Dark mode returns early after applying the storybook color, so white is set only
            // when value is false.
            if (value) {
                setBackgroundColor(AOSPUtils.getColor(R.color.storybook))
                return
            }
            setBackgroundColor(Color.WHITE)
        }

    interface OnClickEmojiListener {
        fun onEmojiClick(s: String)
    }

    init {
        var textView: TextView
        // Each cell is wrap_content (-2) in both directions with weight 1, so the eight emoji
        // split the spare width evenly.
        for (i in emojiStrings.indices) {
            textView = LCTextView(context)
            textView.text = emojiStrings[i]
            textView.textSize = 22f
            textView.setTextColor(Color.BLACK)
            textView.layoutParams = LP(-2, -2).also {
                it.gravity = Gravity.CENTER
                it.weight = 1f
            }
            // The lambda captures this iteration's i, so each cell reports its own emoji.
            textView.setOnClickListener {
                onClickEmojiListener?.onEmojiClick(emojiStrings[i])
            }
            textView.gravity = Gravity.CENTER
            // addViewInLayout with index -1 appends the child without requesting a layout pass;
            // this is enough here because the view is still being constructed.
            this.addViewInLayout(textView, -1, textView.layoutParams)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onClickEmojiListener = null
    }
}
