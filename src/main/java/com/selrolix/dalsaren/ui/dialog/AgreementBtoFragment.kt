/*
 * Shows a non-cancelable bottom sheet asking the user to accept the user and privacy policies
 * passed in AgreementDialogArgs. initView builds one spannable text from a bold 16sp heading and
 * string resources, with clickable policy spans that open the policy URL in WebViewActivity. The
 * wording and peek height differ depending on whether PolicyStore already holds a policy update
 * date. Agreeing writes both policies' dates and URLs to PolicyStore, then calls onAgreedListener
 * on the main thread and dismisses. Declining only opens an alert with exit and agree buttons.
 */
package com.selrolix.dalsaren.ui.dialog

import android.content.res.Resources
import android.graphics.Typeface
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.airbnb.mvrx.args
import com.selrolix.dalsaren.R
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.util.buildSpannable
import com.draberia.dalsaren.common.util.clickableSpan
import com.draberia.dalsaren.common.ktx.launch
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.base.BaseBottomDialogFragment
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.common.theme.LcTheme
import com.draberia.dalsaren.common.util.parseColorSafely
import com.selrolix.dalsaren.ui.webview.WebViewActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import unnamed.AgreeClickListener
import unnamed.ExitAppClickListener
import unnamed.PolicyStore
import unnamed.applyBackground
import unnamed.dp
import unnamed.isDetachedOrFinishing
import unnamed.onClick

class AgreementBtoFragment : BaseBottomDialogFragment(R.layout.agreement_dialog_service) {

    private val args: AgreementDialogArgs by args()
    /**
     * True when either stored update date is non-empty; the agree button below writes them. It is
     * computed once and not refreshed, so later PolicyStore changes do not affect this instance.
     */
    private val hasCachedPolicy: Boolean by lazy(LazyThreadSafetyMode.NONE) {
        PolicyStore.privacyUpdateDate.isNotEmpty() || PolicyStore.userUpdateDate.isNotEmpty()
    }

    private val contentText by bindView<LCTextView>(R.id.agreement_service_content)

    private val agreeButton by bindView<View>(R.id.button_agree)

    private val disagreeButton by bindView<View>(R.id.button_not_agree)

    /**
     * Set by the host; invoked on the main thread just before the sheet dismisses after agreement.
     */
    var onAgreedListener: (() -> Unit)? = null

    override fun initView(view: View) {
        val text = getString(R.string.remind)
        val highlightSize = 16
        // Converts 16sp to pixels with the system display metrics, e.g. 32px at a scaled density
        // of 2.0. AbsoluteSizeSpan takes pixels because its dip flag is false.
        val size = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            highlightSize.toFloat(),
            Resources.getSystem().displayMetrics,
        ).toInt()
        val sp =
            buildSpannable(
                text,
                AbsoluteSizeSpan(size, false),
                StyleSpan(Typeface.BOLD),
            )
        // Both branches append to the heading spannable sp. Each policy span call builds a fresh
        // span, so the same link can appear several times.
        contentText.text =
            if (!hasCachedPolicy) {
                // Used when no date is stored: links the user policy twice and the privacy policy
                // three times.
                sp
                    .append(getString(R.string.remind_tip))
                    .append(buildUserPolicySpan())
                    .append(getString(R.string.and))
                    .append(buildPrivacyPolicySpan())
                    .append(getString(R.string.remind_3))
                    .append(buildPrivacyPolicySpan())
                    .append(getString(R.string.remind_tip_5))
                    .append(getString(R.string.remind_tip_t1))
                    .append(getString(R.string.remind_tip_t2))
                    .append(getString(R.string.remind_tip_t3))
                    .append(getString(R.string.remind_tip_t4))
                    .append(buildUserPolicySpan())
                    .append(getString(R.string.and))
                    .append(buildPrivacyPolicySpan())
                    .append(getString(R.string.remind_end_oaid))
                    .append(getString(R.string.remind_end_two))
            } else {
                // Used when a date is stored: links each policy twice.
                sp
                    .append(getString(R.string.remind_))
                    .append(buildUserPolicySpan())
                    .append(getString(R.string.and))
                    .append(buildPrivacyPolicySpan())
                    .append(getString(R.string.remind_3_))
                    .append(getString(R.string.remind_4_))
                    .append(getString(R.string.remind_5_))
                    .append(buildUserPolicySpan())
                    .append(getString(R.string.and))
                    .append(buildPrivacyPolicySpan())
                    .append(getString(R.string.remind_e_1))
            }

        // Without LinkMovementMethod the clickable spans would not receive taps.
        contentText.movementMethod = LinkMovementMethod.getInstance()
        applyBackground(
            disagreeButton,
            "#F7F7F7".parseColorSafely(),
            50.dp,
        )
        applyBackground(
            agreeButton,
            color = AOSPUtils.getColor(R.color.colorAccent),
            radius = 50.dp,
        )
        // Declining never dismisses the sheet itself; the alert's buttons are handled by
        // ExitAppClickListener and AgreeClickListener.
        disagreeButton.onClick {
            if (isDetachedOrFinishing) {
                return@onClick
            }
            // Returns quietly if the fragment has no context left.
            val ctx = context ?: return@onClick
            AlertDialog.Builder(ctx)
                .setNegativeButton("退出应用", ExitAppClickListener(this))
                .setPositiveButton("去同意", AgreeClickListener)
                .setMessage("你需要同意后，才能继续使用懒饭的服务。")
                .show()
        }
        agreeButton.onClick {
            launch {
                // Each value goes to a PolicyStore property and to params under a fixed key.
                // Params reads the just-set property, so both hold the same value.
                PolicyStore.privacyUpdateDate = args.privatePolicy.updateDate
                PolicyStore.params["privacyPolicyUpdateTime"] = PolicyStore.privacyUpdateDate
                PolicyStore.userUpdateDate = args.userPolicy.updateDate
                PolicyStore.params["userPolicyUpdateTime"] = PolicyStore.userUpdateDate
                PolicyStore.userUrl = args.userPolicy.url
                PolicyStore.params["userPolicyUrl"] = PolicyStore.userUrl
                PolicyStore.privacyUrl = args.privatePolicy.url
                PolicyStore.params["privacyPolicyUrl"] = PolicyStore.privacyUrl

                // Switches to Main so the listener and dismissal run on the UI thread, whatever
                // dispatcher launch uses.
                withContext(Dispatchers.Main) {
                    onAgreedListener?.invoke()
                    // Waits 10 ms after the listener before dismissing. dismissAllowingStateLoss
                    // still works if the fragment's state was already saved.
                    delay(10L)
                    dismissAllowingStateLoss()
                }
            }
        }
        // Dragging and back or outside cancel are turned off, leaving the two buttons as the only
        // way to respond.
        behavior?.apply { isDraggable = false }
        this.isCancelable = false
    }

    /**
     * Only the content text colour follows night mode; the button backgrounds keep fixed colours.
     */
    override fun onDarkModeChanged(isNightMode: Boolean) {
        LcTheme.getColors(isNightMode).run {
            contentText.setTextColor(text)
        }
    }

    /**
     * The stored-date case passes the larger fraction, 0.65, to computeSheetHeight; first-time
     * text passes 0.45.
     */
    override fun getPeekHeight() = if (hasCachedPolicy) computeSheetHeight(0.65f) else computeSheetHeight(0.45f)

    /**
     * Builds a new clickable span on each call. A tap opens args.privatePolicy.url in
     * WebViewActivity only while a context exists and the fragment is not detached or finishing.
     */
    private fun buildPrivacyPolicySpan() =
        buildSpannable(
            getString(R.string.app_private_e),
            clickableSpan(
                onClick = {
                    if (context != null && isDetachedOrFinishing == false) {
                        requireContext().startActivity(
                            WebViewActivity.createIntent(
                                requireContext(),
                                args.privatePolicy.url,
                            ),
                        )
                    }
                },
                color = AOSPUtils.getColor(R.color.colorAccent),
            ),
        )

    /**
     * Same as the privacy span, but labelled with app_private_n and opening args.userPolicy.url.
     */
    private fun buildUserPolicySpan() =
        buildSpannable(
            getString(R.string.app_private_n),
            clickableSpan(
                onClick = {
                    if (context != null && isDetachedOrFinishing == false) {
                        requireContext().startActivity(
                            WebViewActivity.createIntent(
                                requireContext(),
                                args.userPolicy.url,
                            ),
                        )
                    }
                },
                color = AOSPUtils.getColor(R.color.colorAccent),
            ),
        )
}
