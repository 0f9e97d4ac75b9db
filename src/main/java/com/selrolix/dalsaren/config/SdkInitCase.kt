/*
 * Starts the app's third-party services in one pass: crash reporting, push, two analytics
 * trackers, share, pay, the rating prompt, font scale capture, video preload and the network
 * observer. initSdks takes the application object from LCApp for nearly every call and uses the
 * passed context only for Appirater.launch. Crash reporting is set up before everything else, and
 * in debug builds that step does nothing.
 */
package com.selrolix.dalsaren.config

import android.app.Application
import android.content.Context
import com.tencent.bugly.crashreport.CrashReport
import com.draberia.dalsaren.common.ktx.NetWorkManager
import com.selrolix.dalsaren.dev.sp.DevRegistry
import com.selrolix.dalsaren.pay.PayUtils
import com.selrolix.dalsaren.persistence.sharedpref.LCConfigRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.play.cache.VideoCacheManager
import com.selrolix.dalsaren.push.GTKtx
import com.selrolix.dalsaren.shareloginlib.LCShareUntil
import com.selrolix.dalsaren.track.TrackManager
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.Appirater
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.dalsaren.util.track.CommonTrackParams
import com.selrolix.dalsaren.util.umeng.KtxUM

class SdkInitCase {
    fun initSdks(context: Context) {
        val application: Application = LCApp.application
        // 初始化线上日志
        initCrashReport(application, LCConstants.isDebug)
        GTKtx.initPush(application)
        KtxUM.initUM(application, taegetProcess = false)
        TrackManager.getTracker()
            .initTracker(
                application,
                "167985",
                LCConstants.isDebug, 3784,
                "2.9.0", AppUtils.appChannel(), true
            )
        // 初始化 sa神策
        TrackManager.getSensors()
            .initTrack(
                application,
                "http://trackbeat.example/sa?project=lanfan",
                CommonTrackParams(),
                UserRegistry.deviceId(),
                LCConstants.isDebug,
                DevRegistry.devFlag()
            )
        // 分享
        LCShareUntil.initShare(application)

        PayUtils.initPay(application)
        Appirater.launch(context)
        // Runs after the sensors tracker has read DevRegistry.devFlag(), so that tracker got the
        // flag's value from before this reset.
        DevRegistry.setDevMode(false)
        // 屏幕缩放
        LCConfigRegistry.setFontScale(application.resources.configuration.fontScale)
        TrackUtil.flush()
        VideoCacheManager.initPreload(LCApp.application)
        NetWorkManager.addNetWorkObserver()
    }


    /**
     * Returns at once in debug builds. Otherwise it builds a UserStrategy with channel, version,
     * package name, device id and a report delay of 1000, starts Bugly with false as its debug
     * flag, and then sets the user id.
     */
    fun initCrashReport(context: Context, isDebug: Boolean) {
        if (isDebug) {
            return
        } else {
            val strategy = CrashReport.UserStrategy(context)
            strategy.setAppChannel(AppUtils.appChannel())
            strategy.setAppVersion("2.9.0")
            strategy.setAppPackageName("com.selrolix.dalsaren")
            strategy.setDeviceID(UserRegistry.deviceId())
            strategy.setAppReportDelay(1000)

            CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy)
            CrashReport.setUserId(UserRegistry2.userId())
        }


    }
}
