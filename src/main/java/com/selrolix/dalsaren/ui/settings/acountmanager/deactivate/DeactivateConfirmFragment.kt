/*
 * Builds an account-deactivation confirmation screen in code, as a vertical LinearLayout of lazily
 * created views that onCreateView returns. Tapping the bottom button goes straight to
 * confirmDelete, or for prime users only after an AlertDialog confirms. confirmDelete reads the
 * account's email or phone from an activity-scoped view model and sends the delete request off the
 * main thread. A status of 1000 logs the user out and opens HomeActivity; any other status shows a
 * toast. The toolbar's back action dismisses the parent DeactivateParentFragment, so this fragment
 * must be hosted as its child.
 */
package com.selrolix.dalsaren.ui.settings.acountmanager.deactivate

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.ktx.launchIO
import com.draberia.dalsaren.common.ktx.toMain
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.ui.BasicFragment
import com.draberia.dalsaren.common.util.ViewUtil
import com.draberia.dalsaren.common.util.parseColorSafely
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.io.repositories.UserRepository
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.main.home.HomeActivity
import com.selrolix.dalsaren.ui.settings.acountmanager.AccountManagerViewModel
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.view.ChunchunToolbar
import kotlin.LazyThreadSafetyMode

/**
 * Lint's SetTextI18n warning is suppressed because every label here is assigned as a literal or
 * concatenated string rather than a resource.
 */
@SuppressLint("SetTextI18n")
class DeactivateConfirmFragment : BasicFragment() {


    companion object {
        private const val TAG = "DeactivateConfirmFragment"
    }

    // Shared with the hosting activity
    private val viewModel: AccountManagerViewModel by LifecycleAwareLazy(this) {
        // Scoping to the activity's ViewModelStore gives every fragment of that activity the same
        // instance, so the email and phone used by confirmDelete are whatever was stored there
        // before this screen opened.
        ViewModelProvider(
            requireActivity().viewModelStore,
            defaultViewModelProviderFactory
        ).get(AccountManagerViewModel::class.java)
    }

    /**
     * NONE mode skips locking, so these views rely on being created only on the main thread; they
     * all first get touched while mInitRootView is built in onCreateView, after the fragment is
     * attached.
     */
    private val chunchunToolbar by lazy(LazyThreadSafetyMode.NONE) {
        com.selrolix.dalsaren.util.view.ChunchunToolbar(requireContext()).apply {

            titleText = "注销账号"
            setBackListener { onBack() }

            layoutParams = LinearLayout.LayoutParams(
                ViewUtil.matchParent,
                DimensionUtil.dpToPxInt(50),
            )
        }
    }

    /**
     * A zero height with weight 1 makes this view take all leftover vertical space, which pushes
     * the warning text and the button to the bottom of the screen.
     */
    private val space by lazy(LazyThreadSafetyMode.NONE) {
        View(requireContext()).apply {

            layoutParams = LinearLayout.LayoutParams(
                ViewUtil.matchParent,
                0,
            ).apply {
                this.weight = 1.0f
            }
        }
    }

    private val completedButton by lazy(LazyThreadSafetyMode.NONE) {
        LCTextView(requireContext()).apply {

            textSize = 17f
            setLineSpacing(0f, 1.2f)
            text = "确定注销"
            setPadding(
                0,
                DimensionUtil.dpToPxInt(16),
                0,
                DimensionUtil.dpToPxInt(16),
            )
            gravity = Gravity.CENTER
            setRoundedBackground(
                parseColorSafely("#2BBAED"),
                DimensionUtil.dpToPxFloat(25)
            )
            // The margins keep the button 36dp from each side and 40dp above the bottom edge.
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.MarginLayoutParams(ViewUtil.matchParent, ViewUtil.wrapContent),
            ).apply {
                setMargins(
                    DimensionUtil.dpToPxInt(36),
                    DimensionUtil.dpToPxInt(15),
                    DimensionUtil.dpToPxInt(36),
                    DimensionUtil.dpToPxInt(40),
                )
            }

            clickOnce {
                // Prime users must confirm a second time in a dialog; its cancel button has a null
                // listener, so it only closes the dialog and nothing is deleted.
                if (UserRegistry2.instance.isPrime) {
                    AlertDialog.Builder(requireContext())
                        .setMessage("注销之后，您的会员权益将会被清空，是否继续？")
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.confirm) { _, _ ->
                            confirmDelete()
                        }
                        .show()
                } else {
                    confirmDelete()
                }
            }

            setTextColor(Color.WHITE)
        }
    }

    private fun confirmDelete() {
        // Email takes priority, and the phone is used only when the email is empty; for example,
        // an empty email with phone set sends the phone as the account name.
        val name = if (viewModel.email.isNotEmpty())
            viewModel.email
        else
            viewModel.phone
        // The loading indicator goes up on the main thread before the IO work starts and is hidden
        // through toMain once a response arrives, whatever the status.
        showLoading(true)
        launchIO {
            val (statusCode, message) = UserRepository.getInstance().deleteUser(name)
            toMain { showLoading(false) }
            // Only status 1000 counts as success; any other code shows a toast and leaves the user
            // on this screen to try again.
            if (statusCode != 1000) {
                toMain { ToastUtil.instance.show("请求失败") }
            } else {
                LCApp.logout(true) {
                    requireContext().run {
                        startActivity(
                            Intent(
                                this,
                                HomeActivity::class.java
                            ).apply {
                                // Starting an activity from a non-Activity context without
                                // FLAG_ACTIVITY_NEW_TASK makes Android throw, so the flag is added
                                // only in that case.
                                if (this@run !is Activity) {
                                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                }
                            }
                        )

                        // Finishing the host activity takes the deactivation screens off the back
                        // stack, so Back from HomeActivity cannot return to them.
                        if (this is Activity) {
                            finish()
                        }
                    }
                }
            }
        }
    }

    private val warningTextView by lazy(LazyThreadSafetyMode.NONE) {
        LCTextView(requireContext()).apply {

            textSize = 12f
            setLineSpacing(0f, 1.2f)
            text = "账号注销后不可恢复"
            gravity = Gravity.CENTER
            layoutParams = ViewGroup.MarginLayoutParams(ViewUtil.matchParent, ViewUtil.wrapContent).apply {
                setMargins(
                    DimensionUtil.dpToPxInt(40),
                    0,
                    DimensionUtil.dpToPxInt(40),
                    0,
                )
            }

            setTextColor(parseColorSafely("#a8a8a8"))
        }
    }

    private val accountTextView by lazy(LazyThreadSafetyMode.NONE) {
        LCTextView(requireContext()).apply {

            textSize = 13f
            setLineSpacing(0f, 1.2f)
            text = "当前帐号：${UserRegistry2.instance.name}"

            gravity = Gravity.CENTER

            layoutParams = ViewGroup.MarginLayoutParams(ViewUtil.matchParent, ViewUtil.wrapContent).apply {
                setMargins(
                    0,
                    DimensionUtil.dpToPxInt(10),
                    0,
                    0,
                )
            }

            setTextColor(parseColorSafely("#a8a8a8"))
        }
    }

    private val titleTextView by lazy(LazyThreadSafetyMode.NONE) {
        LCTextView(requireContext()).apply {

            textSize = 19f
            setLineSpacing(0f, 1.2f)
            text = "确定要注销此账号吗？"
            setTypeface(Typeface.DEFAULT_BOLD)

            gravity = Gravity.CENTER

            layoutParams = ViewGroup.MarginLayoutParams(ViewUtil.matchParent, ViewUtil.wrapContent).apply {
                setMargins(
                    0,
                    DimensionUtil.dpToPxInt(94),
                    0,
                    0,
                )
            }

            setTextColor(parseColorSafely("#171717"))
        }
    }

    /**
     * The order of the addView calls sets the top-to-bottom order: toolbar, title, account,
     * flexible space, warning, then the button.
     */
    private val mInitRootView by lazy(LazyThreadSafetyMode.NONE) {
        LinearLayout(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewUtil.matchParentParams(),
            ).apply {
                setMargins(
                    0,
                    0,
                    0,
                    0,
                )
            }

            orientation = LinearLayout.VERTICAL

            addView(chunchunToolbar)
            addView(titleTextView)
            addView(accountTextView)
            addView(space)
            addView(warningTextView)
            addView(completedButton)
        }
    }

    private fun onBack() {
        // The cast throws if the parent fragment is missing or is of another type.
        // dismissAllowingStateLoss lets the dismissal go ahead even after the host's state has
        // been saved.
        val parent = parentFragment as DeactivateParentFragment
        parent.dismissAllowingStateLoss()
    }

    override fun onDarkModeChanged(dark: Boolean) {
        super.onDarkModeChanged(dark)
        // The background stays white whatever the dark flag says, which matches the fixed dark
        // title color and gray labels used above.
        view?.setBackgroundColor(Color.WHITE)
    }

    override fun onCreateView(   inflater: LayoutInflater,
                                 container: ViewGroup?,
                                 savedInstanceState: Bundle?
    ): View {
        // The prebuilt lazy root is returned as is, so the inflater and container are not used.
        return mInitRootView
    }
}
