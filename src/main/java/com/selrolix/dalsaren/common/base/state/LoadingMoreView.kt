/*
 * Footer view for paged lists that switches between an indeterminate spinner and a text message.
 * The constructor inflates its layout into itself and tints the spinner light grey. showLoading
 * shows only the spinner and makes the view unclickable. showText shows only the text and allows
 * clicks only when the text is non-empty. All three listener methods set or clear the view's own
 * click listener.
 */
package com.selrolix.dalsaren.common.base.state

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.draberia.dalsaren.common.util.tintDrawable
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.infrastructure.LCTextView

import kotlin.LazyThreadSafetyMode

class LoadingMoreView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Both lazy lookups find their child only after init has inflated the layout.
     */
    private val progressBar by lazy(LazyThreadSafetyMode.NONE) { findViewById<ProgressBar>(R.id.pb) }

    private val textView by lazy(LazyThreadSafetyMode.NONE) { findViewById<LCTextView>(R.id.tv) }

    init {
        inflate(context, R.layout.lc_loading_more_view, this)
        // This must follow inflate, because this first access to progressBar runs the lookup.
        progressBar.indeterminateDrawable.tintDrawable(Color.LTGRAY)
    }

    fun showText(text: String = "") {
        textView.text = text
        progressBar.isGone = true
        textView.isVisible = true
        // The default empty text leaves the view unclickable, so showText() gives a blank footer
        // that does nothing when tapped.
        this.isClickable = text.isNotEmpty()
    }

    fun showLoading() {
        progressBar.isVisible = true
        textView.isGone = true
        this.isClickable = false
    }

    fun removeOnClickItemListener() {
        setOnClickItemListener(null)
    }

    fun clearOnClickListener() {
        setOnClickListener(null)
    }

    /**
     * View.setOnClickListener makes the view clickable again, so calling it after showLoading
     * undoes isClickable = false.
     */
    fun setOnClickItemListener(listener: View.OnClickListener? = null) {
        setOnClickListener(listener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Span all columns when placed in a staggered grid
        val lp = layoutParams
        if (lp is StaggeredGridLayoutManager.LayoutParams) {
            lp.isFullSpan = true
        }
    }
}
