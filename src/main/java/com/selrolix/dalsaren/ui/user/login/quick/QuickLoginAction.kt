/*
 * Starts the quick-login button's loading state, then navigates to step 101 only for channel 101
 * with auto login enabled, else to step 102.
 */
package com.selrolix.dalsaren.ui.user.login.quick

import com.selrolix.dalsaren.io.account.LoggInfoBean

/**
 * 一键登录->点按一键登录
 */
class QuickLoginAction(
  private val fragment: QuickLoginFragment,
  private val data: LoggInfoBean
) : () -> Unit {

  override fun invoke() {
    val self = fragment
    self.bind.hintView.binding.quickLoginButton.startLoading()
    when {
      data.loginChannel == 101 && self.hasAutoLogin -> {
        self.navigateToStep(101)
      }
      else -> {
        self.navigateToStep(102)
      }
    }
  }
}
