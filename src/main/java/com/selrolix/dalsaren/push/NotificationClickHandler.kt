/*
 * Handles clicks on Umeng push notifications. A custom-action click is reported to
 * PushAutoTrackHelper and logged, and its parsed custom payload goes to KtxUmeng.handlePushClick.
 * An open-activity click is reported, passed to Umeng's default handling, then logged.
 */
package com.selrolix.dalsaren.push

import android.content.Context
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.entity.UMessage
import com.selrolix.dalsaren.model.push.PushContent
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.umeng.KtxUmeng

/**
 * @description um推送点击处理
 */
class NotificationClickHandler : UmengNotificationClickHandler() {

    //处理推送（自定义）
    override fun dealWithCustomAction(context: Context?, msg: UMessage) {
        //sensor 友盟推送事件
        PushAutoTrackHelper.onUMengNotificationClick(msg)
        LCLogger.logDebug(
            "Push",
            "um推送触发点击---当前自定义消息:[${msg.custom}]"
        )
        val umContent = PushContent.getUmContent(msg.custom)
        // If context is null, the method returns here without handling the click, after the
        // payload has already been parsed.
        KtxUmeng.handlePushClick(umContent, context ?: return)
    }


    override fun openActivity(context: Context?, msg: UMessage?) {
        PushAutoTrackHelper.onUMengNotificationClick(msg)
        super.openActivity(context, msg)
        LCLogger.logDebug(
            "Push",
            "um推送触发openActivity---当前自定义消息:[${msg?.custom}]"
        )
    }

}
