/*
 * Sets up the application process at startup, keeps one global handle to the application object,
 * and ends a user session by wiping locally stored user data. onCreate assigns appContext before
 * anything else, so every companion accessor can be used from then on; reading them earlier throws
 * because the field is lateinit. Library setup runs only on a first launch or in the main process.
 * Non-dev builds then start a looper keep-alive, and every process finishes by calling
 * FinalizerWatchdogDaemonKiller. The companion's init block registers the pull-to-refresh header
 * when the LCApp class loads, which is before onCreate runs.
 */
package com.selrolix.dalsaren.config

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.os.Looper
import android.util.Log
import android.widget.TextView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.mvrx.Mavericks
import com.chad.library.adapter.base.module.LoadMoreModuleConfig
import com.didiglobal.booster.instrument.FinalizerWatchdogDaemonKiller
import com.jeremyliao.liveeventbus.LiveEventBus
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.LogcatLogStrategy
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import com.pelvetix.statex.view.StateViewConfig
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.draberia.dalsaren.common.BaseApplication
import com.draberia.dalsaren.common.core.getDefaultDispatcher
import com.draberia.dalsaren.common.core.getSerialDispatcher
import com.draberia.dalsaren.common.ui.state.compose.StateComposeConfig
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.dev.DevManager
import com.selrolix.dalsaren.io.repositories.UserRepository
import com.selrolix.dalsaren.persistence.sharedpref.LCConfigRegistry
import com.selrolix.dalsaren.persistence.sharedpref.NotificationRegistry
import com.selrolix.dalsaren.persistence.sharedpref.RecipeRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.persistence.sqlitedb.getRecipeDataBase
import com.selrolix.dalsaren.track.TrackManager
import com.selrolix.dalsaren.ui.settings.LcLoginEvent
import com.selrolix.dalsaren.util.ActivityLifecycle
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.FloatingManager
import com.selrolix.dalsaren.util.LCLogger
import com.draberia.dalsaren.common.util.RxUtil
import com.selrolix.dalsaren.util.adapter.LcBrvLoadMoreView
import com.selrolix.dalsaren.util.crash.CrashManager
import com.selrolix.dalsaren.util.umeng.KtxUmeng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LCApp : BaseApplication() {

    /**
     * Posts a runnable to handler. Inside it, Looper.loop() keeps processing that thread's queue.
     * When a message throws, the Throwable escapes loop(), is logged here, and the while(true)
     * calls loop() again, so later messages still run.
     */
    fun postKeepAlive() {
        // Re-enter the main looper after an uncaught exception so the app keeps running
        handler.post {
            //noinspection InfiniteLoopStatement
            while (true) {
                try {
                    Looper.loop()
                } catch (e: Throwable) {
                    // The full stack trace is built before the type check, but a SecurityException
                    // logs only its toString(), which leaves out the trace.
                    val log = Log.getStackTraceString(e)
                    when (e) {
                        is SecurityException -> {
                            Log.e("LCApp", e.toString())
                        }
                        else -> {
                            val match = log.contains("Toast", false)
                            if (match) {
                                Log.e("LCApp", log)
                            } else {
                                Log.e("LCApp", log)
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Sets app-wide defaults for the view-based and Compose loading, error and empty states; it
     * has to run before any screen shows one of these states.
     */
    fun initState() {
        // 添加全局配置
        StateViewConfig.instance.apply {
            loadingLayout = R.layout.layout_loading
            errorLayout = R.layout.layout_error
            emptyLayout = R.layout.layout_empty
            retryIds = intArrayOf(R.id.button, R.id.layout, R.id.tv_errorMsg)
            // Writes the error into tv_errorMsg. A non-null t shows t.toString(); a null t falls
            // back to msg_network_error.
            errorTextBinder = { it, t ->
                val tv = it.findViewById<TextView>(R.id.tv_errorMsg)
                tv.text = t?.toString() ?: getString(R.string.msg_network_error)
            }
        }

        //初始化默认的 compose page

        StateComposeConfig.instance.apply {

            // An empty lambda, so nothing is drawn while the state is loading.
            loadingContent = { }

            // The heading is the message of the error held in it.value, and a fixed error tip line
            // appears under it.
            errorContent = {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = it.value.message,
                        modifier = Modifier.padding(bottom = 7.dp),
                        color = LcTheme.composeColors.text,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Text(
                        text = getString(com.selrolix.lcactionbar.R.string.error_tips_error),
                        color = LcTheme.composeColors.text,
                        fontSize = 14.sp,
                    )
                }
            }

            // The text is used only when data.value is a String. For example, "No recipes" is
            // shown as is, while null or an Int falls back to str_empty.
            emptyContent = { data ->
                val emptyText = data.value as? String ?: getString(R.string.str_empty)
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = emptyText,
                        modifier = Modifier.padding(bottom = 7.dp),
                        color = LcTheme.composeColors.text,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Text(
                        text = getString(com.selrolix.lcactionbar.R.string.error_tips_error),
                        color = LcTheme.composeColors.text,
                        fontSize = 14.sp,
                    )

                }
            }

        }


    }

    /**
     * Formats log output without thread info or stack frames and sends it to logcat under one
     * fixed tag.
     */
    fun initLogger() {
        val formatStrategy = PrettyFormatStrategy.newBuilder()
            .showThreadInfo(false)
            .methodCount(0)
            .methodOffset(0)
            .logStrategy(LogcatLogStrategy())
            .tag("lanfan")
            .build()

        val adapter = object : AndroidLogAdapter(formatStrategy) {
            // Ignores priority and tag, so Logger prints anything only when
            // LCConstants.isFirDevBuild() returns true, and it checks this on every log call.
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                return LCConstants.isFirDevBuild()
            }
        }

        Logger.addLogAdapter(adapter)
    }

    override fun onCreate() {
        super.onCreate()
        appContext = this
        val firstInto = LCConfigRegistry.instance.isFirstIntoApp
        KtxUmeng.preInit(this)
        val isFirDevBuild = LCConstants.isFirDevBuild()
        // Processes other than the main one skip all of this setup unless the first-launch flag is
        // set.
        if (firstInto || AppUtils.sharedInstance.isCurrentProcessMain()) {
            AppUtils.sharedInstance.initWorkManager()
            initLogger()
            RxUtil.init()


            registerActivityLifecycleCallbacks(ActivityLifecycle.instance)

            LiveEventBus.config()

            FloatingManager.init(this)

            // Becomes the default load-more footer for adapters that do not set their own.
            LoadMoreModuleConfig.defLoadMoreView = LcBrvLoadMoreView()

            //全局状态view设置
            initState()


            Mavericks.initialize(this)

            if (isFirDevBuild) {
                // Dev builds show the crash screen (CrashActivity) for an uncaught exception.
                CrashManager.getInstance().initialize()
                DevManager.init(this)
                    .addAction {
                        //模拟退出登录,清空用户信息
                        UserRegistry.instance.clearSession()
                    }
            }
        }
        // Only non-dev builds get the keep-alive, so in dev builds an uncaught exception reaches
        // CrashManager. This runs in every process, unlike the block above.
        if (!isFirDevBuild) {
            postKeepAlive()
        }
        // Runs last in onCreate, in every process and every build type.
        FinalizerWatchdogDaemonKiller.kill()
    }

    companion object {
        @get:JvmStatic
        @Volatile
        lateinit var appContext: Application

        /**
         * app, getApp(), instance, context and getContext() all return the same appContext object.
         */
        val app: Application
            @JvmName("app") get() = appContext

        @JvmStatic
        fun getApp(): Application = appContext

        val instance: Application
            @JvmName("instance") get() = appContext

        val context: Context
            @JvmName("context") get() = appContext

        fun getContext(): Context = appContext

        val resources: Resources
            get() = appContext.resources

        /** Ends the session, as the server asks when a login has expired: the suspend [logout] clears it all. */
        fun logout() {
            // Each call starts a new, untracked scope, so the caller cannot wait for it or cancel
            // it. It passes no callback, and it posts the logged-out event.
            CoroutineScope(getDefaultDispatcher()).launch { logout(needReLogin = false) }
        }

        /**
         * The companion is initialized when LCApp is loaded, so the header creator is in place
         * before any SmartRefreshLayout is built.
         */
        init {
            initSmartRefresh()
        }

        /**
         * 个性化定制下拉刷新样式
         */
        private fun initSmartRefresh() {
            // The creator is called for each layout that needs a default header.
            SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
                createRefreshHeader(
                    context,
                    layout
                )
            }
        }

        private fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader {
            layout.setPrimaryColorsId(
                com.selrolix.lcactionbar.R.color.colorPrimary,
                android.R.color.white
            )
            // The list content stays in place while the header is pulled, so the material spinner
            // draws over it.
            layout.setEnableHeaderTranslationContent(false)
            return MaterialHeader(context)
                .setColorSchemeResources(com.selrolix.lcactionbar.R.color.colorPrimary)
                .setProgressBackgroundColorSchemeResource(com.selrolix.lcshare.R.color.timestamp_text_color)
        }

        /**
         * First calls TrackManager.logout(), then clears the database pins and the registries,
         * then posts an event and runs the callback. It returns null when callback is null and
         * Unit when a callback ran.
         */
        suspend fun logout(needReLogin: Boolean = false, callback: (() -> Unit)? = null): Unit? {
            TrackManager.logout()
            // On the main thread the database and storage clearing moves to the default
            // dispatcher. On any other thread it runs inline on the calling thread.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                LCLogger.logDebug("LCApp", "兜底成功,选择io协程操作")
                withContext(getDefaultDispatcher()) {
                    UserRepository.getInstance().logout()
                    getRecipeDataBase().pinRecipeDao().clear()
                    UserRegistry.instance.reset()
                    UserRegistry2.instance.clear()
                    RecipeRegistry.instance.reset()
                    NotificationRegistry.instance.clearLatestReadId()
                    UserRepository.getInstance().logout()
                }
            } else {
                // Clears the same stores in the same order, inline.
                getRecipeDataBase().pinRecipeDao().clear()
                UserRegistry.instance.reset()
                UserRegistry2.instance.clear()
                RecipeRegistry.instance.reset()
                NotificationRegistry.instance.clearLatestReadId()
                UserRepository.getInstance().logout()
            }

            // Runs only after all clearing has finished. The block's value, callback?.invoke(),
            // becomes the return value.
            return withContext(getSerialDispatcher()) {
                // logout(needReLogin = true) skips the event, so only the callback learns that the
                // session ended.
                if (!needReLogin) EventBus.instance.postEvent(LcLoginEvent(false, "", false))
                callback?.invoke()
            }
        }

    }

}
