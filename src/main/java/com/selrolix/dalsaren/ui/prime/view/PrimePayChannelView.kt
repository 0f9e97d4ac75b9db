/*
 * Shows payment channels in a two-column grid through an Epoxy controller whose models follow the
 * HttpState in payModels. A success state yields one item per channel, a loading state yields one
 * fixed-height placeholder, and a failure state yields one error row with a retry action. Changing
 * payModels or style requests a rebuild. Item and retry taps are forwarded to the onChannelClick
 * and onRetryClick callbacks set by the owner.
 */
package com.selrolix.dalsaren.ui.prime.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.draberia.dalsaren.common.net.http.HttpState
import com.draberia.dalsaren.common.ui.LCRecyclerView
import com.selrolix.dalsaren.ui.prime.model.PayChannel
import unnamed.AppColors
import unnamed.ChannelErrorModel_
import unnamed.ChannelItemModel_
import unnamed.ChannelLoadingModel_
import unnamed.ChannelStyle
import unnamed.ViewClickUtils
import unnamed.dp

/**
 * 价格-支付渠道 View
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class PrimePayChannelView
@JvmOverloads constructor(context: Context, attr: AttributeSet? = null) : LCRecyclerView(context, attr) {
    // IgnoreRequireHashCode lets HttpState be a prop without Epoxy's hashCode check; an HttpState
    // of any other subtype builds no models.
    @set:ModelProp(options = [ModelProp.Option.IgnoreRequireHashCode])
    var payModels: HttpState<List<PayChannel>> = HttpState.HttpSuccessState(listOf<PayChannel>())
        set(value) {
            field = value
            requestModelBuild()
        }

    @set:ModelProp
    var style: ChannelStyle = AppColors.defaultStyle
        set(value) {
            field = value
            // The rebuild is skipped only when the state carries a non-null, empty list; a null
            // data value still rebuilds.
            if (payModels.data?.isEmpty() == true) {
                return
            }
            requestModelBuild()
        }
    var onChannelClick: ((PayChannel) -> Unit)? = null
    var onRetryClick: (() -> Unit)? = null
    private val itemSpacing = 10.dp
    private val loadingHeight = 80.dp

    init {
        setController(object : EpoxyController() {
            override fun buildModels() {
                if (payModels is HttpState.HttpSuccessState) {
                    (payModels as HttpState.HttpSuccessState<List<PayChannel>>).value.forEachIndexed { index, payChannel ->
                        ChannelItemModel_().run {
                            // Appending the index keeps IDs unique when two channels share a text,
                            // e.g. "A,0" and "A,1".
                            id(payChannel.text + "," + index)
                            channelId(payChannel.ident)
                            channelName(payChannel.text)
                            channelStyle(style)
                            iconResId(payChannel.icon.tinyRes)
                            selectState(payChannel.select)
                            itemPosition(index)
                            onClick(ViewClickUtils.clickListener(this@PrimePayChannelView) {
                                // The channel is looked up by index in payModels as it stands at
                                // click time, not in the list captured when the model was built.
                                payModels.data?.get(index)?.let {
                                    onChannelClick?.invoke(it)
                                }
                            })
                        }.let(this::add)
                    }
                } else if (payModels is HttpState.Loading) {
                    ChannelLoadingModel_().id("payChannel->Loading")
                        .height(loadingHeight)
                        .let(this::add)
                } else if (payModels is HttpState.Failure) {
                    ChannelErrorModel_().id("payChannel->error")
                        .topMargin(0f)
                        .errorTips((payModels as HttpState.Failure).message)
                        .clickText("点击重试")
                        .height(loadingHeight)
                        .onClick(ViewClickUtils.clickListener(this@PrimePayChannelView) {
                            onRetryClick?.invoke()
                        }).let { this.add(it) }
                }
            }
        })
        val gridLayoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
        layoutManager = gridLayoutManager
        addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                //设置左边的间距
                if (position % 2 == 1) {
                    outRect.left = itemSpacing
                }
                outRect.bottom = 10.dp
            }
        })
    }
}
