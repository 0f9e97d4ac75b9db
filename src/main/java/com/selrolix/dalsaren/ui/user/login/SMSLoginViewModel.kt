/*
 * Sends an SMS code and logs in with it, choosing between two repository calls by loginType and
 * running each on the async scheduler. Each outcome goes to a private handler that clears
 * submitting on failure and reports the error through errorLive or a toast. A successful send
 * starts the countdown. phone, countryCode and, for login, smsCode must be set first, or the !!
 * operators throw.
 */
package com.selrolix.dalsaren.ui.user.login

import android.annotation.SuppressLint
import com.draberia.dalsaren.common.net.error.getErrorMessage
import com.draberia.dalsaren.common.net.error.ignoreError
import com.draberia.dalsaren.common.net.error.toLcApiException
import com.draberia.dalsaren.common.net.error.LcApiException
import com.selrolix.dalsaren.io.repositories.UserRepository
import com.selrolix.dalsaren.model.user.User
import com.selrolix.dalsaren.util.getAsyncTaskScheduler
import com.selrolix.dalsaren.util.getMainThreadScheduler
import com.selrolix.dalsaren.util.ToastUtil
import kotlin.Pair
import okhttp3.ResponseBody

class SMSLoginViewModel : BaseUserLoginViewModel() {

    @SuppressLint("CheckResult")
    override fun sendSmsCode() {
        // loginType picks one of two repository variants; any other value is invalid
        when (loginType) {
            0 -> UserRepository.instance
                .sendPhoneCode(phone!!, countryCode!!)
            1 -> UserRepository.instance
                .sendVerifyCode(phone!!, countryCode!!)
            else -> throw IllegalArgumentException()
        }
                .subscribeOn(getAsyncTaskScheduler())
                .observeOn(getMainThreadScheduler())
                .subscribe(
                        this::onSmsCodeSent,
                        this::onSmsCodeFailed
                )
    }

    @SuppressLint("CheckResult")
    override fun doLogin() {
        // Unlike sendSmsCode there is no observeOn here, so the login handlers run on the async
        // scheduler's thread.
        when (loginType) {
            0 -> UserRepository.instance
                .loginWithPhone(phone!!, countryCode!!, tcVToken = smsCode!!)
            1 -> UserRepository.instance
                .loginWithCode(phone!!, countryCode!!, tcVToken = smsCode!!)
            else -> throw IllegalArgumentException()
        }
                .subscribeOn(getAsyncTaskScheduler())
                .subscribe(
                        this::onLoginSucceeded,
                        this::onLoginFailed
                )
    }

    private fun onSmsCodeSent(ignored: ResponseBody) {
        // The countdown starts only once the repository confirms the code was sent.
        startCountdown()
        submitting = false
    }

    private fun onSmsCodeFailed(e: Throwable) {
        submitting = false
        // API errors reach observers through errorLive; any other failure is shown as a toast with
        // its extracted message.
        if (e is LcApiException) {
            errorLive.postValue(e)
        } else {
            ToastUtil.show(e.getErrorMessage())
        }
    }

    private fun onLoginSucceeded(userAndToken: Pair<String, User>) {
        // The pair arrives as (String, User) but onLoginSuccess takes the User first, so the order
        // is swapped here.
        onLoginSuccess(userAndToken.second, userAndToken.first, loading, from)
    }

    private fun onLoginFailed(e: Throwable) {
        submitting = false
        // Every login failure, not only LcApiException, is converted and posted; postValue suits
        // the background thread this runs on.
        errorLive.postValue(e.toLcApiException())
        e.ignoreError()
    }

    companion object
}
