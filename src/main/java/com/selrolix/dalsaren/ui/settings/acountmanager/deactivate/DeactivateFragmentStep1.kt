/*
 * Builds the first account-deactivation screen entirely in code: a toolbar, a warning line, a
 * bulleted list of what deletion removes, a flexible spacer, an agreement notice and a next
 * button. The view tree is created lazily on first access of mInitRootView and handed back by
 * onCreateView. The next button reads the shared AccountManagerViewModel: with a bound phone it
 * goes to the phone verification step, otherwise it asks for a WeChat login and, on success, goes
 * to the confirm step. Both paths replace the content of R.id.fragment_container_view through the
 * parent fragment manager.
 */
package com.selrolix.dalsaren.ui.settings.acountmanager.deactivate

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.net.error.ignoreError
import com.draberia.dalsaren.common.ui.BasicFragment
import com.draberia.dalsaren.common.util.ViewUtil
import com.draberia.dalsaren.common.util.parseColorSafely
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.common.thridpartycomms.WeChatConnector
import com.selrolix.dalsaren.ui.settings.acountmanager.AccountManagerViewModel
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.view.ChunchunToolbar

@SuppressLint("SetTextI18n")
class DeactivateFragmentStep1 : BasicFragment() {

    companion object {
        private const val TAG = "LogoutFragment"
    }

    // Shared with the hosting activity so that all deactivation steps see the same state
    private val viewModel: AccountManagerViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity().viewModelStore, defaultViewModelProviderFactory)
            .get(AccountManagerViewModel::class.java)
    }

    /**
     * Not thread-safe lazy, so it must first be touched on the main thread, which happens while
     * mInitRootView is built.
     */
    private val chunchunToolbar: ChunchunToolbar by lazy(LazyThreadSafetyMode.NONE) {
        ChunchunToolbar(requireContext()).apply {
            titleText = "注销账号"
            layoutParams = LinearLayout.LayoutParams(ViewUtil.matchParent, DimensionUtil.dpToPxInt(50))
            // Back closes the whole deactivation flow, not just this step; the cast assumes this
            // fragment is a child of DeactivateParentFragment and throws otherwise.
            backListener = {
                (parentFragment as DeactivateParentFragment).dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Created once per fragment instance, so every onCreateView call returns this same view
     * object.
     */
    private val mInitRootView: LinearLayout by lazy (LazyThreadSafetyMode.NONE) {
        LinearLayout(requireContext()).apply {
            layoutParams = ViewGroup.MarginLayoutParams(ViewUtil.matchParent, ViewUtil.matchParent)
            orientation = LinearLayout.VERTICAL

            addView(chunchunToolbar)
            // Horizontal margins of 40dp keep the texts aligned with each other; the button below
            // uses 36dp so its rounded edges sit slightly wider.
            addView(LCTextView(requireContext()).apply {
                setTextSize(15f)
                setLineSpacing(0f, 1.2f)
                text = "账户注销后，如下信息将被清空，并无法找回"
                layoutParams = ViewUtil.titleParams().apply {
                    setMargins(DimensionUtil.dpToPxInt(40), DimensionUtil.dpToPxInt(20), DimensionUtil.dpToPxInt(40), 0)
                }
                setTextColor("#a8a8a8".parseColorSafely())
            })
            addView(LCTextView(requireContext()).apply {
                setTextSize(14f)
                setLineSpacing(0f, 1.8f)
                layoutParams = ViewUtil.titleParams().apply {
                    setMargins(DimensionUtil.dpToPxInt(40), DimensionUtil.dpToPxInt(36), DimensionUtil.dpToPxInt(40), 0)
                }
                text = "• \t各项收藏数据、笔记数据、观看记录\n• \t会员身份及相关权益\n• \t账号、身份、第三方授权\n• \t注销后手机号码可重新注册"
                setTextColor("#171717".parseColorSafely())
            })
            // Zero height with weight 1 takes all leftover vertical space, pushing the agreement
            // notice and the button to the bottom of the screen.
            addView(View(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(ViewUtil.matchParent, 0).apply {
                    weight = 1f
                }
            })
            addView(LCTextView(requireContext()).apply {
                setTextSize(12f)
                setLineSpacing(0f, 1.2f)
                text = "点击「下一步」即表明同意《用户协议》"
                layoutParams = ViewUtil.titleParams().apply {
                    setMargins(DimensionUtil.dpToPxInt(40), 0, DimensionUtil.dpToPxInt(40), 0)
                }
                setTextColor("#a8a8a8".parseColorSafely())
            })
            addView(LCTextView(requireContext()).apply {
                setTextSize(17f)
                setLineSpacing(0f, 1.2f)
                text = "下一步"
                setPadding(0, DimensionUtil.dpToPxInt(13), 0, DimensionUtil.dpToPxInt(13))
                gravity = Gravity.CENTER
                // A 25dp radius on a button about 50dp tall (13dp padding on each side plus the
                // text) gives fully rounded ends.
                setRoundedBackground("#2BBAED".parseColorSafely(), DimensionUtil.dpToPxFloat(25))
                layoutParams = ViewUtil.titleParams().apply {
                    setMargins(DimensionUtil.dpToPxInt(36), DimensionUtil.dpToPxInt(15), DimensionUtil.dpToPxInt(36), DimensionUtil.dpToPxInt(40))
                }
                setTextColor(Color.WHITE)
                clickOnce {
                    if (viewModel.isPhoneBound) {
                        // A transaction committed after the manager has saved state throws, so the
                        // tap is dropped instead of navigating.
                        if(parentFragmentManager.isStateSaved) {
                            return@clickOnce
                        }
                        parentFragmentManager.beginTransaction()
                            .replace(R.id.fragment_container_view, DeactivatePhoneVerifyFragment())
                            .commit()
                    } else {
                        // Runs asynchronously; the callback may fire after the fragment has
                        // stopped, which is why the state check and the try block follow.
                        WeChatConnector.requestLogin(2) { (_, errCode, message, _) ->
                            if (errCode == 1000) {
                                // Stored in the shared view model before navigating, so the next
                                // step can read it from the same instance.
                                viewModel.updateUserInfo(message)
                                try {
                                    if(parentFragmentManager.isStateSaved) {
                                        return@requestLogin
                                    }
                                    parentFragmentManager.beginTransaction()
                                        .replace(R.id.fragment_container_view, DeactivateConfirmFragment())
                                        .commit()
                                } catch (e:Exception) {
                                    e.ignoreError()
                                }
                            } else {
                                ToastUtil.show("请求微信失败 $message")
                            }
                        }
                    }
                }
            })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return mInitRootView
    }

    /**
     * Whatever the dark flag is, the background is forced to white, matching the fixed text
     * colours set above.
     */
    override fun onDarkModeChanged(dark: Boolean) {
        super.onDarkModeChanged(dark)
        view?.setBackgroundColor(Color.WHITE)
    }

}
