/*
 * Shows a share dialog for a finished plan, with a grey title bar, a child web page for the plan's
 * share card, a scrollable row of four share targets and a cancel button. Tapping a target stores
 * its index, posts an empty url to the activity-scoped WebViewModel and shows loading. When that
 * model's snapshot later delivers a bitmap and a file path, the dialog builds the platform models
 * in tap order and shares the one at the stored index. Page progress keeps loading visible until
 * it reaches 100, and onDestroy clears the snapshot.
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
import androidx.lifecycle.ViewModelProvider
import com.airbnb.mvrx.args
import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.ktx.ui.createOnClickListener
import com.draberia.dalsaren.common.ui.BasicDialogFragment
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.ViewUtil
import com.draberia.dalsaren.common.util.parseColorSafely
import com.draberia.dalsaren.common.util.setLightStatusBar
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.infrastructure.LCCornerLayout
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.common.setDrawableRes
import com.selrolix.dalsaren.common.theme.color.lightColors
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.shareloginlib.LCShareUntil
import com.selrolix.dalsaren.shareloginlib.SharePlatformModel
import com.selrolix.dalsaren.ui.share.ShareActionEvent
import com.selrolix.dalsaren.ui.webview.WebFragmentViewFragment
import com.selrolix.dalsaren.ui.webview.WebViewModel
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.view.ChunchunToolbar
import kotlinx.parcelize.Parcelize
import kotlin.LazyThreadSafetyMode

class PlanShareDialogFragmentFragment : BasicDialogFragment() {
    /**
     * Read from the fragment's arguments through the mvrx args delegate, so the caller must put an
     * Args instance there before the dialog is shown.
     */
    private val arg: Args by args()
    /**
     * Fetched from the host activity's ViewModelStore, not the fragment's. Any fragment of that
     * activity that asks for WebViewModel this way gets this same instance, which is how url,
     * snapshot and progress values can pass between them.
     */
    private val viewModel: WebViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(
            requireActivity().viewModelStore,
            defaultViewModelProviderFactory
        ).get(WebViewModel::class.java)
    }

    // 当前选择分享的平台在 sharePlatforms 中的 index
    private var currentShareIndex: Int = 0

    /**
     * planName fills the title bar and the share title, planId goes into the page URL and the
     * share source, and from is only logged on dismiss.
     */
    @Parcelize
    data class Args(
        val planId: String,
        val planName: String,
        val from: Int
    ) : Parcelable {
        /**
         * Named values for from. Nothing in this class branches on them.
         */
        companion object {
            const val FROM_OTHER = 0
            const val FROM_RECIPE_VIDEO = 1
            const val FROM_SHARE = 2
            const val FROM_STORY_VIDEO = 3
            const val FROM_NOTE_LIST = 4
        }
    }

    /**
     * Rebuilt on every usable snapshot. Index 0..3 matches the item order in shareView and the add
     * order in generatePlatforms.
     */
    private val sharePlatforms = mutableListOf<SharePlatformModel>()

    /**
     * Height 0 with weight 1 makes the web container take all vertical space left between the
     * title bar and the share row. The margins are 24dp on the left, top and right, with none at
     * the bottom.
     */
    private val fragmentContainerView by lazy(LazyThreadSafetyMode.NONE) {
        LCCornerLayout(requireContext()).apply {
            setRoundCornerRadius(0f)
            setTlCornerRadius(DimensionUtil.dpToPxFloat(0))
            setTrCornerRadius(DimensionUtil.dpToPxFloat(0))
            // The child fragment transaction in onViewCreated finds its target by this id, so the
            // id must stay set.
            id = R.id.fragment_container_view
            layoutParams =
                LinearLayout.LayoutParams(
                    ViewUtil.matchParent,
                    0
                ).apply {
                    weight = 1f
                    setMargins(
                        DimensionUtil.dpToPxInt(24),
                        DimensionUtil.dpToPxInt(24),
                        DimensionUtil.dpToPxInt(24),
                        0
                    )
                }
        }
    }

    /**
     * Lazy views use NONE because they are only built on the main thread, the first time rootView
     * is read in onCreateView.
     */
    private val cancelTextView by lazy(LazyThreadSafetyMode.NONE) {
        LCTextView(requireContext()).apply {
            layoutParams =
                LinearLayout.LayoutParams(
                    ViewUtil.matchWrapParams
                )
            setBackgroundColor(Color.WHITE)
            setPadding(
                0,
                DimensionUtil.dpToPxInt(0),
                0,
                DimensionUtil.dpToPxInt(15)
            )
            setGravity(Gravity.CENTER)
            textSize = 16f
            setTextColor(lightColors.text)
            text = getString(R.string.btn_cancel)

            // dismissAllowingStateLoss does not throw if the tap lands after the fragment's state
            // has been saved.
            clickOnce {
                this@PlanShareDialogFragmentFragment.dismissAllowingStateLoss()
            }
        }
    }
    private val titleView by lazy(LazyThreadSafetyMode.NONE) {
        ChunchunToolbar(requireContext()).apply {
            setBackgroundColor(parseColorSafely("#ffF7F7F7"))
            layoutParams =
                LinearLayout.LayoutParams(
                    ViewUtil.matchParent,
                    DimensionUtil.dpToPxInt(50)
                )

            setTitleText("恭喜你！完成${arg.planName}")
            // The back arrow is hidden, so the cancel text is the visible way to close the dialog.
            backView.visibility = View.GONE
        }
    }

    private val shareView by lazy(LazyThreadSafetyMode.NONE) {
        HorizontalScrollView(requireContext()).apply {
            setBackgroundColor(Color.WHITE)
            layoutParams =
                LinearLayout.LayoutParams(
                    ViewUtil.matchWrapParams
                )
            setPadding(
                0,
                DimensionUtil.dpToPxInt(24),
                0,
                DimensionUtil.dpToPxInt(36)
            )
            isSmoothScrollingEnabled = true

            // The inner LinearLayout keeps its default horizontal orientation. The row scrolls
            // sideways if the four items are wider than the screen.
            addView(
                LinearLayout(context).apply {
                    addView(pyq)
                    addView(wx)
                    addView(weibo)
                    addView(qq)
                }
            )
        }
    }

    /**
     * The first item gets 20dp of left padding and the last gets 20dp of right padding, with 15dp
     * before each of the others. This gives the row even outer edges.
     */
    private val pyq by lazy(LazyThreadSafetyMode.NONE) {
        createItemView(
            R.drawable.ic_share_circle,
            "朋友圈",
            pdLeft = DimensionUtil.dpToPxInt(20),
            pdRight = DimensionUtil.dpToPxInt(0)
        ).apply {
            setOnClickListener(createOnClickListener {
                performShare(0)
            })
        }
    }

    private val wx by lazy(LazyThreadSafetyMode.NONE) {
        createItemView(
            R.drawable.ic_share_wx,
            "微信好友",
            pdLeft = DimensionUtil.dpToPxInt(15),
            pdRight = DimensionUtil.dpToPxInt(0)
        ).apply {
            setOnClickListener(createOnClickListener {
                performShare(1)
            })
        }
    }

    private val weibo by lazy(LazyThreadSafetyMode.NONE) {
        createItemView(
            R.drawable.ic_share_weibo,
            "微博",
            pdLeft = DimensionUtil.dpToPxInt(15),
            pdRight = DimensionUtil.dpToPxInt(0)
        ).apply {
            setOnClickListener(createOnClickListener {
                performShare(2)
            })
        }
    }

    private val qq by lazy(LazyThreadSafetyMode.NONE) {
        createItemView(
            R.drawable.ic_share_qq,
            "QQ",
            pdLeft = DimensionUtil.dpToPxInt(15),
            pdRight = DimensionUtil.dpToPxInt(20)
        ).apply {
            setOnClickListener(createOnClickListener {
                performShare(3)
            })
        }
    }

    /**
     * Puts the icon above the label. The click listener defaults to null, and each item replaces
     * it in its own apply block.
     */
    private fun createItemView(
        imageRes: Int,
        text: String,
        pdLeft: Int = 0,
        pdRight: Int = 0,
        onClickListener: View.OnClickListener? = null
    ): TextView =
        TextView(requireContext()).apply {
            setDrawableRes(top = imageRes)
            setGravity(Gravity.CENTER)
            textSize = 12f
            setText(text)
            setTextColor(lightColors.text)
            setPadding(pdLeft, 0, pdRight, 0)
            compoundDrawablePadding = DimensionUtil.dpToPxInt(12)
            setOnClickListener(onClickListener)
        }

    /**
     * Children are stacked top to bottom: title, web container, share row, cancel. Only the
     * container has weight, so the other three keep their natural heights.
     */
    private val rootView by lazy(LazyThreadSafetyMode.NONE) {
        LinearLayout(requireContext()).apply {
            setBackgroundColor(parseColorSafely("#ffF7F7F7"))
            layoutParams =
                FrameLayout.LayoutParams(
                    ViewUtil.matchParentParams()
                )
            orientation = LinearLayout.VERTICAL
            addView(titleView)
            addView(fragmentContainerView)
            addView(shareView)
            addView(cancelTextView)
        }
    }

    // 顺序与 performShare 传入的 index 对应：朋友圈、微信好友、微博、QQ
    private fun generatePlatforms(bitmap: Bitmap, path: String) {
        // Clearing first keeps the list at four entries. Without it, repeated shares would keep
        // appending, and indexes 0..3 would still point at the first batch and its old bitmap.
        sharePlatforms.clear()

        // A single base model holds the plan name, local image path, bitmap and plan id. The four
        // targets are all derived from it, so they share one image.
        val wx = SharePlatformModel.WX(
            titleWx = arg.planName,
            desWx = "",
            imageLocalPathWx = path,
            imageBitmapWx = bitmap,
            webPageUrlWx = "",
            sourceWx = arg.planId,
            shareSourceWx = "plan",
            objectTypeWx = "plan",
            shareTypeWx = "image"
        )
        sharePlatforms.add(
            wx.toPYQ(
                name = "朋友圈",
                shareType = "image"
            )
        )
        sharePlatforms.add(wx.toWx("", "", "image", bitmap))
        sharePlatforms.add(wx.toWeibo(shareType = "image"))
        sharePlatforms.add(wx.toQQ())
    }

    /**
     * Only records the choice and starts loading. The share itself happens when the snapshot
     * observer below receives an image. For example, tapping 微博 stores 2, and the next snapshot
     * shares sharePlatforms[2], the toWeibo model.
     */
    private fun performShare(type:Int) {
        currentShareIndex=type
        viewModel.url.postValue("")
        showLoading(true)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return rootView
    }

    /**
     * The same fixed light grey is applied whatever darkMode is, so the dialog stays light in both
     * modes.
     */
    override fun onDarkModeChanged(darkMode: Boolean) {
        super.onDarkModeChanged(darkMode)

        view?.setBackgroundColor(parseColorSafely("#ffF7F7F7"))
    }

    override fun onDestroy() {
        // The model outlives this dialog, and LiveData replays its last value to new observers.
        // Posting null keeps a later observer from getting this dialog's image and sharing again
        // at once.
        viewModel.snapshot.postValue(null)
        super.onDestroy()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Logs the caller's origin code under TAG when the dialog closes.
        LCLogger.logDebug(TAG, "arg.from = ${arg.from}")
        arg.from
    }

    override fun onStart() {
        super.onStart()

        // Matches the status bar to the layout's grey and turns on light-status-bar mode. The safe
        // calls skip this when there is no window yet.
        dialog?.window?.statusBarColor = parseColorSafely("#ffF7F7F7")
        dialog?.window?.let {
            it.setLightStatusBar(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner, so updates stop when the dialog's view is destroyed.
        viewModel.snapshot.observe(viewLifecycleOwner) {
            it?.run {
                // The snapshot value destructures into a nullable bitmap and a file path.
                val (bitmap, path) = this

                // Loading is hidden as soon as any non-null snapshot arrives, even if it cannot be
                // shared.
                showLoading(false)

                // Only a real bitmap with a non-empty path leads to a share. Anything else just
                // ends the loading.
                if (bitmap != null && path.isNotEmpty()) {
                    generatePlatforms(bitmap, path)

                    if (sharePlatforms.isEmpty()) {
                        showLoading(false)
                    } else {
                        // currentShareIndex is set only by performShare, with 0..3, and starts at
                        // 0. A snapshot that arrives before any tap therefore shares to 朋友圈.
                        val targetPlatform = sharePlatforms[currentShareIndex]

                        // The event is posted on EventBus before the share call, with the
                        // platform's label.
                        EventBus.get().postEvent(
                            ShareActionEvent(
                                targetPlatform,
                                targetPlatform.nameLabel
                            )
                        )

                        // Whatever message the share call returns to its callback is shown as a
                        // toast.
                        LCShareUntil.share(
                            model = targetPlatform,
                            activity = requireActivity()
                        ) { _, _, message ->
                            ToastUtil.show(message)
                        }
                    }
                }
            }
        }

        viewModel.progress.observe(viewLifecycleOwner) {

            // The loading indicator stays up until the page has loaded (progress 100).
            showLoading(it != 100)
        }

        // The share page is built from the plan id and the stored user id. For example, planId
        // "42" gives ".../plan/share?plan_id=42&user_id=" followed by that id.
        val targetUrl = LCConstants.webBase("share.example") + "/plan/share?plan_id=${arg.planId}&user_id=${UserRegistry2.id}"

        val fragment = WebFragmentViewFragment.newInstance(
            targetUrl, "", true,
            false
        )

        // Each time the view is created, the web fragment is placed into the container by replace.
        // commit() runs asynchronously, after onViewCreated returns.
        childFragmentManager
            .beginTransaction()
            .setReorderingAllowed(true)
            .replace(fragmentContainerView.id, fragment, "")
            .commit()
    }

    companion object {
        /**
         * Log tag used in onDismiss.
         */
        private const val TAG = "PlanShareDialogFragment"
    }
}
