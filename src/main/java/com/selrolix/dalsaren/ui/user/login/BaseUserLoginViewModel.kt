/*
 * Holds the form state and observable outputs shared by phone login screens, and leaves the
 * network work to subclasses through sendSmsCode and doLogin. requestSmsCode and login check
 * submitEnabled and phone (or canSubmit) before calling those hooks. login also sets submitting,
 * which makes the smsCode and password setters ignore new values until reset clears it.
 * startCountdown drives countdownLive with a one-minute CountDownTimer, and onCleared cancels that
 * timer.
 */
package com.selrolix.dalsaren.ui.user.login

import android.annotation.SuppressLint
import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.draberia.dalsaren.common.net.error.LcApiException
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.config.LCApp

abstract class BaseUserLoginViewModel : ViewModel() {

    companion object {
        /**
         * Posted when the timer finishes, a value no tick can produce because ticks are never
         * negative.
         */
        const val COUNT_DOWN_SINGLE = -1

        const val COUNT_DOWN_MILLIS = 60 * 1000L
    }

    /**
     * 倒计时
     */
    open var countdown: Int = 0

    /**
     * 是否正在提交
     */
    var submitting: Boolean = false

    /**
     * 手机号
     */
    var phone: String? = null

    /**
     * 短信验证码
     */
    var smsCode: String? = null
        set(value) {
            // Assignments are dropped once login() has started, so the entered code cannot change
            // while doLogin runs.
            if (!submitting) {
                field = value
            }
        }

    /**
     * 密码
     */
    var password: String? = null
        set(value) {
            if (!submitting) {
                field = value
            }
        }

    private var timer: CountDownTimer? = null

    var from: String? = ""

    var countryCode: String? = null

    var formattedPhone: String? = null

    /**
     * 0: password variant of the SMS endpoints, 1: verification-code variant.
     */
    var loginType: Int = 1

    val submitEnabled = MutableLiveData<Boolean>().apply { setValue(false) }

    val loading = MutableLiveData<Boolean>().apply { setValue(false) }

    val titleText by lazy {
        MutableLiveData<String>().apply {
            setValue(LCApp.app.getString(R.string.login_via_mobile))
        }
    }

    val loginButtonText by lazy {
        MutableLiveData<String>().apply {
            setValue(LCApp.app.getString(R.string.login))
        }
    }

    val countdownLive = MutableLiveData<Int>()

    val errorLive = MutableLiveData<LcApiException>()

    /**
     * 发送短信验证码
     */
    @SuppressLint("CheckResult")
    fun requestSmsCode() {
        // An empty or null phone, or a submitEnabled that is false or unset, makes this call a
        // no-op.
        if (submitEnabled.value == true && !phone.isNullOrEmpty()) {
            sendSmsCode()
        }
    }

    fun startCountdown() {
        // Cancelling the previous timer first stops two timers from posting interleaved values
        // when a code is requested again.
        timer?.cancel()
        timer = object : CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division floors, so 59500 ms left posts 59.
                countdownLive.postValue((millisUntilFinished / 1000).toInt())
            }

            override fun onFinish() {
                countdownLive.postValue(COUNT_DOWN_SINGLE)
            }
        }.also {
            it.start()
        }
    }

    override fun onCleared() {
        timer?.cancel()
        timer = null
        super.onCleared()
    }

    /**
     * The login step: 0 while logging in, 1 once the user-creation step was entered.
     */
    fun currentStep() = countdown

    fun onCodeSent(email: String?) {
    }

    /**
     * Subclasses may widen or narrow this rule; an empty code still passes here because only null
     * is rejected.
     */
    open fun canSubmit() = submitEnabled.value == true && phone != null && smsCode != null

    /**
     * 登录操作
     */
    @SuppressLint("CheckResult")
    fun login() {
        if (!canSubmit()) return
        submitting = true
        doLogin()
    }
    /**
     * 重置
     */
    fun reset() {
        // This must come before the nulling below, because those setters ignore assignments while
        // submitting is true.
        submitting = false
        password = null
        smsCode = null
        onCodeSent(null)
        countdown = 0
        phone = null
        submitEnabled.postValue(false)
        loading.postValue(false)
        countdownLive.postValue(null)
        errorLive.postValue(null)
    }

    abstract fun doLogin()

    abstract fun sendSmsCode()
}
