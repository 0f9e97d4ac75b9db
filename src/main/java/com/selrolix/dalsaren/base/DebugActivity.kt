/*
 * Debug screen that shows one bold red text block with the user id, the plan prime group, and the
 * Java heap limit and current usage in megabytes. The text is built once in onCreate, so the
 * figures are a snapshot and do not update while the screen is open. The view tree is a ViewRoot
 * holding that single TextView.
 */
package com.selrolix.dalsaren.base

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.util.ViewUtil
import com.selrolix.dalsaren.common.dp
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.TrackUtil

class DebugActivity : BaseActivity() {
    private val viewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(viewModelStore, defaultViewModelProviderFactory).get(DebugViewModel::class.java)
    }

    @SuppressLint("AutoDispose", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val maxMemory = Runtime.getRuntime().maxMemory()
        // Used memory is the allocated heap minus its free part. Dividing bytes by 1024 twice
        // gives MB, so 268435456 bytes shows as 256.0M.
        val totalUsed = (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory())
        // AppUtils is an object: touching it runs its initializer (there is no initialize()).
        AppUtils.sharedInstance
        val viewRoot = ViewRoot(this).apply {
            addView(
                TextView(this.context).apply {
                    layoutParams = android.view.ViewGroup.MarginLayoutParams(ViewUtil.matchParent, ViewUtil.wrapContent)
                    setPadding(20.dp, 20.dp, 20.dp, 20.dp)
                    gravity = Gravity.START
                    setLineSpacing(0f, 1.3f)
                    typeface = Typeface.DEFAULT_BOLD
                    setTextColor(Color.RED)
                    // Each "\n|" starts a new line whose leading "|" trimMargin removes, and the
                    // lone "\n|" lines become blank spacer lines.
                    text = ("userId = ${UserRegistry2.userId()}" +
                            "\n| 当前 plan prime 组：${TrackUtil.getPlanPrimeGroup()}" +
                            "\n|进程Java上限内存=${maxMemory * 1.0f / 1024 / 1024}M" +
                            "\n|" +
                            "\n|当前Java内存占用：${totalUsed * 1.0f / 1024 / 1024}M " +
                            "\n|").trimMargin()
                }
            )
        }
        setContentView(viewRoot)
    }
}
