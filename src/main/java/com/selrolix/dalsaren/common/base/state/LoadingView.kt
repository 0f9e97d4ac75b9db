/*
 * Loading indicator that inflates a layout holding one spinner and tints it light grey. It has the
 * same click-listener helpers and full-span staggered-grid handling as the load-more footer.
 */
package com.selrolix.dalsaren.common.base.state

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.draberia.dalsaren.common.util.tintDrawable
import com.selrolix.dalsaren.R

import kotlin.LazyThreadSafetyMode

class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val progressBar by lazy(LazyThreadSafetyMode.NONE) { findViewById<ProgressBar>(R.id.loading_view_progress) }

    init {
        inflate(context, R.layout.lc_loading_view, this)
        // This must follow inflate, since this first access runs the lazy progressBar lookup.
        progressBar.indeterminateDrawable.tintDrawable(Color.LTGRAY)
    }

    fun removeOnClickItemListener() {
        setOnClickItemListener(null)
    }

    fun clearOnClickListener() {
        setOnClickListener(null)
    }

    /**
     * Passing null clears the listener. A non-null listener makes the view clickable through
     * View.setOnClickListener.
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
