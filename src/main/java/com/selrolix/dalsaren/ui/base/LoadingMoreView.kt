/*
 * Footer view that switches between a spinner and a text label, and the label is clickable only
 * when it has text. Callers pick the state with showLoading or showText and attach a handler with
 * setOnClickItemListener. At attach time it stretches across all columns of a staggered grid.
 */
package com.selrolix.dalsaren.ui.base

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.draberia.dalsaren.common.util.setTintColor
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import kotlin.LazyThreadSafetyMode

class LoadingMoreView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val progressBar: ProgressBar by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<ProgressBar>(R.id.progressBar)
    }

    private val textView: TextView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<LCTextView>(R.id.tvLoadMore)
    }

    /**
     * Inflation must come before touching progressBar, since the lazy lookup searches the inflated
     * children.
     */
    init {
        inflate(context, R.layout.view_loading_more, this)
        progressBar.indeterminateDrawable.setTintColor(Color.LTGRAY)
    }

    fun clear() {
        setOnClickListener(null)
    }

    fun showText(text: String = "") {
        textView.text = text
        progressBar.visibility = View.GONE
        textView.visibility = View.VISIBLE
        // An empty label, as with the default argument, leaves the view unclickable. Any non-empty
        // text enables clicks.
        isClickable = text.isNotEmpty()
    }

    fun showLoading() {
        progressBar.visibility = View.VISIBLE
        textView.visibility = View.GONE
        isClickable = false
    }

    @JvmOverloads
    fun setOnClickItemListener(listener: OnClickListener? = null) {
        setOnClickListener(listener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val lp = layoutParams
        if (lp is StaggeredGridLayoutManager.LayoutParams) {
            lp.isFullSpan = true
        }
    }
}
