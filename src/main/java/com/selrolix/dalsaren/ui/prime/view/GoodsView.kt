/*
 * A full-width row that holds a horizontal, nested Epoxy list of goods and a subscribe label below
 * it. setData stores the list and asks the inner controller to rebuild. buildModels then turns
 * each goods into a GoodsItemModel_ with the shared enabled flag and the current click listener.
 * The text and the listener are set separately, and both may change between builds.
 */
package com.selrolix.dalsaren.ui.prime.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.draberia.dalsaren.common.core.bindView
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.applyPadding
import com.selrolix.dalsaren.ui.prime.model.PrimeGoods

import unnamed.GoodsItemModel_
import unnamed.ThemeUtils
import unnamed.dp

@ModelView(
    autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT,
    fullSpan = true
)
class GoodsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet) {

    private val rvGoods by bindView<EpoxyRecyclerView>(R.id.rvGoods)
    private val subscribeText by bindView<TextView>(R.id.subscribeText)

    /**
     * Read by goodsController on every build. Assigning it directly does not trigger a rebuild;
     * setData does.
     */
    var goods: List<PrimeGoods> = emptyList()
    /**
     * Starts from ThemeUtils and applies the same value to every item. A change takes effect only
     * on the next model build.
     */
    var itemEnabled: Boolean = ThemeUtils.isGoodsEnabled()
    private var clickListener: ((PrimeGoods) -> Unit)? = null

    private val goodsController = object : EpoxyController() {
        override fun buildModels() {
            // Each id pairs goods.id with the position, so equal goods ids stay distinct. For
            // example, two goods with id 7 at positions 0 and 1 get the ids (7,"0") and (7,"1").
            goods.forEachIndexed { index, goods ->
                GoodsItemModel_()
                    .id(goods.id, index.toString())
                    .data(goods)
                    .enabled(itemEnabled)
                    .selected(goods.isSelected)
                    .clickHandler(View.OnClickListener { clickListener?.invoke(goods) })
                    .addTo(this)
            }
        }

    }

    init {
        inflate(context, R.layout.view_goods, this)
        rvGoods.setController(goodsController)
        // The list scrolls sideways. Its padding is 5dp on the left and 24dp on the right and
        // bottom.
        rvGoods.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvGoods.applyPadding(
            left = dp(5),
            right = dp(24),
            bottom = dp(24)
        )
    }

    @ModelProp
    fun setData(data: List<PrimeGoods>) {
        this.goods = data
        // Without this call the inner list would keep showing the previous goods.
        goodsController.requestModelBuild()
    }

    @ModelProp
    fun setSubscribeText(text: String) {
        subscribeText.text = text
        // An empty string hides the label instead of leaving a blank gap.
        subscribeText.isVisible = text.isNotEmpty()
    }

    @CallbackProp
    fun setClickListener(listener: ((PrimeGoods) -> Unit)?) {
        clickListener = listener
    }
}
