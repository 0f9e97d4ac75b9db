/*
 * Sends or verifies an SMS PIN through UserRepository, choosing the first-send or resend source
 * from sendCount, which must be 0 or 1. Sending calls submit on success, clears submitting either
 * way and posts failures to lastError. Verifying stores the returned pair in AccountManager under
 * channel 102 and posts true to sendingCode, or posts the failure to lastError.
 */
package com.selrolix.dalsaren.ui.user.login.sms

import android.annotation.SuppressLint
import com.draberia.dalsaren.common.net.error.LcApiException
import com.draberia.dalsaren.common.net.error.ApiErrorParser
import com.selrolix.dalsaren.io.repositories.UserRepository
import com.selrolix.dalsaren.ui.user.login.base.BaseUserLoginViewModel
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.internal.operators.observable.ObservableSubscribeOn
import unnamed.AccountManager
import unnamed.LogUtil
import unnamed.ResendPinSource
import unnamed.SendPinSource
import unnamed.VerifyPinSource
import unnamed.VerifyResentPinSource
import unnamed.a20
import unnamed.a3
import unnamed.qb0

class SMSLoginViewModel : BaseUserLoginViewModel() {
  @SuppressLint("CheckResult")
  override fun performPinSending() {
    // phoneNumber and verifyCode must be non-null, since the !! throws before any request is
    // built, and a sendCount above 1 throws IllegalArgumentException.
    val source = when (sendCount) {
      0 -> ObservableCreate(SendPinSource(UserRepository.instance, phoneNumber!!, verifyCode!!, null))
      1 -> ObservableCreate(ResendPinSource(UserRepository.instance, phoneNumber!!, verifyCode!!, null))
      else -> throw IllegalArgumentException()
    }
    ObservableSubscribeOn(source, a20.h()).g(a3.b())
      .j({
        submit()
        // submitting is cleared only after submit() returns, so it stays set while submit runs.
        submitting = false
      }, {
        submitting = false
        // Non-API failures are logged and converted to an API error before reaching lastError.
        if (it is LcApiException) {
          lastError.postValue(it)
        } else {
          LogUtil.loge(ApiErrorParser.errorMessage(it))
          lastError.postValue(ApiErrorParser.toApiException(it))
        }
      }, qb0.b, qb0.c)
  }

  @SuppressLint("CheckResult")
  override fun performPinVerify() {
    val source = when (sendCount) {
      0 -> ObservableCreate(VerifyPinSource(UserRepository.instance, phoneNumber!!, verifyCode!!, null, ticket!!))
      1 -> ObservableCreate(VerifyResentPinSource(UserRepository.instance, phoneNumber!!, verifyCode!!, null, ticket!!))
      else -> throw IllegalArgumentException()
    }
    ObservableSubscribeOn(source, a20.h()).j({
      AccountManager.updateLoginUserInfo(it.second, it.first, countryCode, 102)
      sendingCode.postValue(true)
    }, {
      // Unlike the sending path, every failure goes through toApiException, including ones already
      // of type LcApiException.
      lastError.postValue(ApiErrorParser.toApiException(it))
      val tag = ApiErrorParser.TAG
    }, qb0.b, qb0.c)
  }
}
