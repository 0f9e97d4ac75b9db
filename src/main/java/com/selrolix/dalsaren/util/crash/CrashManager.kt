/*
 * Registers itself as the process-wide uncaught exception handler and turns a crash into a text
 * report. The constructor runs once, on first access to Loader.MANAGER through getInstance; it
 * saves the previous default handler and installs this one. On a crash, uncaughtException logs the
 * message. For fir dev builds it also collects device fields, builds a report of those fields plus
 * the stack traces, tries to write it to a timestamped file, and opens CrashActivity with it. In
 * both branches the saved handler then receives the crash.
 */
package com.selrolix.dalsaren.util.crash

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment

import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat

import com.draberia.dalsaren.common.util.getScreenHeight
import com.draberia.dalsaren.common.util.getScreenWidth
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.LCLogger

import java.io.File
import java.io.FileOutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.io.Writer
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 捕获全局异常
 */
class CrashManager private constructor() : Thread.UncaughtExceptionHandler {
    /**
     * 系统默认的 UncaughtException 处理类
     */
    private val defaultHandler: Thread.UncaughtExceptionHandler?

    /**
     * 用来存储设备信息
     */
    private val extraInfo = ArrayMap<String, String>()

    /**
     * Produces file names of the form crash-yyyy.MM.dd_HH:mm:ss-<millis>.txt; the millisecond
     * suffix keeps two crashes within the same second apart.
     */
    private val dateFormat = SimpleDateFormat("yyyy.MM.dd_HH:mm:ss", Locale.CHINA)

    init {
        // The previous handler must be read before the set call; otherwise the saved handler would
        // be this instance and forwarding would call back into itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    /**
     * A Kotlin object is created on first access under JVM class initialization, so the handler is
     * registered once, when getInstance is first called.
     */
    object Loader {
        val MANAGER = CrashManager()
    }

    companion object {
        private const val TAG = "CrashManager"
        val logger = LCLogger(tag = TAG)

        fun getInstance() = Loader.MANAGER
    }

    /**
     * 初始化：单例已在 Loader 中创建并注册，此处无需额外操作
     */
    fun initialize() {
    }

    /**
     * 构建错误报告
     *
     * @param [e] 异常
     * @return 错误日志
     */
    fun buildCrashReport(e: Throwable): String? {
        val log = StringBuilder()
        // extraInfo is empty until collectDeviceInfo has run, so a direct call produces no device
        // lines.
        for ((k, v) in extraInfo) {
            log.append("$k = $v\n")
        }
        // Before KitKat, without this permission the report holds only device info, with no stack
        // trace and no file.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT &&
            ContextCompat.checkSelfPermission(
                LCApp.context,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // 没有存储权限时不做后续操作
            return log.toString()
        }
        val writer: Writer = StringWriter()
        val printWriter = PrintWriter(writer)
        e.printStackTrace(printWriter)
        // After the top-level trace, each cause in the chain is printed in full.
        var cause = e.cause
        while (cause != null) {
            cause.printStackTrace(printWriter)
            cause = cause.cause
        }
        // Closing flushes the PrintWriter into the StringWriter before its text is read.
        printWriter.close()
        log.append(writer.toString())
        try {
            val time = System.currentTimeMillis()
            val fileName = "crash-" + dateFormat.format(time) + "-" + time + ".txt"
            // With no external files dir no file is written, and the report built so far is
            // returned.
            val path = LCApp.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.let {
                // Resolves to <external files dir>/Download/com.selrolix.dalsaren/crash.
                File(it.absolutePath + "/com.selrolix.dalsaren/crash")
            } ?: return log.toString()
            if (!path.exists()) {
                path.mkdirs()
            }
            val fileOutputStream = FileOutputStream(path.absolutePath + "/" + fileName)
            fileOutputStream.write(log.toString().toByteArray())
            fileOutputStream.close()
        } catch (e: Exception) {
            // Any I/O failure is only logged at debug level, and the in-memory report is still
            // returned.
            logger.logDebug(e.toString())
        }
        return log.toString()
    }

    fun getCrashLog(e: Throwable): String? {
        // Device fields are collected first so that they lead the report.
        collectDeviceInfo(LCApp.context)
        return buildCrashReport(e)
    }

    /**
     * 收集设备参数信息
     *
     * @param ctx
     */
    fun collectDeviceInfo(ctx: Context) {
        try {
            val pm = ctx.packageManager
            // If the lookup throws, the remaining keys are skipped. Values from an earlier call
            // stay, because the map is never cleared.
            val pi = pm.getPackageInfo(ctx.packageName, PackageManager.GET_ACTIVITIES)
            extraInfo["versionName"] = pi.versionName
            extraInfo["versionCode"] = AppUtils.getVersionCode().toString()
            extraInfo["Android Device"] = android.os.Build.MODEL
            extraInfo["Android Version"] = android.os.Build.VERSION.RELEASE
            // Gives a value such as "1080 * 2340", width first.
            extraInfo["Android Device Display"] =
                getScreenWidth(ctx).toString() + " * " + getScreenHeight(
                    LCApp.context
                )
        } catch (_: PackageManager.NameNotFoundException) {
        }
    }

    override fun uncaughtException(t: Thread, e: Throwable?) {
        // A null throwable or a null message is logged as an empty string.
        val crashReportInfo = e?.message ?: ""
        LCLogger.e(TAG, crashReportInfo)

        if (e == null) {
            defaultHandler!!.uncaughtException(t, null)
            return
        }

        e.printStackTrace()

        // Other builds skip report building, the file write and CrashActivity; only the log line
        // and the stack print happen.
        if (LCConstants.isFirDevBuild()) {
            CrashActivity.createIntent(
                getCrashLog(e) ?: ""
            ).let {
                LCApp.context.startActivity(it)
            }
        }
        defaultHandler!!.uncaughtException(t, e)
    }
}
