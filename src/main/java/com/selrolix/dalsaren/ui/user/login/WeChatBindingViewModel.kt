/*
 * Runs a two-step flow through UserRepository: sendSmsCode requests an SMS code, then doLogin logs
 * in, with loginType 0 or 1 choosing which pair of repository calls is used. Call setCode before
 * either request, because both assert that the stored code is non-null. Results go to
 * onLoginSuccess or to errorLive.
 */
package com.selrolix.dalsaren.ui.user.login

import android.annotation.SuppressLint
import com.draberia.dalsaren.common.net.error.LcApiException
import com.draberia.dalsaren.common.net.error.getErrorMessage
import com.draberia.dalsaren.common.net.error.toLcApiException
import com.selrolix.dalsaren.io.repositories.UserRepository
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.getAsyncTaskScheduler
import com.selrolix.dalsaren.util.getMainThreadScheduler
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Description: VM: 绑定手机号
 */
class WeChatBindingViewModel : BaseUserLoginViewModel() {
    private var code: String? = null

    fun setCode(code: String) {
        this.code = code
    }

    @SuppressLint("CheckResult")
    override fun doLogin() {
        // A loginType other than 0 or 1 throws at once, before anything is subscribed. phone,
        // countryCode, code and smsCode must all be set, or the !! asserts throw.
        when (loginType) {
            0 -> UserRepository.instance.loginWithPhone(phone!!, countryCode!!, code!!, smsCode!!)
            1 -> UserRepository.instance.loginWithCode(phone!!, countryCode!!, code!!, smsCode!!)
            else -> throw IllegalArgumentException()
        }.observeOn(AndroidSchedulers.mainThread()).subscribe({ pair ->
            onLoginSuccess(pair.second, pair.first, loading, from)
        }, this::publishError)
    }

    override fun canSubmit(): Boolean {
        // An empty string passed to setCode still leaves the form unable to submit.
        return super.canSubmit() && !code.isNullOrEmpty()
    }

    @SuppressLint("CheckResult")
    override fun sendSmsCode() {
        when (loginType) {
            0 -> UserRepository.instance.sendPhoneCode(phone!!, countryCode!!, code!!)
            1 -> UserRepository.instance.sendVerifyCode(phone!!, countryCode!!, code!!)
            else -> throw IllegalArgumentException()
        }.subscribeOn(getAsyncTaskScheduler()).observeOn(getMainThreadScheduler())
            .subscribe({
                this.startCountdown()
                submitting = false
            }, {
                // A failure also clears submitting. Only an LcApiException reaches errorLive; any
                // other error is shown as a toast.
                submitting = false
                if (it is LcApiException) {
                    errorLive.postValue(it)
                } else {
                    ToastUtil.show(it.getErrorMessage())
                }
            })
    }

    private fun publishError(throwable: Throwable) {
        errorLive.postValue(throwable.toLcApiException())
    }

    companion object
}
