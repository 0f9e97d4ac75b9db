/*
 * Writes a text report for each uncaught exception, then passes the exception on to the handler
 * that was the default before this one. Building the instance installs it as the default; the
 * previous handler is read first because property initializers run before init. On a crash, app
 * and device details go into a shared map, and the stack traces are added after them. The report
 * is saved to the crash directory when storage is writable, and its text is returned.
 */
package app.analytics.event.crash

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import app.analytics.FileUtils
import app.analytics.event.CheckListLoadContinuation
import app.analytics.event.Logger
import app.analytics.event.ScreenUtils
import com.selrolix.dalsaren.LCApp
import java.io.File
import java.io.FileOutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Locale

internal class CrashHandler : Thread.UncaughtExceptionHandler {

    fun initialize() {

    }

    /**
     * This is read before init replaces the default, so it holds the earlier handler that every
     * crash is forwarded to.
     */
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

    private val exceptionInfo = hashMapOf<String, String>()

    private val dateFormatter = SimpleDateFormat("yyyy.MM.dd_HH:mm:ss", Locale.CHINA)

    init {
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    fun collectDeviceInfo(context: Context) {
        try {
            val packageManager = context.packageManager
            val packageInfo =//基础项
                    packageManager.getPackageInfo(
                            context.packageName,
                            PackageManager.GET_ACTIVITIES
                    )
            packageManager?.run {
                exceptionInfo["versionName"] = packageInfo.versionName
                exceptionInfo["versionCode"] = packageInfo.versionCode.toString()

                exceptionInfo["Android Device"] = Build.MODEL
                exceptionInfo["Android Version"] = Build.VERSION.RELEASE
                exceptionInfo["Android Device Display"] =
                        ScreenUtils.getScreenHeight(context).toString() +
                                " * " + ScreenUtils.getScreenWidth(context)
            }
        } catch (e: PackageManager.NameNotFoundException) {

        }

    }

    fun saveCrashLog(e: Throwable): String? {
        val crashInfo = StringBuilder()
        exceptionInfo.entries.forEach {
            crashInfo.append("${it.key} = ${it.value}\n")
        }
        val writer = StringWriter()
        val printerWriter = PrintWriter(writer)
        e.printStackTrace(printerWriter)
        // printStackTrace already prints the Caused by sections, so this loop prints each cause
        // again as its own full trace.
        var throwable = e.cause
        while (throwable != null) {
            throwable.printStackTrace(printerWriter)
            throwable = throwable.cause
        }

        //获取crash的堆栈
        printerWriter.close()
        // The PrintWriter is closed first, which flushes its buffer, so this text is complete.
        val stackTrace = writer.toString()
        crashInfo.append(stackTrace)

        //保存文件
        try {
            val now = System.currentTimeMillis()
            // The raw milliseconds keep the names apart for two crashes in the same second.
            val fileName = "crash-${dateFormatter.format(now)}-$now.txt"

            // If storage is not writable, nothing is saved, but the text is still returned.
            if (CheckListLoadContinuation.isStorageWritable()) {
                val file = File(crashDir)

                if (file.exists().not()) {
                    file.mkdirs()
                }

                FileOutputStream("${file.absolutePath}/$fileName").run {
                    write(crashInfo.toString().toByteArray())
                    close()
                }
            }
            return crashInfo.toString()
        } catch (ex: Exception) {
            logger.debug(ex.toString())
        }

        return null
    }

    /**
     * The report is written before the earlier handler takes control; a null throwable is
     * forwarded without a report.
     */
    override fun uncaughtException(t: Thread, e: Throwable?) {
        if (e == null) {
            defaultHandler.uncaughtException(t, null)
            return
        }
        handleException(e)
        defaultHandler.uncaughtException(t, e)
    }

    fun handleException(ex: Throwable): String? {
        collectDeviceInfo(LCApp.appContext)
        return saveCrashLog(ex)
    }

    // Lazily creates the single instance on first access
    private object Holder {
        /**
         * Built on the first call to get(), and that call installs the handler.
         */
        val instance = CrashHandler()
    }

    companion object {
        val crashDir = FileUtils.getRootDir() + "/crash"

        val logger = Logger(false, "CrashManager")

        fun get() = Holder.instance
    }
}
