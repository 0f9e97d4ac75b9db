/*
 * Shows a crash report passed in through the Intent and lets the user copy it or restart from the
 * home screen. createIntent stores the report under a private key, and onCreate reads it back,
 * displays it and copies it to the clipboard straight away. The companion's private helpers take
 * the activity as a parameter and are called from the two button listeners.
 */
package com.selrolix.dalsaren.util.crash

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.base.BaseActivity
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.ui.main.home.HomeActivity
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.ToastUtil

class CrashActivity : BaseActivity() {
    private lateinit var info: String
    private lateinit var buttonPrint: Button
    private lateinit var button: Button
    private lateinit var textView: TextView

    companion object {
        private const val INFO = "CrashActivity_Info"

        /**
         * @param [info] 日志信息详情
         */
        fun createIntent(info: String): Intent {
            return Intent(LCApp.context, CrashActivity::class.java).apply {
                // The activity is started from the application context, not from an activity,
                // which requires FLAG_ACTIVITY_NEW_TASK.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val bundle = Bundle()
                bundle.putString(INFO, info)
                putExtras(bundle)
            }
        }

        private fun goHome(activity: CrashActivity, view: View) {
            Intent(LCApp.context, HomeActivity::class.java).apply {
                // CLEAR_TASK together with NEW_TASK discards the task holding this crash screen,
                // so HomeActivity becomes its root.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(this)
            }
        }

        private fun copyInfo(activity: CrashActivity, view: View) {
            AppUtils.copyToClipboard(activity.info)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.crash_layout)
        textView = findViewById(R.id.inf_view)
        button = findViewById(R.id.home_btn)
        buttonPrint = findViewById(R.id.print_btn)
        buttonPrint.setOnClickListener {
            copyInfo(this, it)
        }
        // A missing extra yields an empty string. The copy listener registered above can only fire
        // after onCreate returns, by which time info is set.
        info = intent.extras?.getString(INFO) ?: ""
        textView.text = info
        button.setOnClickListener {
            goHome(this, it)
        }

        // 启动时自动复制错误信息
        AppUtils.copyToClipboard(info)
        ToastUtil.show("已自动复制崩溃信息")
    }
}
