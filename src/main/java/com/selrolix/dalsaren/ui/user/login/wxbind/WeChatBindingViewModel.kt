/*
 * Binds a phone number to a WeChat session key by SMS. sendCount chooses between the plain
 * repository calls and the "WithTicket" ones for both sending and verifying, and any other value
 * throws. A successful send starts the countdown. A successful verify stores the login info and
 * posts sendingCode, which WeChatBindingFragment uses to decide where to go next. Failures reach
 * lastError as API exceptions.
 */
package com.selrolix.dalsaren.ui.user.login.wxbind

import android.annotation.SuppressLint
import com.draberia.dalsaren.common.net.error.ApiErrorParser
import com.draberia.dalsaren.common.net.error.LcApiException
import com.selrolix.dalsaren.io.repositories.UserRepository
import com.selrolix.dalsaren.ui.user.login.base.BaseUserLoginViewModel
import unnamed.AndroidMainScheduler
import unnamed.LogUtil
import unnamed.LoginInfoStore
import unnamed.RxSchedulers

class WeChatBindingViewModel : BaseUserLoginViewModel() {
    /**
     * Set by the fragment from its argument; isReadyToSubmit also requires it to be non-empty.
     */
    var wechatSk: String? = null

    override fun isReadyToSubmit(): Boolean {
        return super.isReadyToSubmit() && !wechatSk.isNullOrEmpty()
    }

    @SuppressLint("CheckResult")
    override fun performPinSending() {
        // Each !! throws NullPointerException if that field is null when this runs.
        val resObs = when (sendCount) {
            0 -> {
                UserRepository.instance.requestBindPhone(
                    phoneNumber!!,
                    verifyCode!!, wechatSk!!
                )
            }

            1 -> {
                UserRepository.instance.requestBindPhoneWithTicket(
                    phoneNumber!!,
                    verifyCode!!, wechatSk!!
                )
            }

            else -> {
                throw IllegalArgumentException()
            }
        }

        // Work runs on the io scheduler and results arrive on the main thread, so startCountdown
        // and the submitting flag are updated there.
        resObs.subscribeOn(RxSchedulers.io())
            .observeOn(AndroidMainScheduler.mainThread())
            .subscribe(
                {
                    startCountdown()
                    submitting = false
                },
                {
                    // submitting is cleared on both success and failure, so another submit is
                    // possible.
                    submitting = false
                    // Non-API failures are logged and converted to an API error before reaching
                    // lastError.
                    if (it is LcApiException) {
                        lastError.postValue(it)
                    } else {
                        LogUtil.log(ApiErrorParser.getErrorMessage(it))
                        lastError.postValue(ApiErrorParser.toApiException(it))
                    }
                },
            )
    }

    @SuppressLint("CheckResult")
    override fun performPinVerify() {
        val obs = when (sendCount) {
            0 -> {
                UserRepository.instance.requestBindPhoneSmsCode(
                    phoneNumber!!,
                    verifyCode!!,
                    wechatSk!!,
                    ticket!!
                )
            }

            1 -> {
                UserRepository.instance.requestBindPhoneSmsCodeWithTicket(
                    phoneNumber!!,
                    verifyCode!!,
                    wechatSk!!,
                    ticket!!
                )
            }

            else -> {
                throw IllegalArgumentException()
            }
        }
        // There is only observeOn here, so callbacks run on the io scheduler, which is why
        // LiveData is updated with postValue.
        obs.observeOn(RxSchedulers.io())
            .subscribe(
                { (token, user) ->
                    // 登录渠道 101 为微信
                    LoginInfoStore.saveLoginInfo(
                        user,
                        token,
                        countryCode,
                        101
                    )
                    sendingCode.postValue(true)
                },
                {
                    // Unlike performPinSending, every error goes through toApiException, and none
                    // is logged.
                    lastError.postValue(ApiErrorParser.toApiException(it))
                },
            )
    }
}
