/*
 * Groups app-wide Android helpers in one singleton, most of them reaching the system through
 * LCApp.appContext rather than a caller's context. Object initialization runs initAndroidConstants
 * before the screen-derived sizes below are computed, and getPlayerHeight combines those sizes
 * with VideoScreenConfig. Process checks use three sources in turn: the API 28 call, then
 * reflection, then the running-process list. WorkManager access falls back to initWorkManager when
 * getInstance throws. The remaining helpers launch intents, read package data, adjust volume or
 * format ingredient-style amounts.
 */
package com.selrolix.dalsaren.util

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.webkit.WebSettings

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.work.Configuration
import androidx.work.WorkManager

import com.meituan.android.walle.WalleChannelReader
import com.skydoves.transformationlayout.TransformationCompat
import com.skydoves.transformationlayout.TransformationLayout
import com.draberia.dalsaren.common.util.getDeviceScreenWidth
import com.draberia.dalsaren.common.util.initAndroidConstants
import com.draberia.dalsaren.common.util.isManufacturer
import com.draberia.dalsaren.common.util.NetworkUtils
import com.draberia.dalsaren.common.util.NumberUtils
import com.draberia.dalsaren.common.util.screenWidthPx
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.thridpartycomms.WeChatConnector
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.bumptech.glide.request.target.Target
import com.selrolix.dalsaren.io.engine.jsapi.JsGlobalAPi
import com.selrolix.dalsaren.persistence.sharedpref.LCConfigRegistry
import com.selrolix.dalsaren.ui.video.config.VideoScreenConfig

import wendu.dsbridge.DWebView

object AppUtils {
    /**
     * Returns the object itself, so an instance-style accessor yields the same singleton.
     */
    val sharedInstance: AppUtils
        get() = this

    /** Height of the content view (plus the navigation bar unless full screen), set by BaseActivity after layout. */
    var contentViewHeight: Int = 0

    /** Height of the window's decor view, set by BaseActivity after layout. */
    var decorViewHeight: Int = 0

    fun getSdkVersion(): Int = android.os.Build.VERSION.SDK_INT

    /**
     * Kotlin runs init blocks and property initializers in textual order, so this runs before
     * aspectHeight is computed.
     */
    init {
        initAndroidConstants()
    }

    /**
     * Height of a 9:16 area spanning the screen width, e.g. 1080 px wide gives 1080 / 9 * 16 =
     * 1920; mutable and read by getPlayerHeight.
     */
    @JvmField
    var aspectHeight = (getDeviceScreenWidth() / 9.0f * 16).toInt()
    /**
     * 77 dp converted to whole pixels once, when the object initializes.
     */
    @JvmField
    val actionBarHeight = DimensionUtil.dpToPxInt(77)

    /**
     * The JvmName on each getter avoids a JVM signature clash with the isSamsung()/isXiaomi()
     * functions declared below.
     */
    @JvmStatic
    val isSamsung: Boolean
        @JvmName("samsung") get() = isManufacturer("samsung")

    @JvmStatic
    val isXiaomi: Boolean
        @JvmName("xiaomi") get() = isManufacturer("xiaomi")

    @JvmStatic
    fun isXiaomi(): Boolean = isXiaomi

    fun isSamsung(): Boolean = isSamsung

    @JvmStatic
    fun openAppSettings() {
        val intent = Intent().apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // A "package" scheme URI selects this app's own details page in system settings.
            data = Uri.fromParts("package", LCApp.appContext.packageName, null)
        }
        LCApp.appContext.startActivity(intent)
    }

    @JvmStatic
    @SuppressLint("SetJavaScriptEnabled")
    fun setupWebView(view: DWebView, injectJsApi: Boolean = true) {
        // When injectJsApi is false, pages in this view get no JsGlobalAPi bridge object.
        if (injectJsApi) {
            view.addJavascriptObject(JsGlobalAPi(), "")
        }

        view.settings.apply {
            javaScriptEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            domStorageEnabled = true
            // mixedContentMode exists only from API 21; compatibility mode lets secure pages load
            // some insecure content.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
        }
    }

    /**
     * Prefers the channel Walle reads from the installed APK; when none is found, returns a store
     * name chosen by the beta flag.
     */
    fun getChannelName(context: Context = LCApp.appContext): String {
        return WalleChannelReader.getChannel(context)
            ?: if (LCConstants.isBetaBuild) "googleplay-beta" else "googleplay"
    }

    /**
     * Same value as getSdkVersion(); the JvmName keeps the property getter from clashing with that
     * function on the JVM.
     */
    @JvmStatic
    val sdkVersion: Int
        @JvmName("sdkVersionValue") get() = Build.VERSION.SDK_INT

    fun getDrawable(@androidx.annotation.DrawableRes drawableRes: Int, context: Context = LCApp.appContext): android.graphics.drawable.Drawable? {
        return ContextCompat.getDrawable(context, drawableRes)
    }

    fun getColor(@ColorRes colorRes: Int, context: Context = LCApp.appContext): Int {
        return ContextCompat.getColor(context, colorRes)
    }

    /**
     * Screen height minus the 9:16 area and the action bar, e.g. 2400 - 1920 - actionBarHeight;
     * nothing clamps it, so a short screen yields a negative value.
     */
    fun getPlayerHeight(): Int = VideoScreenConfig.screenHeight - aspectHeight - actionBarHeight

    fun startActivityWithTransition(transformationLayout: TransformationLayout, intent: Intent) {
        // The transformation animation is used only on API 26 and above; older devices start the
        // activity with no transition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            TransformationCompat.startActivity(transformationLayout, intent)
        } else {
            transformationLayout.context.startActivity(intent)
        }
    }

    fun joinWithComma(words: List<String>): String {
        return words.joinToString(",")
    }

    fun adjustVolume(raise: Boolean) {
        // Returns silently when the audio service is unavailable.
        val am = LCApp.appContext.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
            ?: return
        if (raise) {
            // Each call moves the music stream one step and shows the system volume panel.
            am.adjustStreamVolume(
                AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                AudioManager.FLAG_SHOW_UI
            )
        } else {
            am.adjustStreamVolume(
                AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                AudioManager.FLAG_SHOW_UI
            )
        }
    }

    /** Loads [url] into the image cache at its original size, ahead of showing it. */
    fun preloadImage(url: String) = ImageLoader.instance.preload(url, Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)

    /**
     * Logs both the installed flag and the supported API level, but returns only whether the app
     * is installed.
     */
    fun isWeChatInstalled(): Boolean {
        val api = WeChatConnector.getWxApi()
        LCLogger.logDebug(
            "isWeChatAppInstalled",
            "isWXAppInstalled = ${api.isWXAppInstalled},wxAppSupportAPI = ${api.wxAppSupportAPI}"
        )
        return api.isWXAppInstalled
    }

    /**
     * The main process is the one whose name equals the package name.
     */
    fun isMainProcess(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName() == context.packageName
        } else {
            // Below API 28, reflection is tried first; a null result falls through to scanning
            // running processes for this pid.
            val cpn = getCurrentProcessName()
            if (cpn != null) {
                return cpn == context.packageName
            }

            // otherwise return whether the package name is the same as the current process
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val processInfos = am.runningAppProcesses
            val mainProcessName = context.packageName
            val myPid = Process.myPid()
            for (info in processInfos) {
                if (info.pid == myPid && mainProcessName == info.processName) {
                    return true
                }
            }
            false
        }
    }

    fun isCurrentProcessMain() = isMainProcess(LCApp.appContext)

    fun getPid(): Int = Process.myPid()

    fun isInBackground() = ActivityLifecycle.getInstance().activityCount == 0

    /**
     * Calls the hidden ActivityThread.currentProcessName() by reflection; any thrown error or a
     * non-String result yields null.
     */
    @SuppressLint("DiscouragedPrivateApi", "PrivateApi")
    fun getCurrentProcessName(): String? {
        var processName: String? = null

        try {
            val activityThreadClass =
                Class.forName("android.app.ActivityThread", false, Application::class.java.classLoader)
            val method = activityThreadClass.getDeclaredMethod("currentProcessName")
            method.isAccessible = true

            val result: Any? = method.invoke(null)

            if (result is String) {
                processName = result
            }

            return processName
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        return null
    }


    /**
     * Returns true once an activity is launched, or false after a toast when no app can handle the
     * URI; other exceptions propagate.
     */
    fun openUriInBrowser(uri: String): Boolean {
        val intent = AOSPUtils.newTask(Intent().apply {
            action = Intent.ACTION_VIEW
            data = Uri.parse(uri)
        })

        try {
            LCApp.appContext.startActivity(intent)
            return true
        } catch (e: ActivityNotFoundException) {
            ToastUtil.show("您的手机没有安装此应用！")
        }

        return false
    }

    /**
     * WorkManager.initialize throws when WorkManager is already initialized; that error is caught
     * and only logged, so repeated calls do no harm. Both executors share the AsyncTask thread
     * pool.
     */
    fun initWorkManager() {
        try {
            val configuration = Configuration.Builder().apply {
                setExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
                setTaskExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            }.build()
            WorkManager.initialize(LCApp.appContext, configuration)
        } catch (e: Exception) {
            LCLogger.logDebug("AppUtils", "$e")
        }
    }

    /**
     * Returns the first capture group of [regex] in the intent's data URI,
     * null without data and "" when nothing matches.
     */
    fun matchUriGroup(intent: Intent, regex: String) = intent
        .data
        ?.toString()
        ?.let { src ->
            Regex(regex).find(src)
                ?.groupValues
                ?.getOrNull(1) ?: ""
        }

    /**
     * getInstance throws when WorkManager has not been initialized; the fallback initializes it
     * and retries once, and a second failure propagates.
     */
    fun getWorkManager(): WorkManager {
        return try {
            WorkManager.getInstance(LCApp.appContext)
        } catch (e: Exception) {
            initWorkManager()
            WorkManager.getInstance(LCApp.appContext)
        }
    }

    @Suppress("DEPRECATION")
    @Throws(PackageManager.NameNotFoundException::class)
    fun getVersionCode(): Long {
        val packageInfo = LCApp.appContext.packageManager
            .getPackageInfo(LCApp.appContext.packageName, 1)
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            packageInfo.versionCode.toLong()
        } else packageInfo.longVersionCode
    }


    fun getStringRes(@StringRes strRes: Int): String {
        return LCApp.appContext.getString(strRes)
    }

    fun canUseNetwork(): Boolean {
        return LCConfigRegistry.enablePersonalized && NetworkUtils.isNetworkConnected
    }

    /**
     * A null versionName is returned as an empty string.
     */
    fun getVersionName(): String {
        val packageService = LCApp.appContext
        return LCApp.appContext.packageManager.getPackageInfo(packageService.packageName, 0).versionName
            ?: ""
    }

    /**
     * Formats an amount followed by its unit; the fractional part is shown as a
     * vulgar fraction unless the unit is g or ml.
     */
    fun formatAmount(
        amount: Float,
        unit: String?
    ): String {
        // Despite its name, fractionStr holds the whole-number part, and fraction the remainder
        // rounded to four decimals; e.g. 1.5 gives 1.0 and 0.5.
        val fractionStr = Math.floor(amount.toDouble()).toFloat()
        val fraction = Math.round((amount - fractionStr) * 10000) / 10000f

        // A zero whole part prints nothing, so 0.3 becomes just "⅖" plus the unit.
        var s = if (fractionStr > 0) fractionStr.toString().split(".").first() else ""
        // For g and ml, the whole amount is reformatted by NumberUtils at scale 1 instead of using
        // fraction symbols.
        if (unit == "g" || unit == "ml") {
            s = NumberUtils.formatDecimal(number = amount.toString(), scale = 1)
        } else if (fraction != 0f) {
            // Each remainder rounds up to the next listed fraction, e.g. 1.3 falls in the 0.4 band
            // and gives "1⅖"; an exact whole number keeps only its integer part.
            s = when {
                fraction <= 0.2f -> s + "⅕" //0.2
                fraction <= 0.25f -> s + "¼" //0.25
                fraction <= 0.4f -> s + "⅖" //0.4
                fraction <= 0.5f -> s + "½" //0.5
                fraction <= 0.6f -> s + "⅗" //0.6
                fraction <= 0.75f -> s + "¾" //0.75
                fraction <= 0.8f -> s + "⅘" //0.8
                else -> {
                    // Remainders above 0.8 round the amount up to the next whole number, e.g. 2.9
                    // gives "3".
                    Math.ceil(amount.toDouble()).toFloat().toString().split(".").first()
                }
            }
        }
        return "$s$unit"
    }

    /**
     * Puts the text on the clipboard as plain text with the label "text", then shows a
     * confirmation toast.
     */
    fun copyToClipboard(text: String) {
        val clipboard =
            LCApp.appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("text", text)
        clipboard.setPrimaryClip(clip)
        ToastUtil.show("已复制到剪贴板")
    }

    /**
     * Preloads at screen width by a 9:16 height, e.g. 1080 px wide requests 1080 x 1920.
     */
    fun loadImageToFit(url: String) {
        val width = screenWidthPx(LCApp.appContext)
        ImageLoader.instance.preload(url, width, (width.toFloat() / 9 * 16).toInt())
    }
}
