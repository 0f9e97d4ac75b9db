/*
 * A selectable product card that inflates its own layout and shows a two-line name, a price, an
 * optional promotion label and a check mark. Child views are found lazily on first use. The
 * darkMode setter recolors text and the card background right away. The promotion background is
 * picked only in bind, and the selected background only in setSelected, so set darkMode before
 * calling them. Selecting the card shows the promotion and check mark, and deselecting hides them.
 */
package com.selrolix.dalsaren.ui.prime

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.infrastructure.LCTextView

class PrimeGoodsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val promotionTextView: TextView by lazy { findViewById<LCTextView>(R.id.goods_promotion) }
    private val nameTextView: TextView by lazy { findViewById<LCTextView>(R.id.goods_name) }
    private val remarkPriceTextView: TextView by lazy { findViewById<LCTextView>(R.id.goods_remark_price) }
    private val checkImageView: ImageView by lazy { findViewById(R.id.goods_select) }
    private val contentLayout: View by lazy { findViewById<View>(R.id.goods_layout) }
    private val bgLayout: View by lazy { findViewById<View>(R.id.goods_bg_layout) }

    // Runs after the lazy view delegates exist, since setSelected reads them
    init {
        inflate(context, R.layout.view_prime_goods, this)
        // Goes through the setSelected override, so a new card starts with the promotion and check
        // mark hidden.
        isSelected = false
    }

    var darkMode = false
        set(value) {
            field = value
            if (value) {
                promotionTextView.setTextColor(AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
                nameTextView.setTextColor(Color.WHITE)
                bgLayout.setRoundedBackground(
                    AOSPUtils.getColor(R.color.textColorCC),
                    DimensionUtil.dpToPxFloat(3).toFloat()
                )
                checkImageView.setImageResource(R.drawable.icon_prime_select_dark)
            } else {
                promotionTextView.setTextColor(Color.WHITE)
                nameTextView.setTextColor(AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
                bgLayout.setBackgroundResource(R.drawable.layer_prime_goods_bg)
                checkImageView.setImageResource(R.drawable.icon_prime_select)
            }
        }

    @SuppressLint("SetTextI18n")
    fun bind(name: String, subName: String, promotion: String, price: String, remarkPrice: String) {
        if (remarkPrice.isNotEmpty()) {
            // This replaces all paint flags with strike-through plus anti-aliasing, so any other
            // flags already set are dropped.
            remarkPriceTextView.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        } else {
            // This clears only the strike-through bit and leaves the other flags as they are.
            remarkPriceTextView.paint.flags = remarkPriceTextView.paint.flags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
        // Name and sub-name always share the view on two lines, even when the sub-name is empty.
        nameTextView.text = "$name\n$subName"
        // With remarkPrice "" and price "9.99", the view shows "9.99" without strike-through,
        // because the flag was cleared above.
        remarkPriceTextView.text = if (remarkPrice.isNotEmpty()) remarkPrice else price
        promotionTextView.text = promotion
        if (darkMode) {
            promotionTextView.setBackgroundResource(R.drawable.layer_prime_goods_promotion_dark)
        } else {
            promotionTextView.setBackgroundResource(R.drawable.layer_prime_goods_promotion)
        }
        if (promotion.isEmpty()) {
            // This overrides the drawable set just above, so an empty promotion leaves no visible
            // badge.
            promotionTextView.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // INVISIBLE rather than GONE keeps the space reserved, so the card layout does not shift
        // when selection changes.
        promotionTextView.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        checkImageView.visibility = if (selected) View.VISIBLE else View.INVISIBLE
        if (selected) {
            if (darkMode) {
                contentLayout.setBackgroundResource(R.drawable.layer_prime_goods_dark)
            } else {
                contentLayout.setBackgroundResource(R.drawable.layer_prime_goods)
            }
        } else {
            // Resource 0 removes the background entirely.
            contentLayout.setBackgroundResource(0)
        }
    }
}
