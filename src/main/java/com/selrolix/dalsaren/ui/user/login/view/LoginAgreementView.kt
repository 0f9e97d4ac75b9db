/*
 * Builds a horizontal agreement row in code: a checkbox next to a text view whose text ends with
 * two clickable policy links, each opening a WebViewActivity. Assigning darkMode calls applyStyle,
 * which sets the checkbox background and the text color from ThemeColors. The hosting login views
 * read and set the checkbox through isAgreementChecked, checkAgreement and setAgreementChecked.
 */
package com.selrolix.dalsaren.ui.user.login.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.Gravity
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.ui.webview.WebViewActivity

import unnamed.ClickSpan
import unnamed.LayoutSizes
import unnamed.ThemeColors
import unnamed.ThemeUtils
import unnamed.dp
import unnamed.spb

class LoginAgreementView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    /**
     * Starts from the current theme flag. Every assignment restyles, even when the value is the
     * same.
     */
    var darkMode = ThemeUtils.isCurrentDarkMode
        set(value) {
            field = value
            applyStyle()
        }

    /**
     * Non-synchronized lazy is enough because the view is only touched from its own methods and
     * init; it is first created by addView in init.
     */
    private val cbAgreement by lazy(LazyThreadSafetyMode.NONE) {
        CheckBox(context).apply {
            width = 20.dp
            height = 20.dp
            setButtonDrawable(2131231689)
        }
    }

    private val tvUserProtocol by lazy(LazyThreadSafetyMode.NONE) {
        TextView(context).apply {
            setPadding(5.dp, 0, 0, 0)
            // The resource string is followed by the user agreement link, a joining character and
            // the privacy link; each getter call builds a new span.
            text = AOSPUtils.getString(2131886922).spb
                .append(userPolicy)
                .append("和")
                .append(privatePolicy)

            textSize = 11.5f
            layoutParams = LayoutSizes.defaultLayoutParams
            // Without LinkMovementMethod the ClickSpan links would not receive clicks.
            movementMethod = LinkMovementMethod.getInstance()
            // A click on the text view flips the checkbox, so the whole label acts as a toggle.
            setOnClickListener {
                cbAgreement.isChecked = !cbAgreement.isChecked
            }
        }
    }

    init {
        gravity = Gravity.CENTER
        orientation = HORIZONTAL
        setPadding(0, 10.dp, 0, 10.dp)
        addView(cbAgreement)
        addView(tvUserProtocol)
        // The row background stays this resource color; applyStyle only changes the checkbox
        // background and text color.
        setBackgroundColor(AOSPUtils.getColor(R.color.background))
        // 由于会调用cbAgreement,因此放在最后执行
        applyStyle()
    }

    /**
     * Forces creation of both lazy views if they do not exist yet, which is why init calls it
     * last.
     */
    fun applyStyle() {
        val style = ThemeColors.styleOf(darkMode)
        cbAgreement.setBackgroundColor(style.backgroundColor)
        tvUserProtocol.setTextColor(style.textColor)
    }

    /**
     * A getter rather than a stored value, so each access builds a fresh clickable span and its
     * start-activity lambda.
     */
    private val privatePolicy: SpannableStringBuilder
        get() = (ClickSpan({
            context.startActivity(WebViewActivity.newIntent(context, "https://m.recipeapp.example/post/7127/"))
        }, AOSPUtils.getColor(com.bytedance.gromore.R.color.colorAccent))).run {
            "《隐私政策》".spb(this)
        }

    private val userPolicy: SpannableStringBuilder
        get() = (ClickSpan({
            context.startActivity(WebViewActivity.newIntent(context, "https://m.recipeapp.example/post/7126/"))
        }, AOSPUtils.getColor(com.bytedance.gromore.R.color.colorAccent))).run {
            "《用户协议》".spb(this)
        }

    /**
     * Only ever checks the box; setAgreementChecked can set either state.
     */
    fun checkAgreement() {
        cbAgreement.isChecked = true
    }

    fun setAgreementChecked(checked: Boolean) {
        cbAgreement.isChecked = checked
    }

    fun isAgreementChecked() = cbAgreement.isChecked
}
