/*
 * Holds the state of the payment screen. onRefreshChannel loads either the plain or the signed
 * channels on an IO coroutine, marks the first one as chosen, and posts the list to channels as
 * Success, Empty or Error. selectChannel then moves the single select flag within that posted list
 * and stores the chosen ident in selectedIdent, which isAlipay and isWechat read. reset clears
 * payType, orderNo, signed and refreshing, but it leaves selectedIdent and the channel list as
 * they are.
 */
package com.selrolix.dalsaren.ui.prime

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.draberia.dalsaren.common.ktx.launchIO
import com.draberia.dalsaren.common.net.RvState
import com.draberia.dalsaren.common.net.http.HttpState
import com.draberia.dalsaren.common.ui.BaseViewModel
import com.selrolix.dalsaren.common.AOSPUtils

class PrimePayViewModel : BaseViewModel() {

    /**
     * 是否是已签约的渠道
     */
    var signed = false

    /**
     * 是否需要重复刷新
     */
    @Volatile
    var refreshing: Boolean = false

    private val _channels = MutableLiveData<RvState<List<PayChannel>>>()
    val channels: LiveData<RvState<List<PayChannel>>> = _channels

    /**
     *当前选中的渠道打标识
     */
    var selectedIdent: String = ""

    /**
     * 支付下单payType
     */
    var payType: String = ""
    val isAlipay: Boolean
        get() = selectedIdent.contains("alipay")
    val isWechat: Boolean
        get() = selectedIdent.contains("wechat")

    /**
     * 订单单号
     */
    var orderNo: String = ""

    fun reset() {
        payType =""
        refreshing = false
        signed = false
        orderNo =""
    }

    /**
     * Returns false if no Success list has been posted yet or if AOSPUtils.isNotInMyRange rejects
     * the position. The flags are changed in place on the posted items, and nothing is posted
     * again.
     */
    fun selectChannel(position: Int): Boolean {
        (_channels.value as? RvState.Success<List<PayChannel>>)?.data?.apply {
            if (AOSPUtils.isNotInMyRange(this, position)) return false
            forEach { it.select = false }
            this[position].select = true
            selectedIdent = this[position].ident
            return true
        }
        return false
    }

    /**
     *　签约模式
     */
    fun onRefreshChannel(isSign: Boolean) {
        launchIO {
            when (val state =
                if (!isSign) PrimeRepository.instance().fetchChannels()
                else PrimeRepository.instance().fetchSignedChannels()
            ) {
                is HttpState.Success -> {
                    if (state.data.isEmpty()) {
                        _channels.postValue(RvState.Empty)
                    } else {
                        // Chooses the first channel by default, so selectedIdent already matches
                        // the list before observers receive it.
                        state.data.first().let {
                            selectedIdent = it.ident
                            it.select = true
                        }
                        _channels.postValue(RvState.success(state.data))
                    }
                }
                is HttpState.Error -> {
                    _channels.postValue(RvState.error(state))
                }
            }
        }
    }

}
