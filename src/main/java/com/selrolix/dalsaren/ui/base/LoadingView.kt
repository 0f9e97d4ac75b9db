/*
 * Spinner view for a loading state. It inflates its layout and tints the indeterminate drawable
 * light gray on creation. It has the same click-listener hooks as the footer view but no text
 * state, and showLoading turns clicks off.
 */
package com.selrolix.dalsaren.ui.base

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.draberia.dalsaren.common.util.setTintColor
import com.selrolix.dalsaren.R
import kotlin.LazyThreadSafetyMode

class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val progressBar: ProgressBar by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<ProgressBar>(R.id.progressBar)
    }

    init {
        inflate(context, R.layout.view_epoxy_loading, this)
        progressBar.indeterminateDrawable.setTintColor(Color.LTGRAY)
    }

    fun clear() {
        setOnClickListener(null)
    }

    fun showLoading() {
        progressBar.visibility = View.VISIBLE
        isClickable = false
    }

    @JvmOverloads
    fun setOnClickItemListener(listener: OnClickListener? = null) {
        setOnClickListener(listener)
    }

    /**
     * Runs at attach time because the params come from the parent. In a staggered grid the spinner
     * then spans all columns.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val lp = layoutParams
        if (lp is StaggeredGridLayoutManager.LayoutParams) {
            lp.isFullSpan = true
        }
    }
}
