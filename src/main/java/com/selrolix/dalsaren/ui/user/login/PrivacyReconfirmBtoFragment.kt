/*
 * Shows a bottom sheet that asks the user to reconfirm the privacy terms. The confirm button is
 * handed to PrivacyReconfirmClickListener with this fragment, and cancel only closes the sheet.
 * The policy line joins two coloured clickable spans with a connecting word, and each span opens
 * its own page in WebViewActivity. Theme changes reach the two text views through
 * updateTextColors.
 */
package com.selrolix.dalsaren.ui.user.login

import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.base.BaseBottomDialogFragment
import com.selrolix.dalsaren.databinding.FragmentReconfirmPrivacyBinding
import com.selrolix.dalsaren.ui.webview.WebViewActivity
import unnamed.ColorClickSpan
import unnamed.FragmentViewBindingDelegate
import unnamed.PrivacyReconfirmClickListener
import unnamed.SpannableUtils
import unnamed.ThemeManager
import unnamed.onClick

class PrivacyReconfirmBtoFragment(val accent: () -> Unit = {}) : BaseBottomDialogFragment(R.layout.fragment_reconfirm_privacy) {

    companion object

    // The binding is built from requireView, so it can only be used while the fragment has a view.
    // Reading it earlier throws.
    private val bind by FragmentViewBindingDelegate { fragment: Fragment ->
        FragmentReconfirmPrivacyBinding.bind(fragment.requireView())
    }


    override fun initView(view: View) {
        bind.confirmButton.setOnClickListener(PrivacyReconfirmClickListener(this))
        bind.cancelButton.onClick {
            // Dismissing while allowing state loss avoids the exception a plain dismiss raises
            // after the host has saved its state.
            dismissAllowingStateLoss()
        }
        bind.policyText.text = SpannableUtils.buildSpannable(
            "《用户协议》",
            ColorClickSpan({
                // If the fragment is detached by the time the span is tapped, context is null and
                // nothing is opened.
                context?.let { ctx ->
                    ctx.startActivity(WebViewActivity.createIntent(ctx, "https://m.cookbook.example/post/7126/"))
                }
            }, AOSPUtils.getColor(R.color.colorAccent))
        ).append("和").append(
            SpannableUtils.buildSpannable(
                "《隐私政策》",
                ColorClickSpan({
                    context?.let { ctx ->
                        ctx.startActivity(WebViewActivity.createIntent(ctx, "https://m.cookbook.example/post/7127/"))
                    }
                }, AOSPUtils.getColor(R.color.colorAccent))
            )
        )
        // Without a movement method the TextView shows the spans but does not pass taps to them.
        bind.policyText.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun updateTextColors(isDarkTheme: Boolean) {
        // Both text views take the same primary colour from the palette picked for the current
        // dark or light mode.
        bind.messageText.setTextColor(ThemeManager.getCurrent(isDarkTheme).primaryTextColor)
        bind.policyText.setTextColor(ThemeManager.getCurrent(isDarkTheme).primaryTextColor)
    }

    // Wrapping the content lets the sheet size itself to the message and buttons rather than to a
    // fixed height.
    override val windowHeight: Int
        get() = ViewGroup.LayoutParams.WRAP_CONTENT


}
