/*
 * A FrameLayout that shows a login and signup reminder, inflating its layout from a ViewStub only
 * when it is first shown. setReminderVisible(true) calls inflateView, which inflates once, then
 * bindViews finds the children, gives both buttons the same height, hides the login button when
 * already logged in, and gates both clicks on the agreement check. Dark styling comes last: it
 * uses the value from setDark if one was given, otherwise the global dark setting. The coroutine
 * scope for the login check is cancelled on detach and recreated on attach.
 */
package com.selrolix.dalsaren.common.infrastructure

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.TextView

import com.draberia.dalsaren.common.ktx.toIO
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.ui.listener.IDarkListener
import com.draberia.dalsaren.common.ui.listener.LcStyleState
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.ViewUtil
import com.draberia.dalsaren.common.util.setRoundBackground
import com.draberia.dalsaren.compose.theme.LcTheme
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.ui.user.login.LoginActivity
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.createScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class LoginReminderView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs),
    IDarkListener {

    /**
     * Added as the only child in init; no reminder content exists until inflateView runs.
     */
    private val viewStub: ViewStub = ViewStub(context)

    init {
        viewStub.layoutResource = R.layout.widget_login_reminder
        viewStub.layoutParams = ViewUtil.wrapContentParams()
        addView(viewStub)
    }

    /**
     * Set once by inflateView; bindViews and applyDarkMode return early while it is null.
     */
    private var inflatedView: View? = null
    private var titleText: TextView? = null
    private var loginButton: LCButton? = null
    private var signupButton: LCButton? = null
    private var agreementView: AgreementView? = null

    /**
     * 标注当前是否为 夜晚模式
     */
    private var isDark = false

    /**
     * Tells an explicit setDark(false) apart from the default false, so inflateView knows whether
     * to use isDark or DarkModelUtil.isDarkMode().
     */
    private var isDarkSet = false

    /**
     * Runs the login-state check from bindViews; if the view detaches before that check returns,
     * the button's visibility is left as inflated.
     */
    private var scope: CoroutineScope = createScope("loginReminderView")

    override fun applyDarkMode(isDark: Boolean) {
        // Before inflation there are no child views to style. inflateView styles them afterwards
        // using the value given to setDark, or DarkModelUtil.isDarkMode() if none, not the value passed here.
        if (inflatedView == null) return
        val targetStyleState = styleState.resolveState(isDark)
        // 已经是相同的样式了，无需变更
        if (targetStyleState.isSameState(styleState)) return
        // Stored before restyling so a later call resolving to the same state returns early.
        _styleState = targetStyleState
        val colors = LcTheme.getViewColors(isDark)
        agreementView?.darkMode = isDark
        // Half of the 55dp button height set in bindViews gives fully rounded ends, e.g. 27.5dp
        // corners on a 55dp button.
        val cornerRadius = DimensionUtil.dp(55).toFloat()
        signupButton?.let {
            it.setRoundBackground(colors.primary, cornerRadius / 2)

        }
        loginButton?.let {
            it.setRoundBackground(AppUtils.getDrawable(R.color.transparent), cornerRadius / 2)
        }
        titleText?.setTextColor(colors.text)
        signupButton?.setTextColor(colors.text)
        setBackgroundColor(colors.primarySecondary)
    }

    fun inflateView() {
        if (AOSPUtils.isInflated(viewStub)) {
            return
        }
        // The guard above makes repeated setReminderVisible(true) calls a no-op instead of
        // inflating the stub again.
        inflatedView = viewStub.inflate()

        bindViews()

        // Must follow bindViews so the child references exist when they are styled.
        applyDarkMode(if (isDarkSet) isDark else DarkModelUtil.isDarkMode())
    }

    /**
     * Does nothing before inflation; calling it again would rebind the click listeners and launch
     * another login check.
     */
    fun bindViews() {
        if (inflatedView == null) {
            return
        }

        signupButton = inflatedView?.findViewById(R.id.btn_right)
        agreementView = inflatedView?.findViewById(R.id.agreement_view)
        loginButton = inflatedView?.findViewById(R.id.btn_left)
        titleText = inflatedView?.findViewById(R.id.tv_title)

        // 统一两个按钮的高度
        val buttonHeight = DimensionUtil.dp(55)
        loginButton?.let {
            AOSPUtils.safeSetHeight(it, buttonHeight)
        }
        signupButton?.let {
            AOSPUtils.safeSetHeight(it, buttonHeight)
        }
        scope.launch {
            loginButton?.let {
                // 在 IO 线程判断该按钮是否显示
                val isLoggedIn = toIO { AppUtils.isLoggedIn() }
                // Logged-in users see only the signup button.
                it.visibility = if (isLoggedIn) View.GONE else View.VISIBLE
            }
        }
        // 需先勾选协议才能跳转登录
        loginButton?.clickOnce {
            // A null agreementView also blocks navigation, because null == true is false.
            if (agreementView?.verifyChecked() == true) {
                context.startActivity(
                    LoginActivity.newIntent(
                        context,
                        1, "user_content"
                    )
                )
            }
        }
        // Same agreement gate as the login button; only the second argument to newIntent differs
        // (2 instead of 1).
        signupButton?.clickOnce {
            if (agreementView?.verifyChecked() == true) {
                context.startActivity(
                    LoginActivity.newIntent(
                        context,
                        2,
                        "user_content"
                    )
                )
            }
        }
    }

    /**
     * Hiding never inflates; showing inflates only on the first call.
     */
    fun setReminderVisible(isShow: Boolean) {
        if (isShow) {
            visibility = View.VISIBLE
            inflateView()
        } else {
            visibility = View.GONE
        }
    }

    override var _styleState: LcStyleState = LcStyleState.getDefaultState()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // cancel in onDetachedFromWindow leaves the old scope inactive, so a re-attached view gets
        // a fresh one for later launches.
        if (!scope.isActive) scope = createScope("loginReminderView")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope.cancel()
    }

    /**
     * Applied at once if already inflated, otherwise kept for inflateView.
     */
    fun setDark(value: Boolean) {
        this.isDark = value
        this.isDarkSet = true
        applyDarkMode(value)
    }
}
