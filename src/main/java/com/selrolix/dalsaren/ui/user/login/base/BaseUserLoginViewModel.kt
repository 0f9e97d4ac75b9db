/*
 * Holds the state of the SMS login flow that the fragment observes, while subclasses supply
 * doLogin and requestSmsCode. submit checks isReadyToSubmit, marks the flow as submitting and
 * delegates to doLogin. startCountdown feeds countdownSeconds from a 60 s timer, and the fragment
 * uses that value to lock the send button. resetState clears the fields and LiveData, and
 * onCleared stops any running timer.
 */
package com.selrolix.dalsaren.ui.user.login.base

import android.annotation.SuppressLint
import android.os.CountDownTimer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.draberia.dalsaren.common.net.error.LcApiException
import com.selrolix.dalsaren.config.LCApp

abstract class BaseUserLoginViewModel : ViewModel() {

    var submitting = false

    var countryCode = ""

    var phoneNumber: String? = null
    var verifyCode: String? = null
    var sendCount = 0
    var ticket: String? = null

    /**
     * Starts as false rather than null, so the send-button check in the fragment sees a definite
     * value.
     */
    val canSubmit = MutableLiveData<Boolean>().apply { value = false }

    val sendingCode = MutableLiveData<Boolean>().apply { value = false }

    /**
     * The LiveData is created and given its initial string the first time titleText is read.
     */
    val liveTitleText = lazy {
        MutableLiveData<String>().also {
            it.value = LCApp.getInstance().getString(2131886430)
        }
    }

    val titleText
        get() = liveTitleText.value

    val liveLoginButtonText = lazy {
        MutableLiveData<String>().also {
            it.value = LCApp.getInstance().getString(2131886427)
        }
    }

    private var countDownTimer: CountDownTimer? = null
    /**
     * Null means no countdown has started; 0 to 59 means it is running; -1 means it has finished.
     */
    val countdownSeconds = MutableLiveData<Int?>()

    private val lastError = MutableLiveData<LcApiException?>()

    fun resetState() {
        submitting = false
        phoneNumber = null
        verifyCode = null
        sendCount = 0
        ticket = null
        // postValue makes resetState callable off the main thread; observers receive the cleared
        // values later, on the main thread.
        canSubmit.postValue(false)
        sendingCode.postValue(false)
        countdownSeconds.postValue(null)
        lastError.postValue(null)
    }

    @SuppressLint("CheckResult")
    fun submit() {
        // Needs canSubmit to be true and both phoneNumber and verifyCode to be non-null.
        if (!isReadyToSubmit()) return
        submitting = true
        doLogin()
    }

    abstract fun doLogin()

    abstract fun requestSmsCode()

    fun startCountdown() {
        // Cancels any earlier timer so two timers never post interleaved values.
        countDownTimer?.cancel()

        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onFinish() {
                countdownSeconds.postValue(-1)
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates: 59950 ms remaining posts 59.
                countdownSeconds.postValue((millisUntilFinished / 1000).toInt())
            }
        }.also { it.start() }
    }

    /**
     * Open, so subclasses can add their own conditions to the base check.
     */
    open fun isReadyToSubmit(): Boolean {
        return canSubmit.value == true && phoneNumber != null && verifyCode != null
    }

    override fun onCleared() {
        super.onCleared()
        countDownTimer?.cancel()
        countDownTimer = null
    }
}
