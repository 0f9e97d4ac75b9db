/*
 * Builds, entirely in code, a screen that checks an SMS code sent to the account's phone before
 * the account is deactivated. When the view is created it shows loading and requests a code. A
 * successful send starts a 60-second countdown on the resend button, reveals the "sent" line and
 * focuses the input. Typing toggles the complete button, which trades the code for a delete token.
 * The token is stored in the activity-scoped view model before the confirm fragment is swapped in.
 * Every view is a lazy field assembled into one vertical root, and cancel dismisses the parent
 * dialog fragment.
 */
package com.selrolix.dalsaren.ui.settings.acountmanager.deactivate

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.ktx.launch
import com.draberia.dalsaren.common.ktx.launchIO
import com.draberia.dalsaren.common.ktx.toIO
import com.draberia.dalsaren.common.ktx.toMain
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.ui.BasicFragment
import com.draberia.dalsaren.common.util.parseColorSafely
import com.draberia.dalsaren.common.util.ViewUtil
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.focusAndShowKeyboard
import com.selrolix.dalsaren.common.infrastructure.LCEditText
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.io.repositories.UserRepository
import com.selrolix.dalsaren.ui.settings.acountmanager.AccountManagerViewModel
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.view.ChunchunToolbar
import android.text.Editable
import android.text.TextWatcher
import kotlin.LazyThreadSafetyMode

/**
 * 手机验证
 */
@SuppressLint("SetTextI18n")
internal class DeactivatePhoneVerifyFragment : BasicFragment() {
    // Shared with the hosting activity
    private val viewModel: AccountManagerViewModel by LifecycleAwareLazy(this) {
        // The store comes from requireActivity(), so this fragment gets the same instance as every
        // other fragment in the activity. That shared instance supplies countryCode and phone and
        // receives the delete token.
        ViewModelProvider(requireActivity().viewModelStore, defaultViewModelProviderFactory)
            .get(AccountManagerViewModel::class.java)
    }

    private val countDownTimer: CountDownTimer by lazy {
        // Runs 60000 ms in total and ticks every 1000 ms. Each tick keeps the resend button
        // disabled and shows whole seconds left.
        object : CountDownTimer(60 * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                sendCodeButton.isEnabled = false
                // Integer division truncates, so 59500 ms left shows "59 s".
                sendCodeButton.text = "${millisUntilFinished / 1000 } s"
            }

            /**
             * The button is re-enabled with the resend label once the countdown completes.
             */
            override fun onFinish() {
                sendCodeButton.isEnabled = true
                sendCodeButton.text = "重新发送"
            }
        }

    }

    // 已发送
    private val sended: com.selrolix.dalsaren.common.infrastructure.LCTextView by lazy(LazyThreadSafetyMode.NONE) {
        LCTextView(requireContext()).apply {
            visibility = View.INVISIBLE
            textSize = 15f
            setLineSpacing(0f, 1.2f)
            // The string is built once, on first access of this lazy field while mInitRootView is
            // assembled. Later changes to countryCode or phone in the view model are not shown
            // here.
            text = "已发送6位验证码至 +${viewModel.countryCode} ${viewModel.phone}"

            layoutParams = LinearLayout.LayoutParams(ViewGroup.MarginLayoutParams(ViewUtil.matchParent, ViewUtil.wrapContent)).apply {
                setMargins(
                    DimensionUtil.dpToPxInt(24),
                    DimensionUtil.dpToPxInt(20),
                    DimensionUtil.dpToPxInt(24),
                    0
                )
            }

            setTextColor(parseColorSafely("#a8a8a8"))
        }
    }
    // 输入框
    private val codeEditText: LCEditText by lazy(LazyThreadSafetyMode.NONE) {
        com.selrolix.dalsaren.common.infrastructure.LCEditText(requireContext()).apply {
            setHintTextColor(parseColorSafely("#CCCCCC"))
            setTextColor(parseColorSafely("#171717"))
            textSize = 17f
            // Phone input type brings up a numeric keypad suited to digit codes.
            inputType = InputType.TYPE_CLASS_PHONE
            maxLines = 1

            typeface = Typeface.DEFAULT_BOLD

            // Zero width with weight 1 makes the input take whatever row width sendCodeButton
            // leaves.
            layoutParams = LinearLayout.LayoutParams(0, ViewUtil.wrapContent).apply {
                weight = 1f
            }
            hint = "请输入短信验证码"
            setBackgroundColor(Color.TRANSPARENT)

            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // A null editable counts as empty. The complete button is enabled only while
                    // at least one character is present.
                    completedButton.isEnabled = (s?.toString() ?: "").isNotEmpty()
                }

            })

        }
    }

    private val chunchunToolbar: ChunchunToolbar by lazy(LazyThreadSafetyMode.NONE) {
        ChunchunToolbar(requireContext()).apply {
            // 标题文案
            setTitleText("账号安全验证")

            // This text view replaces the toolbar's back view, so the toolbar's back action
            // becomes "cancel", which calls onBack.
            val view = LCTextView(requireContext()).apply {
                layoutParams = ViewUtil.titleParams()
                text = "取消"
                textSize = 16f
                gravity = Gravity.CENTER

                setTextColor(AppUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
                setPadding(
                    DimensionUtil.dpToPxInt(24),
                    0,
                    DimensionUtil.dpToPxInt(24),
                    0
                )

                clickOnce {
                    onBack()
                }
            }

            backView = view

            layoutParams = LinearLayout.LayoutParams(
                ViewUtil.matchParent,
                DimensionUtil.dpToPxInt(50)
            )
        }
    }
    
    /**
     * Weight 1 in the vertical root absorbs spare height, pushing completedButton to the bottom.
     */
    private val space:View by lazy(LazyThreadSafetyMode.NONE) {
        View(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(ViewUtil.matchParent, 0).apply {
                weight = 1f
            }
        }
    }
    
    private val completedButton: LCTextView by lazy(LazyThreadSafetyMode.NONE) {
        LCTextView(requireContext()).apply {
            textSize = 17f
            setLineSpacing(0f, 1.2f)
            text = "完成"
            setPadding(
                0,
                DimensionUtil.dpToPxInt(16),
                0,
                DimensionUtil.dpToPxInt(16)
            )
            gravity = Gravity.CENTER
            setRoundedBackground(parseColorSafely("#2BBAED"), DimensionUtil.dpToPxFloat(25))


            layoutParams = LinearLayout.LayoutParams(ViewGroup.MarginLayoutParams(ViewUtil.matchParent, ViewUtil.wrapContent)).apply {
                setMargins(DimensionUtil.dpToPxInt(24), DimensionUtil.dpToPxInt(0), DimensionUtil.dpToPxInt(24), DimensionUtil.dpToPxInt(60))
            }

            setTextColor(Color.WHITE)

            // Submission goes through getDeleteToken, which ignores an empty code.
            clickOnce {
                getDeleteToken()
            }
        }
    }

    private val sendCodeButton: com.selrolix.dalsaren.common.infrastructure.LCTextView by lazy(LazyThreadSafetyMode.NONE) {
        LCTextView(requireContext()).apply {
            setRoundedBackground(parseColorSafely("#F7F7F7"), DimensionUtil.dpToPxFloat(17))
            setTextColor(parseColorSafely("#A8A8A8"))
            textSize = 14f
            text = "重新发送"
            typeface = Typeface.DEFAULT_BOLD
            setPadding(
                DimensionUtil.dpToPxInt(16),
                DimensionUtil.dpToPxInt(10),
                DimensionUtil.dpToPxInt(16),
                DimensionUtil.dpToPxInt(10)
            )

            // Resending is possible again only after the countdown's onFinish re-enables this
            // button.
            clickOnce {
                requestCode()
            }
        }
    }

    private val inputLine: View by lazy(LazyThreadSafetyMode.NONE) {
        View(requireContext()).apply {
            setBackgroundColor(parseColorSafely("#EAEAEA"))
            // Height is 0.5 dp converted to pixels, giving a thin divider under the input row.
            layoutParams = LinearLayout.LayoutParams(
                ViewUtil.matchParent,
                DimensionUtil.dpToPxInt(0.5)
            ).apply {
                setMargins(DimensionUtil.dpToPxInt(24), DimensionUtil.dpToPxInt(7), DimensionUtil.dpToPxInt(24), 0)

            }
        }
    }

    // 输入框
    private val inputLayout: LinearLayout by lazy(LazyThreadSafetyMode.NONE) {
        LinearLayout(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.MarginLayoutParams(ViewUtil.matchParent, ViewUtil.wrapContent)).apply {
                setMargins(DimensionUtil.dpToPxInt(24), DimensionUtil.dpToPxInt(68), DimensionUtil.dpToPxInt(24), 0)
            }

            addView(codeEditText)
            addView(sendCodeButton)
        }
    }

    /**
     * The order of addView calls sets the top-to-bottom order: toolbar, sent notice, input row,
     * divider, spacer, complete button.
     */
    private val mInitRootView:LinearLayout by lazy(LazyThreadSafetyMode.NONE) {
        LinearLayout(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(ViewUtil.matchParentParams()).apply {
                setMargins(0, 0, 0, 0)
            }
            orientation = LinearLayout.VERTICAL
            this.addView(chunchunToolbar)
            this.addView(sended)
            this.addView(inputLayout)
            this.addView(inputLine)
            this.addView(space)
            this.addView(completedButton)
        }
    }

    override fun onDarkModeChanged(dark: Boolean) {
        super.onDarkModeChanged(dark)

        // The background is set to white whichever value dark has.
        view?.setBackgroundColor(Color.WHITE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This returns the lazily built tree, which is created on first access and then held by
        // the fragment instance.
        return mInitRootView
    }

    override fun onDestroyView() {
        // Cancelling here stops later ticks from updating sendCodeButton after the view is gone.
        countDownTimer.cancel()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading stays visible until requestCode's result hides it on the main thread, on success
        // or failure.
        showLoading(true)
        requestCode()
    }

    fun onBack() {
        // The cast needs the parent to be a DeactivateParentFragment. A null or different parent
        // makes the cast throw.
        val parent = parentFragment
        (parent as DeactivateParentFragment).dismissAllowingStateLoss()
    }

    fun getDeleteToken() {
        val code = codeEditText.editableText.toString()
        // An empty code returns at once, with no loading shown and no request sent.
        if (code.isEmpty()) return

        launch {
            showLoading(true)
            // The repository call runs on the IO dispatcher. The coroutine then resumes here, so
            // the following view and fragment work happens after the result arrives.
            val response = toIO {
                UserRepository.getInstance()
                    .getDeletePhoneToken(viewModel.countryCode, viewModel.phone, code)
            }
            showLoading(false)
            // Status 1000 marks success, and second holds the token passed to the view model.
            if (response.first == 1000) {
                viewModel.setDeleteToken(response.second)

                // Committing after state is saved would throw IllegalStateException. In that case
                // the token is still stored, but the screen stays put.
                if (!parentFragmentManager.isStateSaved) {
                    parentFragmentManager.beginTransaction()
                        .replace(R.id.fragment_container_view, DeactivateConfirmFragment())
                        .commit()
                }

            } else {
                // Any non-1000 status gets this fixed message, without using the response's second
                // value.
                ToastUtil.show("请求错误")
            }

        }
    }

    fun requestCode() {
        // The send runs on IO. The result's first is the status code, and on failure its second is
        // shown as the toast text.
        launchIO {
            val result = UserRepository.getInstance().sendDeleteCode(viewModel.countryCode, viewModel.phone)

            toMain {
                showLoading(false)

                if (result.first == 1000) {
                    // Focus and keyboard are posted with a 200 ms delay through the edit text's
                    // own message queue.
                    codeEditText.postDelayed({ codeEditText.focusAndShowKeyboard() }, 200)
                    // Cancelling before start restarts the countdown from 60 seconds on each
                    // successful send, instead of leaving an older run still ticking.
                    countDownTimer.cancel()
                    countDownTimer.start()
                    sended.visibility = View.VISIBLE
                } else {
                    ToastUtil.show(result.second)
                    // On failure the "sent" line is hidden again, so it only shows after a
                    // successful send.
                    sended.visibility = View.INVISIBLE
                }
            }
        }
    }

    companion object {
        private const val TAG = "DeactivatePhoneVerifyFragment"
    }

}
