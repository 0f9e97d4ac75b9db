/*
 * Activity that receives vendor-channel push clicks through Umeng. It parses the intent's body
 * extra and passes it to KtxUmeng.handlePushClick, opens the home tab if anything throws, and then
 * finishes.
 */
package com.selrolix.dalsaren.push

import android.content.Intent
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.umeng.message.UmengNotifyClickActivity
import com.selrolix.dalsaren.model.push.PushContent
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.LcIntentUtils
import com.selrolix.dalsaren.util.umeng.KtxUmeng

/**
 * @description 另外方式处理点击
 */
class PushNotifyActivity : UmengNotifyClickActivity() {

    public override fun onMessage(intent: Intent) {
        PushAutoTrackHelper.onUMengActivityMessage(intent)
        super.onMessage(intent)
        try {
            // A missing body extra is replaced with an empty string before parsing.
            val body = intent.getStringExtra("body") ?: ""
            LCLogger.logDebug("Push", "um厂商推送触发点击---当前通知内容:[${body}]")
            val channelContent = PushContent.getChannelContent(body)
            KtxUmeng.handlePushClick(channelContent, this)
        } catch (th: Throwable) {
            LcIntentUtils.openHomeTab0(this)
            th.printStackTrace()
        }
        // finish() runs after both the normal path and the fallback, so this activity does not
        // stay open.
        finish()
    }
}
