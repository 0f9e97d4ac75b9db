/*
 * Shows one purchasable membership option as a card in an Epoxy grid. fullSpan = false keeps it
 * from spanning the whole row. setData writes the PrimeGoods text through setContent and then sets
 * the selection. Selection shows or hides the promotion tip and the check mark and picks a content
 * background. The highlighted flag is state shared by setHighlighted, setContent and
 * updateBackground. setHighlighted swaps between two colour and drawable sets, then re-applies the
 * background for the current selection.
 */
package com.selrolix.dalsaren.ui.prime.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.draberia.dalsaren.common.core.bindView
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.ui.prime.model.PrimeGoods
import unnamed.AppColors
import unnamed.DimenUtils
import unnamed.ThemeUtils
import unnamed.setCornerBackground

@ModelView(
    autoLayout = ModelView.Size.WRAP_WIDTH_WRAP_HEIGHT,
    fullSpan = false
)
class PrimeGoodsView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    private val promotionTextView: TextView by bindView(R.id.prime_member_benefits_tv)
    private val nameTextView: TextView by bindView(R.id.prime_lazycard_tv)
    private val remarkPriceTextView: TextView by bindView(R.id.prime_lazycard_remark_price_tv)
    private val checkImageView: ImageView by bindView(R.id.prime_lazycard_image)
    private val contentLayout: View by bindView(R.id.prime_card_content_layout)
    private val bgLayout: View by bindView(R.id.bg_layout)

    /**
     * -0x1 is 0xFFFFFFFF as a signed Int, which is opaque white in ARGB.
     */
    private val WHITE_COLOR = -0x1

    /**
     * Starts from the current dark-theme flag until setHighlighted sets it explicitly.
     */
    private var highlighted: Boolean = ThemeUtils.isDarkTheme()

    init {
        // Force dark is turned off on Q and later, so the system does not recolour the colours set
        // explicitly below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isForceDarkAllowed = false
        }
        // Attaches the layout to this view, so the bindView lookups resolve.
        LayoutInflater.from(context).inflate(R.layout.view_layout_lazycard_item, this, true)
        // This goes through the setSelected override, so the card starts with tip and check mark
        // hidden and no content background.
        isSelected = false
    }

    @ModelProp
    fun setHighlighted(highlighted: Boolean) {
        this.highlighted = highlighted
        if (highlighted) {
            promotionTextView.setBackgroundResource(R.drawable.lazycard_tip_bg_highlighted_bg)
            promotionTextView.setTextColor(AppColors.selected.text)
            nameTextView.setTextColor(WHITE_COLOR)
            bgLayout.setCornerBackground(
                color = AppColors.normal.background,
                radius = DimenUtils.dpToPx(3),
            )
            checkImageView.setImageResource(R.drawable.lazycard_check_tick_highlighted)
        } else {
            promotionTextView.setTextColor(AppColors.normal.text)
            promotionTextView.setBackgroundResource(R.drawable.lazycard_tip_bg)
            nameTextView.setTextColor(AOSPUtils.getColor(R.color.lightBlackColor))
            bgLayout.setBackgroundResource(R.drawable.bg_item_lazycard_selected_border)
            checkImageView.setImageResource(R.drawable.lazycard_check_tick)
        }
        // The highlighted and plain content drawables differ, so the background is picked again
        // using the view's current selected state.
        updateBackground(isSelected)
    }

    /**
     * The tip is taken to exist when the promotion text is not empty, so setContent should run
     * first. Example: selected, highlighted, promotion "x" gives
     * lazycard_item_bg_highlighted_content_with_tip. Not selected gives resource 0, which clears
     * the background.
     */
    fun updateBackground(selected: Boolean) {
        if (selected) {
            val tipExists = promotionTextView.text.isNotEmpty()
            if (highlighted) {
                contentLayout.setBackgroundResource(
                    if (tipExists) R.drawable.lazycard_item_bg_highlighted_content_with_tip
                    else R.drawable.lazycard_item_bg_highlighted_content_without_tip
                )
            } else {
                contentLayout.setBackgroundResource(
                    if (tipExists) R.drawable.lazycard_item_bg_content_with_tip
                    else R.drawable.lazycard_item_bg_content_without_tip
                )
            }
        } else {
            contentLayout.setBackgroundResource(0)
        }
    }

    @SuppressLint("SetTextI18n")
    fun setContent(
        title: String,
        subTitle: String,
        promotion: String,
        remarkPrice: String,
        strikeText: String,
    ) {
        // Assigning flags replaces all paint flags with just strike-through and anti-alias.
        if (strikeText.isNotEmpty()) {
            remarkPriceTextView.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        }
        // Title and subtitle go on two lines. For example "A" and "B" become "A\nB".
        nameTextView.text = "$title\n$subTitle"
        // A non-empty strikeText wins. With strikeText "" and remarkPrice "R", the text shows "R".
        remarkPriceTextView.text = strikeText.ifEmpty { remarkPrice }
        promotionTextView.text = promotion
        if (highlighted) {
            promotionTextView.setBackgroundResource(R.drawable.lazycard_tip_bg_highlighted_bg)
        } else {
            promotionTextView.setBackgroundResource(R.drawable.lazycard_tip_bg)
        }
        // promotion 为空时的处理逻辑
        if (promotion.isEmpty()) {
            // An empty promotion replaces the drawable just set with a transparent background.
            promotionTextView.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    @ModelProp
    fun setData(goods: PrimeGoods) {
        // A null strike_text becomes an empty string, so the remark price is shown instead.
        setContent(
            goods.name,
            goods.display_price,
            goods.promotion,
            goods.remark,
            goods.strike_text ?: ""
        )
        // Selection is applied after the content, so setSelected sees the new promotion text when
        // it decides tip visibility and the background variant.
        setSelectedStatus(goods.isSelected)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // INVISIBLE rather than GONE keeps the tip's space, so the layout does not shift when
        // selection changes.
        promotionTextView.visibility =
            if (selected && promotionTextView.text.isNotEmpty()) VISIBLE else INVISIBLE
        checkImageView.visibility = if (selected) VISIBLE else INVISIBLE
        updateBackground(selected)
    }

    @CallbackProp
    fun setClickItemListener(listener: OnClickListener?) {
        // The whole card is the click target. A null listener removes the current one.
        setOnClickListener(listener)
    }

    @ModelProp
    fun setSelectedStatus(isSelected: Boolean) {
        // Goes through the overridden setSelected, so visibility and background update along with
        // the state.
        this.isSelected = isSelected
    }
}
