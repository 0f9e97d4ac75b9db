/*
 * A full-width Epoxy row with a title on the start edge and a tappable menu text on the end edge.
 * The init block creates both children lazily and attaches them with one layout request. Each
 * child carries its own padding, so the row's height and the menu's touch area come from the text
 * plus that padding. Epoxy's generated model calls the setters to bind the two texts and the menu
 * click listener.
 */
package com.selrolix.dalsaren.ui.main.collect.basic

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
import unnamed.dp

@StabilityInferred(parameters = 0)
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT, fullSpan = true, saveViewState = true)
class CollectToolView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * The title is the first child added. Its padding is part of the row's wrap-content height.
     */
    private val titleView: LCTextView by lazy(LazyThreadSafetyMode.NONE) {
        LCTextView(context).apply {
            setTextColor(Color.parseColor("#A8A8A8"))
            textSize = 12f
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).also {
                it.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            }
            // The padding makes the row about 28dp taller than the text: 10dp above and 18dp
            // below. It also keeps the text 24dp from the side edges.
            setPadding(24.dp, 10.dp, 24.dp, 18.dp)
        }
    }
    private val menuView: LCTextView by lazy(LazyThreadSafetyMode.NONE) {
        LCTextView(context).apply {
            setTextColor(Color.parseColor("#171717"))
            textSize = 13f
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).also {
                it.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            }
            // Because the padding sits inside the menu view, taps in those 24dp side margins and
            // in the top and bottom space still reach the click listener.
            setPadding(24.dp, 10.dp, 24.dp, 18.dp)
        }
    }

    init {
        // addViewInLayout skips the per-child layout request, so requestLayout below is needed for
        // the first measure to include both children.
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
     * With DoNotHash, a change to the listener alone does not make Epoxy rebind the row.
     * NullOnRecycle clears the handler when the view is recycled.
     */
    @com.airbnb.epoxy.ModelProp(options = [ModelProp.Option.DoNotHash, ModelProp.Option.NullOnRecycle])
    fun setOnClickMenuListener(l: View.OnClickListener?) {
        menuView.setOnClickListener(l)
    }

}
