/*
 * Shows a debug screen. On creation it samples the JVM heap figures and builds a ViewRoot holding
 * one bold red full-size TextView. The text lists the user id, the feed and plan prime groups from
 * TrackUtil, and the heap limit and usage in megabytes.
 */
package com.selrolix.dalsaren

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.bytedance.applog.AppLog
import com.lwjlol.viewmodelktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.util.ViewUtil
import com.selrolix.dalsaren.base.BaseActivity
import com.selrolix.dalsaren.common.dp
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.TrackUtil

class DebugActivity : BaseActivity() {

    /**
     * The ViewModel is taken from this activity's own store with the default factory, so repeated
     * lookups return the same DebugViewModel for this activity.
     */
    private val vietModel: DebugViewModel by LifecycleAwareLazy(this) {
        val factory = defaultViewModelProviderFactory
        ViewModelProvider(viewModelStore, factory).get(DebugViewModel::class.java)
    }

    @SuppressLint("AutoDispose", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sampled once before the view is built, so the shown figures are a snapshot that never
        // refreshes; maxMemory is the heap ceiling.
        val maxMemory = Runtime.getRuntime().maxMemory()
        val allocatedMemory = Runtime.getRuntime().totalMemory()
        val freeMemory = Runtime.getRuntime().freeMemory()
        // Used heap is the allocated heap minus its free part.
        val javaUsed = allocatedMemory - freeMemory


        AppUtils.initialize()

        setContentView(ViewRoot(this).apply {
            addView(TextView(context).apply {
                layoutParams = ViewUtil.getFullLayoutParams()
                setPadding(20.dp, 20.dp, 20.dp, 20.dp)
                gravity = Gravity.START
                setLineSpacing(0f, 1.3f)
                setTypeface(Typeface.DEFAULT_BOLD)
                setTextColor(Color.RED)
                // Bytes are divided by 1024 twice as floats, so 268435456 bytes shows as 256.0M;
                // trimMargin strips each line's indent up to the '|' marker.
                text = """userId = ${UserRegistry2.getUserId()}
| 当前 feed 组：${TrackUtil.getFeedGroup()}                      
| 当前 plan prime 组：${TrackUtil.getPlanPrimeGroup()}
|进程Java上限内存=${maxMemory * 1.0f / 1024 / 1024}M
|
|当前Java内存占用：${javaUsed * 1.0f / 1024 / 1024}M 
|""".trimMargin()
            })
        })

        AppLog.getAbSdkVersion()

    }
}
