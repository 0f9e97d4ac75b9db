/*
 * Starts payments through the WeChat and Alipay client SDKs and sends a WeChat business web view
 * request. The WeChat calls share one IWXAPI that is created on first registration.
 * registerWeChatApi must therefore run before payWithWeChat or openEntrustWeb, and until then
 * those calls silently do nothing. The Alipay call uses no shared state and returns its result
 * directly.
 */
package com.selrolix.dalsaren.pay

import android.app.Activity
import android.content.Context

import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.selrolix.dalsaren.pay.alipay.AliPayResult

object PayUtils {

    private var wxApi : IWXAPI? = null

    /**
     * Copies the signed WeChat fields into a PayReq; the payment outcome is not returned here but
     * arrives later through the WeChat SDK.
     */
    fun payWithWeChat(credential: PayCredential) {
        wxApi?.apply {
            val payReq = PayReq().apply {
                this.appId = "YOUR_WECHAT_APP_ID"
                this.partnerId = credential.partnerid
                this.prepayId = credential.prepayid
                this.packageValue = credential.packaged
                this.nonceStr = credential.noncestr
                this.timeStamp = credential.timestamp
                this.sign = credential.sign
            }
            sendReq(payReq)
        }
    }

    /**
     * Only orderInfo goes to the SDK, and payV2 blocks until the Alipay flow ends, so callers need
     * to stay off the main thread.
     */
    fun payWithAliPay(credential: PayCredential, orderInfo: String, activity: Activity) : AliPayResult {
        val alipay = PayTask(activity)
        val result = alipay.payV2(orderInfo, true)
        val aliPayResult = AliPayResult(result)
        return aliPayResult
    }

    /**
     * Sends pre_entrustweb_id as the only query entry; like payWithWeChat it does nothing before
     * registration.
     */
    fun openEntrustWeb(pre_entrustweb_id: String){
        wxApi?.apply {
            val req = WXOpenBusinessWebview.Req().apply {
                this.businessType = 12
                val info = HashMap<String,String>()
                info["pre_entrustweb_id"] = pre_entrustweb_id
                this.queryInfo = info
            }
            sendReq(req)
        }
    }

    /**
     * The API object is created once and reused, but registerApp runs on every call.
     */
    fun registerWeChatApi(context: Context) {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true)
        }
        wxApi?.registerApp("YOUR_WECHAT_APP_ID")
    }
}
