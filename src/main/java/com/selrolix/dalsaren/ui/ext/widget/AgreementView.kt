/*
 * Shows a consent row with a checkbox and a label carrying two tappable policy links, each of
 * which opens a web page in WebViewActivity. Both child views are created lazily on first access
 * inside init, which adds them in order: checkbox first, then text. The darkMode flag drives
 * applyTheme, which recolors both children. Callers use checkAgreement before proceeding; it
 * reports the checked state and, when unchecked, shakes the whole row and shows a toast.
 */
package com.selrolix.dalsaren.ui.ext.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.animation.CycleInterpolator
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.ViewUtil
import com.draberia.dalsaren.common.util.clickableColorSpan
import com.draberia.dalsaren.common.util.toSpannable
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.ui.webview.WebViewActivity
import com.selrolix.dalsaren.util.ToastUtil
import kotlin.LazyThreadSafetyMode

class AgreementView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The initializer sets the backing field directly without running the setter, so init calls
     * applyTheme itself; later assignments recolor immediately.
     */
    var darkMode: Boolean = DarkModelUtil.isDarkMode()
        set(value) {
            field = value
            applyTheme()
        }

    /**
     * NONE skips synchronization, so this and the other lazy views must only be touched on the UI
     * thread.
     */
    private val cbAgreement by lazy(LazyThreadSafetyMode.NONE) {
        CheckBox(context).apply {
            width = DimensionUtil.dp(20)
            height = DimensionUtil.dp(20)
            setButtonDrawable(R.drawable.selector_product_agreement_check)
        }
    }
    private val tvUserProtocol by lazy(LazyThreadSafetyMode.NONE) {
        TextView(context).apply {
            setPadding(
                DimensionUtil.dp(5),
                DimensionUtil.dp(10),
                0,
                DimensionUtil.dp(10)
            )
            // The label is the base string, then the user-agreement link, a connector, and then
            // the privacy link, each link carrying its own click span.
            text =
                AOSPUtils.getString(R.string.i_have_read_user_protocol_and_private_policy)
                    .toSpannable()
                    .append(userPolicy).append("和")
                    .append(privatePolicy)

            textSize = 11.5f
            layoutParams = ViewUtil.defaultLayoutParams()
            // Without LinkMovementMethod the clickable spans would not receive taps.
            movementMethod = LinkMovementMethod.getInstance()
            // Tapping the label toggles the checkbox, which widens the hit area beyond the 20dp
            // box.
            setOnClickListener {
                cbAgreement.isChecked = !cbAgreement.isChecked
            }
        }
    }

    // Horizontal shake used to draw attention to an unchecked agreement
    private val translationXAnimator by lazy(LazyThreadSafetyMode.NONE) {
        // CycleInterpolator(7f) yields sin(14πt), so over 200ms the row swings seven times between
        // -30 and +30 pixels and ends back at 0.
        ObjectAnimator.ofFloat(this, "translationX", 0f, 30f).apply {
            duration = 200
            interpolator = CycleInterpolator(7f)
        }
    }

    /**
     * This getter builds a new spannable on every read; it is read once, when the label text is
     * built.
     */
    private val privatePolicy: SpannableStringBuilder
        get() = "《隐私政策》".toSpannable(
            clickableColorSpan(
                AOSPUtils.getColor(R.color.lc_common_image_profile)
            ) {
                context.startActivity(
                    WebViewActivity.createIntent(
                        context,
                        "https://m.cookbook.example/post/7127/"
                    )
                )
            }
        )

    private val userPolicy: SpannableStringBuilder
        get() = "《用户协议》".toSpannable(
            clickableColorSpan(
                AOSPUtils.getColor(R.color.lc_common_image_profile)
            ) {
                context.startActivity(
                    WebViewActivity.createIntent(
                        context,
                        "https://m.cookbook.example/post/7126/"
                    )
                )
            }
        )

    init {
        addView(cbAgreement)
        addView(tvUserProtocol)
        // The background stays fixed; applyTheme does not change it.
        setBackgroundColor(AOSPUtils.getColor(R.color.lc_common_white_product))
        applyTheme()
    }

    fun applyTheme() {
        val theme = LcTheme.getColors(darkMode)
        cbAgreement.setBackgroundColor(theme.colorCheckBox)
        tvUserProtocol.setTextColor(theme.colorText1)
    }

    // Returns whether the agreement is checked; if not, shakes the view and shows a hint
    fun checkAgreement(): Boolean {
        // apply returns its receiver, so the checked state comes back unchanged and the hint runs
        // only as a side effect.
        return cbAgreement.isChecked.apply {
            if (this.not()) {
                translationXAnimator.start()
                ToastUtil.show(AOSPUtils.getString(R.string.accept_protocol))
            }
        }
    }
}
