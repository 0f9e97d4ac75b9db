/*
 * Hosts WeChat SDK callbacks in a transparent activity. onCreate and onNewIntent hand the current
 * intent to the shared API from WeChatConnector, which calls back onReq or onResp on this
 * instance. Requests are only logged, and responses are passed to WeChatConnector. Each callback
 * ends with finish().
 */
package com.selrolix.dalsaren.wxapi

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.umeng.socialize.weixin.view.WXCallbackActivity
import com.selrolix.dalsaren.common.thridpartycomms.WeChatConnector
import com.selrolix.dalsaren.util.LCLogger

class WXEntryActivity : WXCallbackActivity() {
    private var lastRespTimeMillis: Long = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // If the SDK does not handle the intent, no callback will arrive to close the blank
        // activity, so it finishes here.
        if (!WeChatConnector.getWxApi().handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Keeps getIntent() in step with the intent now being handled.
        setIntent(intent)
        WeChatConnector.getWxApi().handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq?) {
        baseReq?.let {
            logger.logInfo("onReq--baseReq:${it.transaction}")
        }

        finish()
    }

    override fun onResp(baseResp: BaseResp?) {
        val now = System.currentTimeMillis()
        // Ignore responses arriving within 300 ms of the previous one
        if (now - lastRespTimeMillis > 300) {
            // Only responses that are accepted move the timestamp. For example, with the last one
            // accepted at 1000 ms, a response at 1250 ms is dropped and one at 1301 ms is
            // accepted.
            lastRespTimeMillis = now
            WeChatConnector.onResponse(baseResp)
        }
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        lastRespTimeMillis = 0
    }

    companion object {
        private val logger = LCLogger(tag = WXEntryActivity::class.java.simpleName)
    }
}
