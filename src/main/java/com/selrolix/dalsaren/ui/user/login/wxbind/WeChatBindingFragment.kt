/*
 * Drives phone binding by SMS for a WeChat login session. The required "wechat_sk" argument is
 * copied into WeChatBindingViewModel in onCreate. onCreateView observes two LiveData values.
 * lastError retries, shows a dialog or shows a toast depending on the code. sendingCode either
 * closes the activity or pushes the initial profile screen, depending on the view model's
 * sendCount.
 */
package com.selrolix.dalsaren.ui.user.login.wxbind

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.ui.user.login.base.BaseSMSLoginFragment
import com.selrolix.dalsaren.ui.user.login.inital.UserInitialProfileFragment
import unnamed.DialogButtonListener

class WeChatBindingFragment : BaseSMSLoginFragment<WeChatBindingViewModel>() {
    override val viewModelClass: Class<WeChatBindingViewModel> = WeChatBindingViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or empty argument throws, so the fragment cannot be created without a session
        // key.
        val wechatSk = arguments?.getString("wechat_sk").orEmpty()
        if (wechatSk.isEmpty()) {
            throw IllegalArgumentException()
        }
        loginViewModel.wechatSk = wechatSk
        loginViewModel.titleText.value = requireContext().getString(R.string.submite_change_info)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        loginViewModel.lastError.observe(viewLifecycleOwner) { e ->
            if (e == null) {
                // Null errors are ignored.
                return@observe
            }
            when (e.errorCode) {
                // Example: a first submit with sendCount 0 that fails with 1000 is retried through
                // the sendCount 1 repository calls.
                1000 -> {
                    // 切换到 sendCount 为 1 的流程后重新提交
                    loginViewModel.sendCount = 1
                    loginViewModel.submit()
                }

                1104 -> {
                    val message = getString(R.string.wechat_binding_phone_already_bind)
                    val okBtnText = getString(R.string.wechat_binding_already_bind_ok)
                    // Stops if the fragment is detached, since requireContext would throw.
                    context ?: return@observe
                    AlertDialog.Builder(
                        requireContext()
                    )
                        .setMessage(message)
                        .setPositiveButton(okBtnText, DialogButtonListener(null))
                        .create()
                        .show()
                }

                else -> {
                    Toast.makeText(LCApp.app, e.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
        // The view model posts true after verification succeeds. The value itself is ignored and
        // only sendCount decides what happens; any count other than 0 or 1 does nothing.
        loginViewModel.sendingCode.observe(viewLifecycleOwner) {
            when (loginViewModel.sendCount) {
                0 -> {
                    activity?.finish()
                }

                1 -> {
                    // State is reset before the profile fragment is added on top, and the
                    // transaction is kept on the back stack.
                    loginViewModel.resetState()
                    activity?.supportFragmentManager?.beginTransaction()
                        ?.add(R.id.flContainer, UserInitialProfileFragment(), "UserInitialProfileFragment")
                        ?.addToBackStack(null)
                        ?.commit()
                }
            }
        }
        return view
    }
}
