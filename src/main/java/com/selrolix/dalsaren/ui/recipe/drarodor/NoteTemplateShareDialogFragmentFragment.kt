/*
 * Shows a share dialog for one note: a title bar, a three-style tab switcher, an embedded web page
 * of the note's share card, a row of four share targets and a cancel button. Picking a tab posts a
 * new page address to the activity-scoped WebViewModel. Tapping a target records its index, sets a
 * pending flag and posts an empty title to the same model. The snapshot observer in onViewCreated
 * then turns the returned bitmap and path into platform models and shares the chosen one. On
 * dismiss, Args.from decides whether a note-changed event is posted and the host activity
 * finished.
 */
package com.selrolix.dalsaren.ui.recipe.drarodor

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
import androidx.lifecycle.ViewModelProvider
import com.airbnb.mvrx.args
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.ktx.ui.createOnClickListener
import com.draberia.dalsaren.common.ui.BasicDialogFragment
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.ViewUtil.matchParent
import com.draberia.dalsaren.common.util.ViewUtil.matchParams
import com.draberia.dalsaren.common.util.ViewUtil.wrapContent
import com.draberia.dalsaren.common.util.ViewUtil.wrapParams
import com.draberia.dalsaren.common.util.parseColorSafely
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.draberia.dalsaren.common.util.setLightStatusBar
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.DimensionUtil.dpToPxFloat
import com.selrolix.dalsaren.common.DimensionUtil.dpToPx
import com.selrolix.dalsaren.common.infrastructure.ExoCornerLayout
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.common.setDrawableRes
import com.selrolix.dalsaren.common.singleTask
import com.selrolix.dalsaren.common.theme.color.lightColors
import com.selrolix.dalsaren.model.OnMyNoteChangedEvent
import com.selrolix.dalsaren.shareloginlib.LCShareUntil
import com.selrolix.dalsaren.shareloginlib.SharePlatformModel
import com.selrolix.dalsaren.shareloginlib.getPyqIcon
import com.selrolix.dalsaren.shareloginlib.getQqIcon
import com.selrolix.dalsaren.shareloginlib.getWeiboIcon
import com.selrolix.dalsaren.shareloginlib.getWxIcon
import com.selrolix.dalsaren.ui.main.home.HomeActivity
import com.selrolix.dalsaren.ui.share.ShareActionEvent
import com.selrolix.dalsaren.ui.webview.WebFragmentViewFragment
import com.selrolix.dalsaren.ui.webview.WebViewModel
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.view.ChunchunToolbar
import kotlin.LazyThreadSafetyMode.NONE
import kotlinx.parcelize.Parcelize

class NoteTemplateShareDialogFragmentFragment : BasicDialogFragment() {

    /**
     * Read from the fragment arguments. noteId goes into every share page address, and from
     * selects what onDismiss does.
     */
    private val arg: Args by args()
    /**
     * Resolved against the activity's ViewModelStore rather than this fragment's, so anything else
     * in the same activity asking for WebViewModel gets this instance; url, title, snapshot and
     * progress are exchanged through it.
     */
    private val viewModel: WebViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity().viewModelStore, defaultViewModelProviderFactory).get(WebViewModel::class.java)
    }

    /**
     * Position in sharePlatforms of the target last tapped, from 0 to 3 as passed by the four item
     * views.
     */
    private var currentShareIndex = 0
    /**
     * True only between a share tap and the next snapshot. Snapshots arriving while it is false
     * are ignored, including a value LiveData redelivers when the observer is registered again.
     */
    private var sharePending = false
    private val sharePlatforms = mutableListOf<SharePlatformModel>()

    /**
     * Holds the child web fragment. Its id is what the transaction in onViewCreated targets. A
     * height of 0 with weight 1 makes it take whatever vertical space the other rows leave.
     */
    private val fragmentContainerView: ExoCornerLayout by lazy(NONE) {
        ExoCornerLayout(requireContext()).apply {
            roundCornerRadius = 0.dpToPxFloat()
            tlCornerRadius = 0.dpToPxFloat()
            trCornerRadius = 0.dpToPxFloat()
            id = R.id.root_member_center_fragment_view

            layoutParams = LinearLayout.LayoutParams(matchParent, 0).apply {
                weight = 1f
                setMargins(24.dpToPx(), 24.dpToPx(), 24.dpToPx(), 0)
            }
        }
    }

    private val tabLayout: CommonTabLayout by lazy(NONE) {
        (View.inflate(requireContext(), com.selrolix.dalsaren.R.layout.recipe_note_share_tab_layout, null) as CommonTabLayout).apply {
            setRoundedBackground(Color.WHITE, 17.dpToPxFloat())
            layoutParams = LinearLayout.LayoutParams(matchParent, 34.dpToPx()).apply {
                setMargins(24.dpToPx(), 0.dpToPx(), 24.dpToPx(), 0)
            }

            // Tab order must match both position mappings, the one in onTabSelect and the one in
            // the snapshot observer: 0 is daily, 1 is checkin, any other position is detail.
            setTabData(arrayListOf(
                createTab("日签 "),
                createTab("打卡"),
                createTab("笔记")
            ))

            setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    // Only the style parameter changes between tabs. For example, tab 1 with
                    // noteId "42" posts webBase(...) + "/note/share?note_id=42&style=checkin" to
                    // viewModel.url.
                    viewModel.url.postValue(LCConstants.webBase("note-share.example") + "/note/share?note_id=${arg.noteId}&" +
                            when (position) {
                                0 -> {
                                    "style=daily"
                                }
                                1 -> {
                                    "style=checkin"
                                }
                                else -> {
                                    "style=detail"
                                }
                            })
                }

                // Reselecting the current tab posts nothing, so the page is not requested again.
                override fun onTabReselect(position: Int) {

                }

            })
        }
    }

    /**
     * dismissAllowingStateLoss lets the dialog close even if the host state has already been
     * saved; onDismiss still runs.
     */
    private val cancelTextView: LCTextView by lazy(NONE) {
        LCTextView(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(wrapParams)
            setBackgroundColor(Color.WHITE)
            setPadding(0, 0.dpToPx(), 0, 15.dpToPx())
            gravity = Gravity.CENTER
            textSize = 16f
            setTextColor(lightColors.text)
            text = getString(R.string.public_cancel)
            clickOnce {
                dismissAllowingStateLoss()
            }
        }
    }

    private val titleView: ChunchunToolbar by lazy(NONE) {
        ChunchunToolbar(requireContext()).apply {
            setBackgroundColor("#ffF7F7F7".parseColorSafely())
            layoutParams = LinearLayout.LayoutParams(matchParent, 50.dpToPx())
            titleText = "分享你的成果"
            // The back arrow is hidden, so the cancel text or a dialog dismissal are the ways out.
            backView.visibility = View.GONE
        }
    }

    /**
     * The four targets sit in one horizontal row that can scroll when wider than the screen. Their
     * visual order here does not decide which platform is used; the index passed to performShare
     * does.
     */
    private val shareView: HorizontalScrollView by lazy(NONE) {
        HorizontalScrollView(requireContext()).apply {
            setBackgroundColor(Color.WHITE)
            layoutParams = LinearLayout.LayoutParams(wrapParams)
            setPadding(0, 24.dpToPx(), 0, 36.dpToPx())

            isSmoothScrollingEnabled = true

            addView(LinearLayout(context).apply {
                addView(pyq)
                addView(wx)
                addView(weibo)
                addView(qq)
            })
        }
    }

    private val pyq: TextView by lazy(NONE) {
        // The first item gets 20dp of leading padding, the middle ones 15dp, and the last also
        // gets 20dp of trailing padding.
        createItemView(getPyqIcon(), "朋友圈", 20.dpToPx(), 0.dpToPx()).apply {
            setOnClickListener(createOnClickListener {
                performShare(0)
            })
        }
    }

    private val wx: TextView by lazy(NONE) {
        createItemView(getWxIcon(), "微信好友", 15.dpToPx(), 0.dpToPx()).apply {
            setOnClickListener(createOnClickListener {
                performShare(1)
            })
        }
    }

    private val weibo: TextView by lazy(NONE) {
        createItemView(getWeiboIcon(), "微博", 15.dpToPx(), 0.dpToPx()).apply {
            setOnClickListener(createOnClickListener {
                performShare(2)
            })
        }
    }

    private val qq: TextView by lazy(NONE) {
        createItemView(getQqIcon(), "QQ", 15.dpToPx(), 20.dpToPx()).apply {
            setOnClickListener(createOnClickListener {
                performShare(3)
            })
        }
    }

    /**
     * Vertical stack of title, tabs, web container, share row and cancel. Only the web container
     * is weighted, so the other rows keep their own heights.
     */
    private val rootView: LinearLayout by lazy(NONE) {
        LinearLayout(requireContext()).apply {
            setBackgroundColor("#ffF7F7F7".parseColorSafely())
            layoutParams = FrameLayout.LayoutParams(matchParams)
            orientation = LinearLayout.VERTICAL
            addView(titleView)
            addView(tabLayout)
            addView(fragmentContainerView)
            addView(shareView)
            addView(cancelTextView)
        }
    }

    /**
     * The icon is attached as a compound drawable with a 12dp gap to the label. Callers here pass
     * no listener and set their own click handler on the returned view.
     */
    private fun createItemView(@DrawableRes imageRes: Int, text: String, pdLeft: Int, pdRight: Int, onClickListener: View.OnClickListener? = null): TextView {
        return TextView(requireContext()).apply {
            // icon goes above the label
            setDrawableRes(0, imageRes)
            gravity = Gravity.CENTER
            textSize = 12f
            setText(text)
            setTextColor(lightColors.text)
            setPadding(pdLeft, 0, pdRight, 0)
            compoundDrawablePadding = DimensionUtil.dpToPxInt(12)
            setOnClickListener(onClickListener)
        }
    }

    /**
     * Tabs are text-only; both icon ids are 0.
     */
    private fun createTab(title: String): CustomTabEntity {
        return object : CustomTabEntity {
            override fun getTabTitle(): String {
                return title
            }

            override fun getTabSelectedIcon(): Int {
                return 0
            }

            override fun getTabUnselectedIcon(): Int {
                return 0
            }

        }
    }

    /**
     * Rebuilt on every snapshot: the list is cleared, then four entries are derived from one WX
     * model that carries the bitmap and local path. Their order must stay aligned with the indices
     * 0 to 3 that the item views pass to performShare.
     */
    private fun generatePlatforms(bitmap: Bitmap, imageUrl: String) {
        sharePlatforms.clear()
        val shareModel = SharePlatformModel.WX(titleWx = "", desWx = "", imageLocalPathWx = imageUrl, imageBitmapWx = bitmap, imageUrlWx = "", webPageUrlWx = "", nameLabelWx = "", shareSourceWx = "note", objectTypeWx = "note", shareTypeWx = "image")
        sharePlatforms.add(shareModel.toPYQ("朋友圈", "image"))
        sharePlatforms.add(shareModel.toWx("", "", "image", bitmap))
        sharePlatforms.add(shareModel.toWeibo("image"))
        sharePlatforms.add(shareModel.toQQ())
    }


    // Asks the web page for a snapshot; the result arrives through viewModel.snapshot.
    private fun performShare(type: Int) {
        // The target is stored before the request because the snapshot arrives later, through an
        // observer, and reads it then.
        currentShareIndex = type
        sharePending = true
        viewModel.title.postValue("")
        showLoading(true)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return rootView
    }

    override fun onDarkModeChanged(isInDarkMode: Boolean) {
        super.onDarkModeChanged(isInDarkMode)
        view?.setBackgroundColor("#ffF7F7F7".parseColorSafely())
    }

    override fun onDestroy() {
        // Clears the address on the activity-scoped model so a later observer does not receive
        // this note's share page as the last value.
        viewModel.url.postValue(null)
        super.onDestroy()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A from value of FROM_SHARE stops right after the superclass call. Every other value,
        // including the default -1, posts OnMyNoteChangedEvent and finishes the host activity.
        // GO_TO_PLAZA first starts HomeActivity with 3 as a single-task intent.
        LCLogger.logDebug(TAG, "arg.from = ${arg.from}")
        if (arg.from == Args.FROM_SHARE) {
            return
        }
        EventBus.instance.postEvent(OnMyNoteChangedEvent(arg.noteId))
        if (arg.from == Args.GO_TO_PLAZA) {
            startActivity(HomeActivity.getStartIntent(requireContext(), 3).singleTask())
        }
        activity?.finish()
    }


    override fun onStart() {
        super.onStart()
        // The status bar is coloured like the title bar and given light styling. This is done in
        // onStart, when the dialog's window is available.
        dialog?.window?.statusBarColor = "#ffF7F7F7".parseColorSafely()
        dialog?.window?.setLightStatusBar(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.snapshot.observe(viewLifecycleOwner) { pair ->
            if (pair == null || !sharePending) {
                return@observe
            }
            // The flag is reset before any early return, so one tap yields at most one share
            // attempt.
            sharePending = false
            val (bitmap, imageUrl) = pair
            // Loading is hidden as soon as a snapshot arrives, even an unusable one. A null bitmap
            // or empty path then ends the attempt without a message.
            showLoading(false)
            if (null == bitmap || imageUrl.isEmpty()) {
                return@observe
            }
            generatePlatforms(bitmap, imageUrl)
            if (sharePlatforms.isEmpty()) {
                showLoading(false)
                return@observe
            }


            // The tapped index picks the platform. extra is recomputed from the tab selected when
            // the snapshot arrives, using the same style mapping as onTabSelect.
            sharePlatforms[currentShareIndex].also {
                it.extra = when (tabLayout.currentTab) {
                    0 -> {
                        "style=daily"
                    }
                    1 -> {
                        "style=checkin"
                    }
                    else -> {
                        "style=detail"
                    }
                }
                // The share event is posted before LCShareUntil.share is called. Whatever message
                // the share callback reports is shown as a toast.
                EventBus.instance.postEvent(ShareActionEvent(it, it.nameLabel))
                LCShareUntil.share(it, requireActivity()) { _, _, message ->
                    ToastUtil.show(message)
                }
            }

        }
        // The loading indicator is shown until the page has loaded (progress 100).
        viewModel.progress.observe(viewLifecycleOwner) {
            showLoading(it != 100)
        }
        // The first page always uses the daily style, which is the style mapped to tab position 0.
        val url = LCConstants.webBase("note-share.example") + "/note/share?note_id=${arg.noteId}&style=daily"


        // setReorderingAllowed lets the fragment manager optimise this replace. The container id
        // must already be on the view, which holds because rootView, and with it the container, is
        // built in onCreateView.
        childFragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .replace(fragmentContainerView.id,
                        WebFragmentViewFragment.newInstance(url, "", true, false),
                        "")
                .commit()

    }

    /**
     * Of these codes, only FROM_SHARE and GO_TO_PLAZA are tested in this class. Every other value
     * takes the generic dismiss path.
     */
    @Parcelize
    data class Args(val noteId: String, val from: Int = -1) : Parcelable {
        companion object {
            const val GO_TO_PLAZA = 0
            const val FROM_RECIPE_VIDEO = 1
            const val FROM_SHARE = 2
            const val FROM_STORY_VIDEO = 3
            const val FROM_NOTE_LIST = 4
        }
    }

    companion object {
        /**
         * Used only for the debug log in onDismiss.
         */
        private const val TAG = "NoteTemplateShareDIalogFragment"
    }
}
