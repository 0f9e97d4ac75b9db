/*
 * Hosts a quick-login screen built from a parcelled account record. initView shows the record's
 * name and avatar, wires the account tap to QuickLoginAction and wires the other tap to
 * QuickLoginActionOther. For channel 101, initData reads the auto-login preference in a
 * lifecycle-bound coroutine into hasAutoLogin, which QuickLoginAction checks on tap. The base
 * fragment calls updateIconTint, getLoginSource, onLoginFinished and showLoading.
 */
package com.selrolix.dalsaren.ui.user.login.quick

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.pelvetix.statex.view.StateView
import com.draberia.dalsaren.common.ktx.launchInLifecycle
import com.draberia.dalsaren.common.ktx.viewBindingFragment
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.io.account.LoggInfoBean
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.ui.user.login.LoginClickEnum
import com.selrolix.dalsaren.ui.user.login.base.BaseLoginFragment
import kotlinx.parcelize.Parcelize
import unnamed.AppColors
import unnamed.FragmentLoginQuickBinding
import unnamed.IconClickListener
import unnamed.LoginPreferences
import unnamed.ParcelableArgs
import unnamed.QuickLoginActionOther

/**
 * 一键登录
 */
class QuickLoginFragment : BaseLoginFragment(R.layout.fragment_login_quick) {
  @Parcelize
  class Args(val from: String, val info: LoggInfoBean) : Parcelable

  val bind by viewBindingFragment(FragmentLoginQuickBinding::bind)
  val args: Args by ParcelableArgs()
  /**
   * Stays true until the preference read in initData finishes, and this fragment only reads it for
   * channel 101, so other channels keep true.
   */
  var hasAutoLogin = true

  override fun initData(bundle: Bundle?) {
    if (args.info.loginChannel == 101) {
      launchInLifecycle {
        hasAutoLogin = LoginPreferences.isQuickAutoLoginEnabled()
      }
    }
  }

  override fun initView(view: View) {
    val data = args.info
    // view信息
    bind.hintView.apply {
      val name = data.name
      val userIcon = data.userIcon
      binding.nameText.text = name
      ImageLoader.Holder.instance.load(userIcon, binding.avatarImage)
      setClickListener(LoginClickEnum.LOGIN_CLICK_TYPE_ACC, QuickLoginAction(this@QuickLoginFragment, data))
      setClickListener(LoginClickEnum.LOGIN_CLICK_TYPE_OTHER, QuickLoginActionOther(this@QuickLoginFragment, 1))
    }

    bind.actionIcon.setOnClickListener(IconClickListener(this))
  }

  override fun updateIconTint(isClicked: Boolean) {
    bind.actionIcon.setColorFilter(if (!isClicked) AppColors.Basic.alpha34 else AppColors.Inverse.alpha100)
  }

  override fun getLoginSource(): String {
    return args.from
  }

  override fun onLoginFinished(cancel: Boolean) {
    // A cancelled login returns early and leaves the state view as it is.
    if (cancel) return
    StateView.i(bind.stateView)
  }

  override fun showLoading() {
    StateView.l(bind.stateView, null, 7)
  }
}
