/*
 * A horizontal row made of a checkbox and a line of text. The text is a prompt followed by two
 * clickable spans, and each span opens a web page in WebViewActivity. The child views are created
 * lazily and added in init, then tinted by applyThemeColors, which also runs each time darkMode is
 * set. Callers gate an action on verifyChecked, which returns the checkbox state; when the box is
 * unchecked it also shakes the row and shows a toast.
 */
package com.selrolix.dalsaren.common.infrastructure

import android.animation.ObjectAnimator
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.animation.CycleInterpolator
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.applog.tracker.Tracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.ViewUtil
import com.draberia.dalsaren.common.util.buildSpannable
import com.draberia.dalsaren.common.util.createClickableSpan
import com.draberia.dalsaren.common.util.spannableOf
import com.draberia.dalsaren.compose.theme.LcTheme
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.ui.webview.WebViewActivity
import com.selrolix.dalsaren.util.ToastUtil

class AgreementView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The default is read once at construction. Assigning a new value recolors the children
     * immediately.
     */
    var darkMode: Boolean = DarkModelUtil.isDarkMode()
        set(value) {
            field = value
            applyThemeColors()
        }

    /**
     * NONE skips synchronization, so first access must stay on one thread. In practice that is the
     * init block on the UI thread.
     */
    private val cbAgreement by lazy(LazyThreadSafetyMode.NONE) {
        CheckBox(context).apply {
            width = DimensionUtil.dp(20)
            height = DimensionUtil.dp(20)
            setButtonDrawable(R.drawable.selector_checkbox)
        }
    }

    private val tvUserProtocol by lazy(LazyThreadSafetyMode.NONE) {
        TextView(context).apply {
            setPadding(DimensionUtil.dp(5), DimensionUtil.dp(10), 0, DimensionUtil.dp(10))
            // The text is built as the prompt, the first span, a joining character and then the
            // second span. Both spans use the primary color.
            this.text = spannableOf(AOSPUtils.getString(R.string.agree_protocol))
                .append(userPolicyText(this@AgreementView))
                .append("和")
                .append(privacyPolicyText(this@AgreementView))
            textSize = 11.5f
            layoutParams = ViewUtil.wrapContent()
            // ClickableSpans only receive taps when this movement method is set. Without it the
            // links still render but do nothing.
            movementMethod = LinkMovementMethod.getInstance()
            // Tapping the text toggles the checkbox
            setOnClickListener { view ->
                Tracker.onClick(view)
                cbAgreement.isChecked = !cbAgreement.isChecked
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }

    // Horizontal shake played when the agreement has not been accepted
    private val translationXAnimator by lazy(LazyThreadSafetyMode.NONE) {
        // CycleInterpolator(7f) maps the fraction to sin(2π·7·t). This swings translationX between
        // -30 and +30 pixels seven times over 200 ms. It ends at sin(14π) = 0, so the row settles
        // back in place.
        ObjectAnimator.ofFloat(this, "translationX", 0f, 30f).apply {
            duration = 200
            interpolator = CycleInterpolator(7f)
        }
    }

    init {
        addView(cbAgreement)
        addView(tvUserProtocol)
        // The background is set only here. applyThemeColors does not touch it, so later darkMode
        // changes leave it unchanged.
        setBackgroundColor(AOSPUtils.getColor(R.color.backgroundColor))
        applyThemeColors()
    }

    /**
     * Reading the lazy children here creates them if they do not exist yet. init adds the views
     * before this first call.
     */
    fun applyThemeColors() {
        val colors = LcTheme.getViewColors(darkMode)
        cbAgreement.setBackgroundColor(colors.iconSecondary)
        tvUserProtocol.setTextColor(colors.text)
    }

    /**
     * Has no side effects when the box is checked. Otherwise it plays the shake and the toast and
     * returns false.
     */
    fun verifyChecked(): Boolean {
        val isChecked = cbAgreement.isChecked
        if (!isChecked) {
            translationXAnimator.start()
            ToastUtil.showToast(AOSPUtils.getString(R.string.please_select_agree_protocol))
        }
        return isChecked
    }

    companion object {
        /**
         * The span keeps the view so it can use its context at tap time. privacyPolicyText is
         * identical apart from its label and page.
         */
        private fun userPolicyText(view: AgreementView): SpannableStringBuilder =
            buildSpannable(
                "《用户协议》",
                createClickableSpan(AOSPUtils.getColor(R.color.primaryColor)) {
                    view.context.startActivity(
                        WebViewActivity.newIntent(
                            context = view.context,
                            url = "https://m.cookapp.example/post/7126/"
                        )
                    )
                }
            )

        private fun privacyPolicyText(view: AgreementView): SpannableStringBuilder =
            buildSpannable(
                "《隐私政策》",
                createClickableSpan(AOSPUtils.getColor(R.color.primaryColor)) {
                    view.context.startActivity(
                        WebViewActivity.newIntent(
                            context = view.context,
                            url = "https://m.cookapp.example/post/7127/"
                        )
                    )
                }
            )
    }
}
