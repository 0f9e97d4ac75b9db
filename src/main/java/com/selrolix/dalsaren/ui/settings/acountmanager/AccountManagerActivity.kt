/*
 * Shows the account-management screen, where the user binds or changes a phone number, binds or
 * unbinds WeChat and opens account deactivation. Binding state lives in AccountManagerViewModel.
 * onResume loads it from UserRepository on an IO thread and writes it to the views on the main
 * thread, and a BindEvent from RxBus also marks the phone bound. The WeChat and phone click
 * handlers read those flags to choose what to do, so a tap before the load finishes acts on
 * whatever the view model already held. WeChat results count as success only when their status
 * code is 1000.
 */
package com.selrolix.dalsaren.ui.settings.acountmanager

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.draberia.dalsaren.common.RxBus
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.ktx.launch
import com.draberia.dalsaren.common.ktx.launchIO
import com.draberia.dalsaren.common.ktx.toIO
import com.draberia.dalsaren.common.ktx.toMain
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.util.autoDisposeObservable
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.base.BaseActivity
import com.selrolix.dalsaren.common.debounceClick
import com.selrolix.dalsaren.common.thridpartycomms.WeChatConnector
import com.selrolix.dalsaren.io.repositories.UserRepository
import com.selrolix.dalsaren.ui.settings.acountmanager.deactivate.DeactivateParentFragment
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.view.ChunchunToolbar

class AccountManagerActivity : BaseActivity() {
    private val toolbar by bindView<ChunchunToolbar>(R.id.toolbar)
    private val changePhoneLayout by bindView<View>(R.id.change_phone_item)
    private val wxLayout by bindView<View>(R.id.wx_layout)
    private val changePhoneText by bindView<TextView>(R.id.change_phone_text)
    private val changePhoneTitle by bindView<TextView>(R.id.change_phone_title)
    private val wxTitle by bindView<TextView>(R.id.wechat_text)
    private val wxEndText by bindView<TextView>(R.id.wx_end_text)
    private val wxStartText by bindView<TextView>(R.id.wechat_text)
    private val writtenoffAccount by bindView<TextView>(R.id.writtenoff_account)

    /**
     * ViewModelProvider keyed on this activity's ViewModelStore returns the same
     * AccountManagerViewModel across recreation, so the binding flags outlive configuration
     * changes.
     */
    private val viewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(viewModelStore, defaultViewModelProviderFactory)[AccountManagerViewModel::class.java]
    }

    /**
     * Built without locking on first access; it ties the phone-item click subscription to this
     * activity's lifecycle so that subscription is disposed automatically.
     */
    private val lifeScope by lazy(LazyThreadSafetyMode.NONE) {
        AndroidLifecycleScopeProvider.from(this@AccountManagerActivity)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_manager)
        val activity = this
        // Each BindEvent rewrites the phone label as plus, country code, space, phone, e.g. code
        // 86 and phone 13800000000 give "+86 13800000000", and sets isPhoneBound; viewModel.phone
        // and countryCode are not updated here.
        RxBus.getDefault().toObservable(BindEvent::class.java)
            .observe(this) { status ->
                changePhoneText.text = "+${status.countryCode} ${status.phone}"
                viewModel.isPhoneBound = true
            }
        toolbar.setBackListener { finish() }
        toolbar.setTitleText("账号管理")
        writtenoffAccount.clickOnce {
            showDeactivateFragment()
        }
        wxLayout.clickOnce {
            launch {
                // The install check runs on IO; without WeChat the tap only shows a toast and
                // stops.
                val isWechatInstalled = toIO { AppUtils.isWeChatInstalled() }
                if (!isWechatInstalled) {
                    ToastUtil.instance.show("您还没有安装微信")
                    return@launch
                }
                // The bound flag picks the branch: bound asks for confirmation before unbinding,
                // unbound starts a WeChat login. unbindWx is attached to the negative button,
                // labelled confirm, while the positive button, labelled cancel, only dismisses.
                if (viewModel.isWechatBound) {
                    AlertDialog.Builder(activity)
                        .setMessage("确定解绑微信吗?")
                        .setPositiveButton(R.string.cancel, null)
                        .setNegativeButton(R.string.confirm) { _, _ ->
                            unbindWx()
                        }
                        .show()
                } else {
                    // Code 1000 in the response's second element means success: the flag and label
                    // switch to the unbind state without reloading; any other code shows the third
                    // element in the toast.
                    WeChatConnector.requestLogin(1) { response ->
                        if (response.second == 1000) {
                            viewModel.isWechatBound = true
                            ToastUtil.instance.show("绑定成功")
                            wxEndText.text = "解绑微信"
                        } else {
                            ToastUtil.instance.show("绑定失败 ${response.third}")
                        }
                    }
                }
            }
        }
        changePhoneLayout.debounceClick()
            .autoDisposeObservable(lifeScope).subscribe {
                // Passes the current bound flag, so BindPhoneActivity is told whether a phone is
                // already bound.
                val bindPhoneActivityArgs =
                    BindPhoneActivity.BindPhoneActivityArgs(viewModel.isPhoneBound)
                startActivity(
                    BindPhoneActivity.createIntent(
                        this@AccountManagerActivity,
                        bindPhoneActivityArgs
                    )
                )
            }
    }

    override fun onDarkModeChanged(isDark: Boolean) {
        super.onDarkModeChanged(isDark)
        toolbar.setDarkMode(isDark)
        // Titles turn white in dark mode and go back to colorPrimary from the lcactionbar module
        // otherwise.
        if (isDark) {
            changePhoneTitle.setTextColor(Color.WHITE)
            wxTitle.setTextColor(Color.WHITE)
            writtenoffAccount.setTextColor(Color.WHITE)
        } else {
            changePhoneTitle.setTextColor(ContextCompat.getColor(this, com.selrolix.lcactionbar.R.color.colorPrimary))
            wxTitle.setTextColor(ContextCompat.getColor(this, com.selrolix.lcactionbar.R.color.colorPrimary))
            writtenoffAccount.setTextColor(ContextCompat.getColor(this, com.selrolix.lcactionbar.R.color.colorPrimary))
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        launchIO {
            val response =
                UserRepository.getInstance().getAuthInfo() ?: return@launchIO
            val wechatAuthInfo = response.first
            val phoneAuthInfo = response.second
            toMain {
                // The bind prompt is written first and replaced only when phone info exists, so a
                // null phone keeps the prompt and sets isPhoneBound to false.
                changePhoneText.text = "去绑定"
                if (phoneAuthInfo != null) {
                    changePhoneText.text = "+${phoneAuthInfo.countryCode} ${phoneAuthInfo.phone}"
                    viewModel.phone = phoneAuthInfo.phone
                    viewModel.countryCode = phoneAuthInfo.countryCode
                }
                viewModel.isWechatBound = wechatAuthInfo.bound
                viewModel.isPhoneBound = phoneAuthInfo != null
                wxEndText.text = if (wechatAuthInfo.bound) "解绑微信" else "去绑定"
            }
        }
    }

    private fun showDeactivateFragment() {
        val fragment = DeactivateParentFragment()
        fragment.show(supportFragmentManager, "")
    }

    private fun unbindWx() {
        launch {
            val resp = toIO { UserRepository.getInstance().unbindWx() }
            // Here the status code is the first element and the message the second; only 1000
            // clears the flag and resets the label to the bind prompt.
            if (resp.first == 1000) {
                viewModel.isWechatBound = false
                wxEndText.text = "去绑定"
                ToastUtil.instance.show("解绑成功")
            } else {
                ToastUtil.instance.show("解绑失败 ${resp.second}")
            }
        }
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, AccountManagerActivity::class.java)
    }
}
