/*
 * Shows a full-screen consent dialog for the user policy and the privacy policy, built from
 * AgreementDialogArgs, which carry each policy's url and update date. onCreate checks whether both
 * stored policy urls in LCConfigRegistry are empty and uses that to choose between a long
 * first-time welcome text and a short updated-policy notice. It sizes the card from the screen
 * width and wires tappable policy links that open WebViewActivity. Agreeing saves both policies'
 * urls and dates to LCConfigRegistry, then runs onAgree and dismisses. Declining opens a
 * confirmation whose exit button ends the process.
 */
package com.selrolix.dalsaren.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.util.ViewUtil
import com.draberia.dalsaren.common.util.clickableSpan
import com.draberia.dalsaren.common.util.buildSpannable
import com.draberia.dalsaren.common.util.parseColorSafely
import com.draberia.dalsaren.common.util.screenHeightPx
import com.draberia.dalsaren.common.util.screenWidth
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.draberia.dalsaren.common.util.setLightStatusBar
import com.draberia.dalsaren.common.util.setStatusBarTransparent
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.persistence.sharedpref.LCConfigRegistry
import com.selrolix.dalsaren.ui.main.home.HomeActivity
import com.selrolix.dalsaren.ui.webview.WebViewActivity
import kotlin.system.exitProcess

class AgreementDialog(context: Context, private val args: AgreementDialogArgs) : Dialog(context, R.style.LCTheme_FullScreenDialog) {

    /**
     * These views are looked up by id in R.layout.dialog_agreement, and this class uses them only
     * after setContentView has run in onCreate.
     */
    val rootView by bindView<View>(R.id.agreement_dialog)
    val titleText by bindView<LCTextView>(R.id.title_text)
    val contentText by bindView<LCTextView>(R.id.content_text)
    val agree by bindView<View>(R.id.agree)
    val disagree by bindView<View>(R.id.disagree)

    /**
     * Runs after the agree handler has saved the policy data and before dismiss, so the callback
     * already sees the updated registry; if it is null, agreeing only saves and closes.
     */
    var onAgree: (() -> Unit)? = null

    /**
     * Each call builds a new link span, because the policy name appears several times in the body
     * text; tapping it opens the user policy url in WebViewActivity.
     */
    fun getUserPolicyText(): SpannableStringBuilder = buildSpannable("《用户协议》",
        clickableSpan(AOSPUtils.getColor(R.color.color_51A75B)) {
            context.startActivity(WebViewActivity.createIntent(context, args.userPolicy.url))
        })

    /**
     * Same as getUserPolicyText, but the link opens the privacy policy url.
     */
    fun getPrivatePolicyText(): SpannableStringBuilder = buildSpannable("《隐私政策》",
        clickableSpan(AOSPUtils.getColor(R.color.color_51A75B)) {
            context.startActivity(WebViewActivity.createIntent(context, args.privatePolicy.url))
        })

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_agreement)

        // 判断用户是否已经同意过
        val isFirstTime = LCConfigRegistry.privacyPolicyUrl.isEmpty()
                && LCConfigRegistry.userPolicyUrl.isEmpty()

        // The width wraps the content, and the height is a fraction of the screen width, capped at
        // 1.5 times the screen height. For example, at a width of 1080 px the height is 864 px for
        // the first-time text and 378 px for the update notice. The card has 24dp margins and is
        // centred.
        rootView.layoutParams = FrameLayout.LayoutParams(
            ViewUtil.wrapContent,
            (screenWidth() * if (isFirstTime) 0.8 else 0.35)
                .coerceAtMost(screenHeightPx(context) * 1.5).toInt()
        ).apply {
            setMargins(
                DimensionUtil.dpToPxInt(24),
                DimensionUtil.dpToPxInt(24),
                DimensionUtil.dpToPxInt(24),
                DimensionUtil.dpToPxInt(24)
            )
            gravity = Gravity.CENTER
        }

        window?.apply { setStatusBarTransparent(true) }
        window?.apply { setLightStatusBar(true) }

        // Because the dialog is not cancelable, back presses and outside taps do not dismiss it.
        setCancelable(false)
        // Returning true consumes every key event. A first back press exits the app with code 0,
        // and repeats from a held back key are swallowed without exiting.
        setOnKeyListener { dialog: DialogInterface?, keyCode: Int, event: KeyEvent ->
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.repeatCount == 0)) {
                exitProcess(0)
            }
            true
        }

        rootView.setRoundedBackground(Color.WHITE, DimensionUtil.dpToPxFloat(10))

        titleText.text = "嗨 👋"

        // A true value gives the full welcome text with numbered points; false gives the short
        // update notice, which repeats both links three times.
        contentText.text = when(isFirstTime) {
            true -> "欢迎你信任并使用懒饭！我们依据相关法律法规制定了"
                .buildSpannable()
                .append(getUserPolicyText())
                .append("和")
                .append(getPrivatePolicyText())
                .append(
                    "帮助你了解我们收集、使用、存储和共享" +
                            "个人信息的情况，请你在点击之前仔细阅读并充分理解相关条款，其中重点条款已为你标注，" +
                            "方便你了解自己的相关权利。\n\n" +
                            "【请你留意】我们将通过"
                )
                .append(getPrivatePolicyText())
                .append("向你说明：\n\n")
                .append(
                    "1.你在使用我们产品（搜索、收藏、分享、上传笔记、社区互动等）时，将会提供与具体功能相关的个人" +
                        "信息（可能涉及身份认证、位置信息、观看历史、设备信息、操作日志等）；\n"
                )
                .append("2.你可以在个人中心页面访问您的个人信息并管理你的授权；\n")
                .append("3.我们会采用业界领先的安全技术保护好你的个人信息。" +
                    "未经你的授权同意， 我们不会将上述信息共享给第三方或用于你未授权的其他用途；")
                .append(
                    "\n\n你可以通过阅读完整版"
                )
                .append(getUserPolicyText())
                .append("和")
                .append(getPrivatePolicyText())
                .append("了解详细信息。")
                .append("\n\n如你同意，请点击“同意并继续”开始接受我们的服务。\n")
            false -> "我们更新了懒饭"
                .buildSpannable()
                .append(getUserPolicyText())
                .append("和")
                .append(getPrivatePolicyText())
                .append("，你可以通过阅读完整版")
                .append(getUserPolicyText())
                .append("和")
                .append(getPrivatePolicyText())
                .append("了解详细信息。")
                .append("\n如你同意更新后的")
                .append(getUserPolicyText())
                .append("和")
                .append(getPrivatePolicyText())
                .append("，请点击“同意”继续接受我们的服务。")
        }
        // Without LinkMovementMethod, the clickable spans would ignore taps.
        contentText.movementMethod = LinkMovementMethod.getInstance()

        disagree.setRoundedBackground("#F7F7F7".parseColorSafely(), DimensionUtil.dpToPxFloat(60))
        agree.setRoundedBackground(AOSPUtils.getColor(R.color.color_51A75B), DimensionUtil.dpToPxFloat(60))


        // Once these urls are saved, the next time the dialog is created isFirstTime is false and
        // the update notice is shown.
        agree.clickOnce {
            LCConfigRegistry.apply {
                privacyPolicyUpdateTime = args.privatePolicy.updateDate
                userPolicyUpdateTime = args.userPolicy.updateDate
                userPolicyUrl = args.userPolicy.url
                privacyPolicyUrl = args.privatePolicy.url
            }

            onAgree?.invoke()

            dismiss()
        }

        disagree.clickOnce {
            val dialogContext = context
            // If the context is a destroyed HomeActivity, the handler returns without building a
            // confirmation, so no AlertDialog is shown on a dead window.
            val dialogBuilder = if (dialogContext is HomeActivity && dialogContext.isDestroyed) {
                return@clickOnce
            } else {
                AlertDialog.Builder(dialogContext)
            }

            // The negative button ends the process. The positive button only closes the
            // confirmation, which leaves this agreement dialog open.
            dialogBuilder.setNegativeButton("退出应用") { dialog, _ ->
                dialog.dismiss()
                exitProcess(0)
            }
                .setPositiveButton("去同意") { dialog, _ ->
                    dialog.dismiss()
                }
                .setMessage("你需要同意后，才能继续使用懒饭的服务。")
                .show()
        }
    }

    companion object
}
