/*
 * Hosts the SMS login screen on SMSLoginViewModel, copying the from argument into the view model's
 * countryCode and routing its lastError and sendingCode updates to login error and success
 * observers.
 */
package com.selrolix.dalsaren.ui.user.login.sms

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.selrolix.dalsaren.ui.user.login.base.BaseSMSLoginFragment
import kotlinx.parcelize.Parcelize
import unnamed.LoginErrorObserver
import unnamed.LoginSuccessObserver
import unnamed.ParcelableArgs

class SmsLoginFragment : BaseSMSLoginFragment<SMSLoginViewModel>() {
  @Parcelize
  class Args(val from: String) : Parcelable

  override val viewModelClass: Class<SMSLoginViewModel> = SMSLoginViewModel::class.java

  private val args: Args by ParcelableArgs()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val view: View? = super.onCreateView(inflater, container, savedInstanceState)
    loginViewModel.countryCode = args.from
    // Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
    // are registered again for each new view.
    loginViewModel.lastError.observe(viewLifecycleOwner, LoginErrorObserver(this, 3))
    loginViewModel.sendingCode.observe(viewLifecycleOwner, LoginSuccessObserver(this, 3))
    return view
  }
}
