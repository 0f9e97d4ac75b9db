/*
 * Receives WeChat payment callbacks in a transparent activity. onCreate and onNewIntent pass the
 * intent to the shared SDK API, which calls onReq or onResp here. Only responses whose type is the
 * pay command reach WeChatConnector.onPayResponse, and every other response is just logged. Each
 * callback finishes the activity. onCreate ignores the result of handleIntent, so an unhandled
 * intent leaves the activity open.
 */
package com.selrolix.dalsaren.wxapi

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.selrolix.dalsaren.common.base.BaseActivity
import com.selrolix.dalsaren.common.thridpartycomms.WeChatConnector
import com.selrolix.dalsaren.util.LCLogger

class WXPayEntryActivity : BaseActivity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        WeChatConnector.getWxApi().handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Replaces the stored intent so that later getIntent() calls see the newest one.
        setIntent(intent)
        WeChatConnector.getWxApi().handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq?) {
        baseReq?.let {
            LCLogger.logDebug(TAG, "onReq--baseReq:${it.transaction}")
        }
        finish()
    }

    override fun onResp(baseResp: BaseResp?) {
        baseResp?.let {
            LCLogger.logDebug(TAG, "openId = ${it.openId}, type = ${it.type}\uff0cerrCode = ${it.errCode}, errStr=${it.errStr}")

            // A null response, or a response of another type, goes straight to finish() without
            // notifying the connector.
            if (it.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
                LCLogger.logDebug(TAG, "onPayFinish,errCode=${it.errCode}")
                WeChatConnector.onPayResponse(it)
            }
        }

        finish()
    }

    private companion object {
        private const val TAG = "WXPayEntryActivity"
    }
}
