/*
 * Stands in front of another login view, forwarding LoginClickable calls to wrappedView after
 * casting it to LoginClickable. Listeners are also remembered by type so applyClickListeners can
 * replay them once a wrapped view is assigned.
 */
package com.selrolix.dalsaren.ui.user.login.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.selrolix.dalsaren.ui.user.login.LoginClickEnum

import unnamed.LoginClickable

/**
 * 用于包裹其他view,使view获取到登陆的能力
 */
class LoginWrapperView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
) : FrameLayout(context, attributeSet), LoginClickable {

    /**
     * 保存已设置的listener,即使还没有设置wrappedView也不影响第一次调用
     * 设置wrappedView后需调用applyClickListeners
     */
    private val clickListeners = mutableMapOf<LoginClickEnum, OnClickListener>()
    /**
     * Must implement LoginClickable, otherwise every forwarding cast throws ClassCastException.
     */
    var wrappedView: FrameLayout? = null

    /**
     * Call after assigning wrappedView; it replays each stored listener, and does nothing while
     * wrappedView is null.
     */
    fun applyClickListeners() {
        for ((k, v) in clickListeners) {
            (wrappedView as LoginClickable?)?.setClickListener(k, v)
        }
    }

    override fun setClickListener(type: LoginClickEnum, onClickListener: OnClickListener) {
        (wrappedView as LoginClickable?)?.setClickListener(type, onClickListener)
        // A later listener for the same type replaces the stored one.
        clickListeners[type] = onClickListener
    }

    /**
     * Reads false when no view is wrapped; checkAgreement then does nothing.
     */
    override fun isAgreementChecked(): Boolean = (wrappedView as LoginClickable?)?.isAgreementChecked() ?: false

    override fun checkAgreement() = (wrappedView as LoginClickable?)?.checkAgreement() ?: run {}
}
