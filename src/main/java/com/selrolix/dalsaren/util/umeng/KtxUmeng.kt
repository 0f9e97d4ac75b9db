/*
 * Sets up push messaging and analytics, and sends notification clicks to app screens. init is the
 * entry point: nothing happens when skipInit is true, the main process runs the full initUmeng on
 * a coroutine, and other processes run only preInit. initUmeng configures analytics, installs the
 * message and click handlers, registers for a push device token and then registers the vendor push
 * channels. handlePushClick tracks the click and maps the notification's link path to a screen,
 * using home tab 0 when there is no payload, no matching type or an exception.
 */
package com.selrolix.dalsaren.util.umeng

import android.app.Application
import android.content.Context
import com.tencent.tauth.Tencent
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.utils.UMUtils
import com.umeng.message.PushAgent
import com.umeng.message.api.UPushRegisterCallback
import com.draberia.dalsaren.common.core.serialDispatcher
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.io.repositories.TrackRepository
import com.selrolix.dalsaren.io.repositories.UserRepository
import com.selrolix.dalsaren.model.push.PushContent
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.push.MessageHandler
import com.selrolix.dalsaren.push.NotificationClickHandler
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.LcIntentUtils
import com.selrolix.dalsaren.util.UrlPathUtil
import com.selrolix.dalsaren.util.mainThreadScheduler
import com.selrolix.dalsaren.util.scope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.android.agoo.huawei.HuaWeiRegister
import org.android.agoo.mezu.MeizuRegister
import org.android.agoo.oppo.OppoRegister
import org.android.agoo.vivo.VivoRegister
import org.android.agoo.xiaomi.MiPushRegistar

/**
 * Umeng 推送 & 统计 一体化管理（纯 Kotlin 版）
 */
object KtxUmeng {
  /** 注册第三方推送 SDK */
  fun registerVendorPush(
    application: Application
  ) {
    HuaWeiRegister.register(application)                 // 华为推送
    MiPushRegistar.register(
      application,
      "YOUR_MI_PUSH_APP_ID",
      "YOUR_MI_PUSH_APP_KEY"
    ) // 小米推送
    VivoRegister.register(application)                  // Vivo 推送
    OppoRegister.register(
      application,
      "YOUR_OPPO_APP_KEY",
      "YOUR_OPPO_APP_SECRET"
    )
    MeizuRegister.register(
      application,
      "YOUR_MEIZU_APP_ID",
      "YOUR_MEIZU_APP_KEY"
    )
  }

  /** 推送服务启动 */
  fun startPushAgent(context: Context) {
    // onAppStart runs in a coroutine on the shared scope after a 200 ms delay, so this call
    // returns at once.
    scope.launch {
      delay(200)
      PushAgent.getInstance(context).onAppStart()
    }
  }

  fun setupPushHandlers(context: Context) {
    PushAgent.getInstance(context).apply {
      // The handlers for incoming messages and notification clicks are set to new instances on
      // each call.
      displayNotificationNumber = 0
      setMessageHandler(MessageHandler())
      setNotificationClickHandler(NotificationClickHandler())
    }
  }

  fun preInit(application: Application) {
    // Push setup runs before the analytics preInit, and both use the same app key and the channel
    // name from AppUtils.
    PushAgent.setup(
      application,
      "YOUR_UMENG_APP_KEY",  // AppId
      "YOUR_UMENG_MESSAGE_SECRET"   // AppSecret
    )
    UMConfigure.preInit(application, "YOUR_UMENG_APP_KEY", AppUtils.getChannelName(application))
  }

  fun initUmeng(application: Application) {
    UMConfigure.init(
      application,
      "YOUR_UMENG_APP_KEY",
      AppUtils.getChannelName(LCApp.appContext),
      UMConfigure.DEVICE_TYPE_PHONE,
      "YOUR_UMENG_MESSAGE_SECRET"
    )
    // 关闭友盟 SDK 日志
    UMConfigure.setLogEnabled(false)
    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
    UMConfigure.setProcessEvent(true)
    val pushAgent = PushAgent.getInstance(application)
    pushAgent.setResourcePackageName("com.selrolix.dalsaren")
    setupPushHandlers(application)
    // On success the token is stored in UserRegistry2.pushDeviceId and passed to
    // UserRepository.getRawData, whose result is observed on the main-thread scheduler and
    // subscribed with no handlers. A failure is only logged.
    pushAgent.register(object : UPushRegisterCallback {
      override fun onSuccess(deviceToken: String) {
        LCLogger.logDebug("Push", "push 注册成功：deviceToken：-------->  " + deviceToken)
        UserRegistry2.pushDeviceId = deviceToken
        UserRepository.instance.getRawData(deviceToken).observeOn(mainThreadScheduler).subscribe()
      }

      override fun onFailure(code: String, message: String) {
        LCLogger.logDebug("Push", "push 注册失败：-------->  " + "s:" + code + ",s1:" + message)
      }
    })
    registerVendorPush(application)
    Tencent.setIsPermissionGranted(true)
  }

  /**
   * 初始化入口
   */
  fun init(application: Application, skipInit: Boolean) {
    if (skipInit) return
    if (UMUtils.isMainProgress(application)) {
      // initUmeng runs as a coroutine on serialDispatcher, so init returns before the setup
      // finishes.
      scope.launch(serialDispatcher) {
        initUmeng(application)
      }
    } else {
      preInit(application)
    }
  }


  /** 点击通知后的跳转逻辑 */
  fun handlePushClick(content: PushContent.Content?, context: Context) {
    try {
      // A null payload goes to home tab 0 without tracking a click.
      if (content == null) {
        LCLogger.logDebug("Push", "推送行为携带的数据为null---默认操作回到主页")
        LcIntentUtils.openHomeTab0(context)
        return
      }

      val urlPath = content.l
      // The click is tracked before routing, with pt turned into a string, and the returned stream
      // is subscribed with no handlers.
      TrackRepository.instance.trackClick(content.pt.toString(), content.pid).subscribe()
      // The type string picks the screen. For example, "recipe" opens the recipe video with the id
      // taken from the same path, and any type not listed opens home tab 0.
      when (UrlPathUtil.resolveUrlType(urlPath)) {
        "recipe" -> LcIntentUtils.openRecipeVideo(context, UrlPathUtil.extractRecipeId(urlPath))
        "webview" -> LcIntentUtils.openWebView(context, urlPath)
        "note" -> LcIntentUtils.openNote(context, UrlPathUtil.extractNoteId(urlPath))
        "notification" -> LcIntentUtils.openNotifications(context)

        "story" -> LcIntentUtils.openStoryAlbum(context, UrlPathUtil.extractStoryId(urlPath))
        "digg-ranking" -> LcIntentUtils.openLeaderboard(context)
        "collect" -> LcIntentUtils.openHomeTab5(context)

        "pick-then-create" -> LcIntentUtils.openHomeTab2(context)
        "user" -> LcIntentUtils.openHomeTab3(context)

        else -> LcIntentUtils.openHomeTab0(context)
      }
    } catch (e: Exception) {
      // Any exception from tracking or routing ends here, so a bad payload still lands on home tab
      // 0.
      LcIntentUtils.openHomeTab0(context)
      LCLogger.logDebug("Push", "推送行为触发异常---" + e.message)
    }
  }
}
