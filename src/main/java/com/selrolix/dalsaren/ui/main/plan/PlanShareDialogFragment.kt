/*
 * Shows a full-screen share dialog for a finished plan: a title bar, an embedded web page for the
 * plan, a row of four share buttons and a cancel button, stacked top to bottom. Tapping a button
 * records which platform was picked, posts a share request to a WebViewModel scoped to the
 * activity and shows loading. When that model publishes a share result holding a bitmap and a URL,
 * the dialog builds the platform list, picks the recorded entry, posts a ShareActionEvent and
 * hands the model to LCShareUntil. Button indices and the list order in generatePlatforms must
 * stay in step.
 */
package com.selrolix.dalsaren.ui.main.plan

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import com.airbnb.mvrx.args
import com.lwjlol.viewmodelktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.ui.BaseSimpleDialog
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.ViewUtil
import com.draberia.dalsaren.common.util.parseColor
import com.draberia.dalsaren.common.util.setStatusBarLightMode
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.debounceClickListener
import com.selrolix.dalsaren.common.dp
import com.selrolix.dalsaren.common.dpF
import com.selrolix.dalsaren.common.setDebouncedClick
import com.selrolix.dalsaren.common.setDrawableRes
import com.selrolix.dalsaren.common.infrastructure.LCCornerLayout
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.shareloginlib.LCShareUntil
import com.selrolix.dalsaren.shareloginlib.SharePlatformModel
import com.selrolix.dalsaren.ui.base.ChunchunToolbar
import com.selrolix.dalsaren.ui.base.ShareActionEvent
import com.selrolix.dalsaren.ui.webview.WebViewFragment
import com.selrolix.dalsaren.ui.webview.WebViewModel
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.ToastUtil
import kotlinx.android.parcel.Parcelize
import kotlin.LazyThreadSafetyMode

class PlanShareDialogFragment : BaseSimpleDialog() {
    private val arg by args<Args>()

    // Shared with the activity so the web page's share result reaches this dialog
    private val viewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(
            requireActivity().viewModelStore,
            defaultViewModelProviderFactory
        ).get(WebViewModel::class.java)
    }
    /**
     * Set by performShare and read only later, when the share result arrives, so the last tapped
     * button wins; 0 to 3 map to the order built in generatePlatforms.
     */
    private var currentShareIndex = 0
    /**
     * Rebuilt from scratch on every non-empty share result, so it only holds models for the latest
     * bitmap and URL.
     */
    private val sharePlatforms = mutableListOf<SharePlatformModel>()

    /**
     * Holds the WebViewFragment; its id is the target of the replace in onViewCreated, so it must
     * stay set before that commit.
     */
    private val fragmentContainerView by lazy(LazyThreadSafetyMode.NONE) {
        LCCornerLayout(requireContext()).apply {
            setRoundCornerRadius(0f)
            setTlCornerRadius(dpF(0))
            setTrCornerRadius(dpF(0))
            id = R.id.fragment_container_view
            // Height 0 with weight 1 lets this container take all vertical space left after the
            // title, share row and cancel button.
            layoutParams = LinearLayout.LayoutParams(
                ViewUtil.matchParentWidth,
                0
            ).apply {
                weight = 1f
                setMargins(dp(24), dp(24), dp(24), 0)
            }
        }
    }

    private val cancelTextView by lazy(LazyThreadSafetyMode.NONE) {
        LCTextView(requireContext()).apply {
            layoutParams =
                LinearLayout.LayoutParams(ViewUtil.matchParentLayoutParams())
            setBackgroundColor(Color.WHITE)
            // The top padding works out to 0 (15dp minus 15dp), leaving only the 15dp bottom
            // padding.
            setPadding(
                0,
                dp(15) - dp(15), 0, dp(15)
            )
            gravity = Gravity.CENTER
            textSize = 16f
            setTextColor(LCConstants.textColor)
            text = getString(R.string.cancel)
            // Closes the dialog without a share; state loss is allowed, so this also works after
            // state is saved.
            setDebouncedClick {
                dismissAllowingStateLoss()
            }
        }
    }

    private val titleView by lazy(LazyThreadSafetyMode.NONE) {
        com.selrolix.dalsaren.ui.base.ChunchunToolbar(requireContext()).apply {
            setBackgroundColor("#fff5f5f5".parseColor())
            layoutParams = LinearLayout.LayoutParams(ViewUtil.matchParentWidth, dp(50))
            // The plan name comes from the fragment arguments, so the title is fixed for the life
            // of the dialog.
            titleText = "恭喜你！完成${arg.planName}"
            backView.visibility = View.GONE
        }
    }


    /**
     * Touching this lazy view first creates all four button views, and the add order here sets
     * their left-to-right order on screen.
     */
    private val shareView by lazy(LazyThreadSafetyMode.NONE) {
        HorizontalScrollView(requireContext()).apply {
            setBackgroundColor(Color.WHITE)
            layoutParams =
                LinearLayout.LayoutParams(ViewUtil.matchParentLayoutParams())
            // The bottom padding is 36dp, 12dp more than the top.
            setPadding(0, dp(24), 0, dp(24 + 12))
            isSmoothScrollingEnabled = true
            addView(
                LinearLayout(context).also {
                    it.addView(pyq)
                    it.addView(wx)
                    it.addView(weibo)
                    it.addView(qq)
                }
            )
        }
    }

    /**
     * Index 0 must match the first entry added in generatePlatforms; the same pairing holds for wx
     * (1), weibo (2) and qq (3).
     */
    private val pyq by lazy(LazyThreadSafetyMode.NONE) {
        createItemView(
            R.drawable.ic_wechat_friends,
            "朋友圈",
            dp(20),
            0
        ).apply {
            setOnClickListener(debounceClickListener {
                performShare(0)
            })
        }
    }

    private val wx by lazy(LazyThreadSafetyMode.NONE) {
        createItemView(
            R.drawable.ic_wx,
            "微信好友",
            dp(15),
            0
        ).apply {
            setOnClickListener(debounceClickListener {
                performShare(1)
            })
        }
    }


    private val weibo by lazy(LazyThreadSafetyMode.NONE) {
        createItemView(
            R.drawable.ic_weibo,
            "微博",
            dp(15),
            0
        ).apply {
            setOnClickListener(debounceClickListener {
                performShare(2)
            })
        }
    }

    private val qq by lazy(LazyThreadSafetyMode.NONE) {
        // Only the outer edges get 20dp: pyq on the left and qq on the right, while inner items
        // use a 15dp left gap.
        createItemView(
            R.drawable.ic_qq,
            "QQ",
            dp(15),
            dp(20)
        ).apply {
            setOnClickListener(debounceClickListener {
                performShare(3)
            })
        }
    }

    /**
     * Builds the whole layout once; the add order gives title, web container, share row, cancel
     * from top to bottom.
     */
    private val rootView by lazy(LazyThreadSafetyMode.NONE) {
        LinearLayout(requireContext()).apply {
            setBackgroundColor("#fff5f5f5".parseColor())
            layoutParams = FrameLayout.LayoutParams(ViewUtil.matchParentFullLayoutParams())
            orientation = LinearLayout.VERTICAL
            addView(titleView)
            addView(fragmentContainerView)
            addView(shareView)
            addView(cancelTextView)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }


    /**
     * Each caller sets its own listener in apply after this returns, which replaces the null
     * listener set here by default.
     */
    private fun createItemView(
        @DrawableRes resId: Int,
        text: String,
        pdLeft: Int = 0,
        pdRight: Int = 0,
        onClickListener: View.OnClickListener? = null
    ) = TextView(requireContext()).apply {
        setDrawableRes(
            top = resId
        )
        gravity = Gravity.CENTER
        textSize = 12f
        this.text = text
        setTextColor(LCConstants.textColor)
        setPadding(pdLeft, 0, pdRight, 0)
        compoundDrawablePadding = dp(12)
        setOnClickListener(onClickListener)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The lazy rootView is cached, so every call on this fragment instance returns the same
        // view tree.
        return rootView
    }

    override fun onDarkModeChanged(darkMode: Boolean) {
        super.onDarkModeChanged(darkMode)
        // Restores the fixed light grey, so the background does not follow the dark mode change.
        view?.setBackgroundColor("#fff5f5f5".parseColor())
    }

    override fun onDestroy() {
        // Clears shareData in the activity-scoped model, which outlives this dialog, before the
        // dialog is destroyed.
        viewModel.shareData.postValue(null)
        super.onDestroy()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        LCLogger.log("PlanShareDialogFragment", "arg.from = ${arg.from}")
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, when the dialog's window exists, to match the title bar grey with dark
        // status bar icons.
        dialog?.window?.setStatusBarColor("#fff5f5f5".parseColor())
        dialog?.window?.apply {
            setStatusBarLightMode(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs for each share result while the view is alive, and hides loading first whatever the
        // outcome.
        viewModel.shareResult.observe(viewLifecycleOwner) {
            it?.apply {
                val (bitmap, url) = it
                showLoading(false)
                // Without both a bitmap and a URL nothing is shared, and the dialog simply stays
                // open.
                if (bitmap == null || url.isEmpty()) {
                    return@observe
                }
                generatePlatforms(bitmap, url)
                if (sharePlatforms.isEmpty()) {
                    showLoading(false)
                    return@observe
                }

                // Uses the index stored by the last performShare call, e.g. a tap on weibo stores
                // 2 and picks the weibo model.
                val shareModel = sharePlatforms[currentShareIndex]
                EventBus.instance.post(
                    ShareActionEvent(
                        shareModel,
                        shareModel.nameLabel
                    )
                )
                // Failures only show errorMsg as a toast; the dialog stays open either way.
                LCShareUntil.share(
                    shareModel,
                    requireActivity()
                ) { code, title, errorMsg ->
                    ToastUtil.show(errorMsg)
                }

            }
        }
        viewModel.loadingState.observe(viewLifecycleOwner) {
            // The value is negated, so a true loadingState hides the indicator and false shows it.
            showLoading(!it)
        }
        val url =
            "https://planshare.example/plan/share?plan_id=${arg.planId}&user_id=${UserRegistry2.userId}"
        // Replacing into the container's id mounts the web page inside the dialog; the empty tag
        // means it is not looked up by tag.
        childFragmentManager.commit {
            setReorderingAllowed(true)
            replace(
                fragmentContainerView.id,
                WebViewFragment.newInstance(url, "", true, false),
                ""
            )
        }
    }

    private fun generatePlatforms(bitmap: Bitmap, path: String) {
        sharePlatforms.clear()
        // One WeChat-based model carries the plan name, URL, bitmap and plan id, and each platform
        // entry is derived from it.
        val model =
            SharePlatformModel.WX(
                null,
                null,
                arg.planName,
                "",
                path,
                bitmap,
                "",
                arg.planId,
                planId = "plan",
                nameLabelSourceTerm = "plan",
                resourcesTypeSourceTerm = "image"
            )
        sharePlatforms.apply {
            // Order here is PYQ, WeChat friend, Weibo, QQ and must match the indices passed to
            // performShare.
            add(model.toPYQ("朋友圈", "image"))
            add(model.toWx("", "", "image", bitmap))
            add(model.toWeibo("image"))
            add(model.toQQ())
        }

    }


    private fun performShare(index: Int) {
        // Only records the choice and asks for a result; the share itself happens in the
        // shareResult observer.
        currentShareIndex = index
        viewModel.shareRequest.postValue("")
        showLoading(true)
    }

    companion object {
        const val TAG = "PlanShareDialogFragment"
    }


    /**
     * Passed as fragment arguments; in this dialog from is only written to the log on dismiss,
     * with values 0 to 4 given by the constants below.
     */
    @Parcelize
    data class Args(val planId: String?, val planName: String?, val from: Int) : Parcelable {
        companion object {
            const val FROM_OTHER = 0
            const val FROM_RECIPE_VIDEO = 1
            const val FROM_SHARE = 2
            const val FROM_STORY_VIDEO = 3
            const val FROM_NOTE_LIST = 4
        }
    }
}
