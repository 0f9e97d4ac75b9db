/*
 * A full-width Epoxy row in a FrameLayout, with a title text at the start edge and a menu text at
 * the end edge, both centred vertically. The init block builds and adds both children. After that,
 * Epoxy's generated model binds the row through the three setters: two for the texts and one for
 * the menu's click listener.
 */
package com.selrolix.dalsaren.ui.main.collect.album

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.internal.StabilityInferred
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.selrolix.dalsaren.common.infrastructure.LCTextView

@StabilityInferred(parameters = 0)
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT, fullSpan = true, saveViewState = true)
class CollectAlbumToolView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                     defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * The lazy initializer runs without synchronization because it is first read in init on the
     * constructing thread. START gravity keeps the title on the start edge even when the menu text
     * is long.
     */
    private val titleView: LCTextView by lazy(LazyThreadSafetyMode.NONE) {
        LCTextView(context).apply {
            setTextColor(Color.parseColor("#A8A8A8"))
            textSize = 12f
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).also {
                it.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            }
        }
    }
    private val menuView: LCTextView by lazy(LazyThreadSafetyMode.NONE) {
        LCTextView(context).apply {
            setTextColor(Color.parseColor("#171717"))
            textSize = 13f
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).also {
                it.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            }
        }
    }

    init {
        addViewInLayout(titleView, -1, titleView.layoutParams)
        addViewInLayout(menuView, -1, menuView.layoutParams)
        requestLayout()
    }

    @com.airbnb.epoxy.ModelProp
    fun setTitleText(value: String) {
        titleView.text = value
    }

    @com.airbnb.epoxy.ModelProp
    fun setMenuText(value: String) {
        menuView.text = value
    }

    /**
     * DoNotHash keeps listener changes out of Epoxy's model diff. NullOnRecycle makes Epoxy pass
     * null on unbind, so a recycled row drops the previous click handler.
     */
    @com.airbnb.epoxy.ModelProp(options = [ModelProp.Option.DoNotHash, ModelProp.Option.NullOnRecycle])
    fun setOnClickMenuListener(l: View.OnClickListener?) {
        menuView.setOnClickListener(l)
    }

}
