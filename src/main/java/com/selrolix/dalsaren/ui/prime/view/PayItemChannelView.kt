/*
 * A selectable payment-channel cell with an icon, a name, a check mark and a clickable payView.
 * Each Epoxy prop updates one child view. The icon placeholder depends on the channel field, which
 * must hold the right value before setIconUrl runs, because that field is not itself a model prop.
 */
package com.selrolix.dalsaren.ui.prime.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.draberia.dalsaren.common.core.bindView
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.io.engine.image.ImageLoader

import unnamed.ChannelStyle

@ModelView(
    autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT,
    fullSpan = false
)
class PayItemChannelView  @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet) {

    private val payView by bindView<View>(R.id.payView)
    private val icon by bindView<ImageView>(R.id.icon)
    private val tvChannel by bindView<TextView>(R.id.tvChannel)
    private val checkBox by bindView<ImageView>(R.id.checkBox)
    /**
     * Only setIconUrl reads this. Anything that does not contain "alipay" gets the ic_wechat
     * placeholder.
     */
    var channel: String = ""

    init {
        inflate(context, R.layout.view_pay_channel, this)
    }

    @ModelProp
    fun setIconUrl(url: String) {
        // The match is case-sensitive, so "Alipay" falls into the ic_wechat branch.
        val placeholder = if(channel.contains("alipay")) R.drawable.ic_alipay else R.drawable.ic_wechat
        ImageLoader.Holder.instance.loadWithPlaceholder(url, icon, placeholder)
    }

    @ModelProp
    fun setChecked(checked: Boolean) {
        if(checked) {
            checkBox.setImageResource(R.drawable.ic_check_green)
        } else {
            checkBox.setImageResource(R.drawable.ic_check_unselected)
        }
    }

    // Odd positions align to the end, even ones to the start
    @ModelProp
    fun setAlignment(alignment: Int) {
        // Kotlin's % keeps the sign, so a negative odd value such as -3 gives -1 and is aligned to
        // the start.
        if(alignment % 2 == 1) {
            // This cast is to FrameLayout.LayoutParams. It throws if payView's params are of
            // another type.
            val params = payView.layoutParams as LayoutParams
            params.gravity = Gravity.END
            // Assigning the params back is what makes the new gravity take effect in layout.
            payView.layoutParams = params
        } else {
            val params = payView.layoutParams as LayoutParams
            params.gravity = Gravity.START
            payView.layoutParams = params
        }
    }

    @ModelProp
    fun setChannelName(name: String) {
        tvChannel.text = name
    }

    @ModelProp
    fun setChannelStyle(style: ChannelStyle) {
        tvChannel.setTextColor(style.textColor)
    }

    @CallbackProp
    fun setPayClickListener(l: OnClickListener?) {
        // Only payView reacts to clicks, not the whole cell. Passing null removes the listener.
        payView.setOnClickListener(l)
    }
}
