/*
 * Shows a blocking dialog that asks the user to accept the user agreement and the privacy policy,
 * each linked to its url in WebViewActivity. Whether both stored update dates are non-empty picks
 * the first-time welcome text or the shorter update notice. Agreeing saves both policies' update
 * dates and urls to LCConfigRegistry.policy and then dismisses. Disagreeing only shows an alert
 * and leaves the dialog open, and the back key ends the process.
 */
package com.selrolix.dalsaren.ui.main.home

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.app.AlertDialog

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.AOSPUtils.clickDebounced
import com.selrolix.dalsaren.common.DimensionUtil
import com.draberia.dalsaren.common.core.bindView
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.draberia.dalsaren.common.util.clickableSpan
import com.draberia.dalsaren.common.util.parseColorSafely
import com.draberia.dalsaren.common.util.screenWidth
import com.selrolix.dalsaren.common.util.setRoundedBackground
import com.draberia.dalsaren.common.util.setFullScreen
import com.draberia.dalsaren.common.util.setTranslucentStatusBar
import com.draberia.dalsaren.common.util.buildSpannable
import com.draberia.dalsaren.common.util.ViewUtil
import com.selrolix.dalsaren.persistence.sharedpref.LCConfigRegistry
import com.selrolix.dalsaren.ui.webview.WebViewActivity
import com.selrolix.dalsaren.util.ScreenUtils
import kotlin.system.exitProcess

/**
 * args supplies the url and updateDate of both policies, which are used by the link spans and by
 * the agree handler.
 */
class AgreementDialog(
    context: Context,
    private val args: AgreementDialogArgs,
) : Dialog(context, com.selrolix.dalsaren.R.style.LoadingDialog) {

    /**
     * These ids are looked up in the dialog_agreement layout that onCreate sets as the content
     * view.
     */
    val rootView: View by bindView(com.selrolix.dalsaren.R.id.root_view)
    val titleText: LCTextView by bindView(com.selrolix.dalsaren.R.id.title2)
    val contentText: LCTextView by bindView(com.selrolix.dalsaren.R.id.content2)
    val agree: View by bindView(com.selrolix.dalsaren.R.id.agree2)
    val disagree: View by bindView(com.selrolix.dalsaren.R.id.disagree2)

    /**
     * Each call builds a new clickable span, so the text can hold several user-agreement links,
     * and each one opens args.userPolicy.url.
     */
    fun userPolicySpan(): SpannableStringBuilder {
        return buildSpannable("《用户协议》", clickableSpan(AOSPUtils.color(R.color.colorAccent)) {
            context.startActivity(
                WebViewActivity.start(context, args.userPolicy.url)
            )
        })
    }

    /**
     * Works like userPolicySpan, but each link opens args.privatePolicy.url.
     */
    fun privatePolicySpan(): SpannableStringBuilder {
        return buildSpannable("《隐私政策》", clickableSpan(AOSPUtils.color(R.color.colorAccent)) {
            context.startActivity(
                WebViewActivity.start(context, args.privatePolicy.url)
            )
        })
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_agreement)
        // The height is the smaller of 80% of the screen width and 1.5 times the screen height,
        // then truncated. For example, a width of 1080 gives 864 and a height of 2340 gives 3510,
        // so the height is 864.
        val offset = (screenWidth() * 0.8).coerceAtMost(
            ScreenUtils.screenHeight(context).toDouble() * 1.5
        ).toInt()
        // Replaces the root view's params with full width, the computed height, a 24dp margin on
        // every side and centred gravity.
        rootView.layoutParams =
            FrameLayout.LayoutParams(ViewUtil.matchParentSize, offset).also {
                it.setMargins(
                    DimensionUtil.dpOf(24), DimensionUtil.dpOf(24), DimensionUtil.dpOf(24),
                    DimensionUtil.dpOf(24)
                )
                it.gravity = Gravity.CENTER
            }
        window?.setTranslucentStatusBar(true)
        window?.setFullScreen(true)
        // Touching outside the dialog or pressing back will not close it; the key listener below
        // handles back itself.
        setCancelable(false)
        // 未同意协议时按返回键直接退出应用
        setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
                // Only the first back event (repeatCount 0) ends the process, so an auto-repeated
                // key press does not trigger it again.
                exitProcess(0)
            }
            // The listener returns true for every key, so all key events stop here, including
            // other keys and repeated back events.
            true
        }
        rootView.setRoundedBackground(Color.WHITE, DimensionUtil.dp(10))
        titleText.text = "嗨 \uD83D\uDC4B"
        // 两份协议都已同意过时，显示协议更新的提示
        val updated =
            LCConfigRegistry.policy.privateUpdateDate().isNotEmpty() && LCConfigRegistry.policy.userUpdateDate()
                .isNotEmpty()
        // The dates are only checked for being empty and are not compared with the dates in args,
        // so any earlier acceptance selects the update text.
        contentText.text = if (updated.not()) {
            "欢迎你信任并使用懒饭！我们依据相关法律法规制定了".buildSpannable().append(userPolicySpan())
                .append("和").append(privatePolicySpan()).append(
                    "帮助你了解我们收集、使用、存储和共享个人信息的情况，请你在点击之前仔细阅读并充分理解相关条款，其中重点条款已为你标注，方便你了解自己的相关权利。\n\n" +
                            "【请你留意】我们将通过"
                ).append(privatePolicySpan()).append("向你说明：\n\n")
                .append("1.你在使用我们产品（搜索、收藏、分享、上传笔记、社区互动等）时，将会提供与具体功能相关的个人信息（可能涉及身份认证、位置信息、观看历史、设备信息、操作日志等）；\n")
                .append("2.你可以在个人中心页面访问您的个人信息并管理你的授权；\n")
                .append("3.我们会采用业界领先的安全技术保护好你的个人信息。未经你的授权同意， 我们不会将上述信息共享给第三方或用于你未授权的其他用途。")
                .append("\n\n你可以通过阅读完整版").append(userPolicySpan()).append("和")
                .append(privatePolicySpan()).append("了解详细信息。")
                .append("\n\n如你同意，请点击“同意并继续”开始接受我们的服务。\n")

        } else {
            "我们更新了懒饭".buildSpannable().append(userPolicySpan()).append("和").append(privatePolicySpan())
                .append("，你可以通过阅读完整版")
                .append(userPolicySpan()).append("和").append(privatePolicySpan())
                .append("了解详细信息。").append("\n如你同意更新后的")
                .append(userPolicySpan()).append("和").append(privatePolicySpan())
                .append("，请点击“同意”继续接受我们的服务。")
        }
        // Without LinkMovementMethod, taps on the clickable spans would not open the policy pages.
        contentText.movementMethod = LinkMovementMethod.getInstance()
        disagree.setRoundedBackground(parseColorSafely("#f5f5f5"), DimensionUtil.dp(60))
        agree.setRoundedBackground(
            AOSPUtils.color(R.color.colorAccent),
            DimensionUtil.dp(60)
        )
        disagree.clickDebounced {
            val hostContext = context
            // If the host is a HomeActivity that has already been destroyed, the alert is not
            // built.
            if (hostContext is HomeActivity && hostContext.isDestroyed) {
                return@clickDebounced
            }
            // The alert only explains that consent is required; the agreement dialog stays open
            // behind it.
            AlertDialog.Builder(hostContext)
                .setPositiveButton("确定") { dialog, _ ->
                    dialog.dismiss()
                }.setMessage("你需要同意后，才能继续使用懒饭的服务。")
                .show()
        }
        agree.clickDebounced {
            // After these are saved, both update dates are non-empty if args held non-empty dates,
            // so the next showing uses the update text.
            LCConfigRegistry.policy.setPrivateUpdateDate(args.privatePolicy.updateDate)
            LCConfigRegistry.policy.setUserUpdateDate(args.userPolicy.updateDate)
            LCConfigRegistry.policy.setUserUrl(args.userPolicy.url)
            LCConfigRegistry.policy.setPrivateUrl(args.privatePolicy.url)
            dismiss()
        }
    }
}
