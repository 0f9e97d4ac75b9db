/*
 * Builds a share dialog for one note in code: a title bar, three style tabs, a container holding a
 * web page preview, a scrolling row of four platform buttons and a cancel line. All of these are
 * lazy views that rootView first creates when onCreateView returns it. Tabs and buttons talk to an
 * activity-scoped WebViewModel. A tab posts a share URL, and a button posts shareAction, then
 * waits for shareResult with a bitmap and a thumbnail string. When that result arrives, the
 * platform models are rebuilt and the one at the tapped index gets the current tab's style before
 * it is shared. On dismiss, Args.from decides whether to post a note-changed event, finish the
 * host activity or also open the home screen.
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
import androidx.core.view.isGone
import androidx.fragment.app.commit
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.airbnb.mvrx.fragmentArgs
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.lwjlol.viewmodelktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.ui.BaseSimpleDialog
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.ViewUtil
import com.draberia.dalsaren.common.util.parseHexColor
import com.draberia.dalsaren.common.util.setBackgroundCorners
import com.draberia.dalsaren.common.util.setLightStatusBar
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.asNewTask
import com.selrolix.dalsaren.common.dp
import com.selrolix.dalsaren.common.dpF
import com.selrolix.dalsaren.common.infrastructure.LCCornerLayout
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.common.setTextDrawable
import com.selrolix.dalsaren.common.setThrottleClick
import com.selrolix.dalsaren.common.throttleClickListener
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.model.OnMyNoteChangedEvent
import com.selrolix.dalsaren.shareloginlib.LCShareUntil
import com.selrolix.dalsaren.shareloginlib.SharePlatformModel
import com.selrolix.dalsaren.shareloginlib.pyqIcon
import com.selrolix.dalsaren.shareloginlib.qqIcon
import com.selrolix.dalsaren.shareloginlib.wechatIcon
import com.selrolix.dalsaren.shareloginlib.weiboIcon
import com.selrolix.dalsaren.ui.base.ChunchunToolbar
import com.selrolix.dalsaren.ui.base.ShareActionEvent
import com.selrolix.dalsaren.ui.main.home.HomeActivity
import com.selrolix.dalsaren.ui.webview.WebViewFragment
import com.selrolix.dalsaren.ui.webview.WebViewModel
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.ToastUtil
import kotlinx.parcelize.Parcelize

/**
 * Its whole view tree is built in code rather than from a layout file, so no view below may be
 * touched before the fragment has a context.
 */
class NoteTemplateShareDialogFragment : BaseSimpleDialog() {

    @Parcelize
    data class Args(val noteId: String?, val from: Int = -1) : Parcelable {
        companion object {
            const val GO_TO_PLAZA = 0 // 返回广场
            const val FROM_RECIPE_VIDEO = 1
            const val FROM_SHARE = 2
            const val FROM_STORY_VIDEO = 3
            const val FROM_NOTE_LIST = 4
        }
    }

    /**
     * Read from the fragment arguments, so the dialog must be created with an Args value there.
     */
    private val arg: Args by fragmentArgs()

    /**
     * Scoped to the activity's ViewModelStore, not the fragment's, so anything else that asks the
     * activity store for WebViewModel gets this same instance. It is created on first access,
     * after attach.
     */
    private val viewModel: WebViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity().viewModelStore, defaultViewModelProviderFactory)
            .get(WebViewModel::class.java)
    }

    companion object {
        const val TAG = "NoteTemplateShareDIalogFragment"
    }


    /**
     * Refilled on each share result in a fixed order. Positions 0 to 3 must match the indexes that
     * the pyq, wx, weibo and qq buttons pass to performShare.
     */
    private val sharePlatforms = arrayListOf<SharePlatformModel>()
    /**
     * Index of the last tapped button, read only when shareResult arrives.
     */
    var currentShareIndex = 0
    /**
     * Set by a tap and cleared by the first non-null shareResult. A value the LiveData already
     * holds when the observer attaches, or one posted without a tap, therefore starts no share.
     */
    private var sharePending = false

    /**
     * Height 0 with weight 1 makes this container take all the vertical space left by the title,
     * tabs, share row and cancel line. Its id is required because onViewCreated adds the
     * WebViewFragment into it by id.
     */
    private val fragmentContainerView by lazy(LazyThreadSafetyMode.NONE) {
        val lcCornerLayout = LCCornerLayout(requireContext())
        lcCornerLayout.setRoundCornerRadius(0f)
        lcCornerLayout.setTlCornerRadius(0.dpF)
        lcCornerLayout.setTrCornerRadius(0.dpF)
        lcCornerLayout.id = R.id.fragment_container_view
        val parm = LinearLayout.LayoutParams(ViewUtil.matchWidth(), 0).also {
            it.weight = 1f
            it.setMargins(24.dp, 24.dp, 24.dp, 0)

        }
        lcCornerLayout.layoutParams = parm
        lcCornerLayout
    }

    /**
     * Wraps a title in the entity type CommonTabLayout takes; neither state gets an icon resource.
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
     * Tab positions map to the style query value: 0 is daily, 1 is checkin and any other is
     * detail. The same mapping is repeated when onViewCreated sets the platform extra, so the two
     * must change together.
     */
    private val tabLayout by lazy(LazyThreadSafetyMode.NONE) {
        val tabLayout = View.inflate(requireContext(), R.layout.chunchun_tab, null) as CommonTabLayout

        tabLayout.setBackgroundCorners(Color.WHITE, 17.dpF)
        val lp = LinearLayout.LayoutParams(ViewUtil.matchWidth(), 34.dp)
        lp.setMargins(24.dp, 0.dp, 24.dp, 0)
        tabLayout.layoutParams = lp
        val data = arrayListOf<CustomTabEntity>(
            createTab("日签 "),
            createTab("打卡"),
            createTab("笔记")
        )
        tabLayout.setTabData(data)
        tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {

                // For example, with noteId 42 and position 1, the URL ends in
                // note_id=42&style=checkin.
                val url = when (position) {
                    0 -> "https://app.example/note/share?note_id=${arg.noteId}&style=daily"
                    1 -> "https://app.example/note/share?note_id=${arg.noteId}&style=checkin"
                    else -> "https://app.example/note/share?note_id=${arg.noteId}&style=detail"
                }
                // postValue hands the URL to the shared model's observers later on the main
                // thread. If several are posted before that runs, only the last one is delivered.
                viewModel.shareUrl.postValue(url)
            }

            override fun onTabReselect(position: Int) {
            }
        })
        tabLayout
    }

    /**
     * Cancel only dismisses. onDismiss still runs its Args.from branch, so cancelling can also
     * finish the host activity.
     */
    private val cancelTextView by lazy(LazyThreadSafetyMode.NONE) {
        val cancelTextView = LCTextView(requireContext())
        cancelTextView.layoutParams = LinearLayout.LayoutParams(ViewUtil.matchWrapParams())
        cancelTextView.setBackgroundColor(Color.WHITE)
        cancelTextView.setPadding(0, 0.dp, 0, 15.dp)
        cancelTextView.gravity = Gravity.CENTER
        cancelTextView.textSize = 16f
        cancelTextView.setTextColor(LCConstants.textColor())
        cancelTextView.text = getString(R.string.cancel)
        cancelTextView.setThrottleClick {
            dismissAllowingStateLoss()
        }
        cancelTextView
    }


    /**
     * Title bar with its back view hidden, drawn in the same colour string as the root background.
     */
    private val titleView by lazy(LazyThreadSafetyMode.NONE) {
        ChunchunToolbar(requireContext()).apply {
            setBackgroundColor("#fff5f5f5".parseHexColor())
            layoutParams = LinearLayout.LayoutParams(ViewUtil.matchWidth(), 50.dp)

            setTitleText("分享你的成果")
            backView.isGone = true
        }
    }
    /**
     * Child order sets the layout from top to bottom. Adding each child here is what first creates
     * the lazy views, including the four buttons reached through shareView.
     */
    private val rootView by lazy(LazyThreadSafetyMode.NONE) {
        LinearLayout(requireContext()).apply {
            setBackgroundColor("#fff5f5f5".parseHexColor())
            layoutParams = FrameLayout.LayoutParams(ViewUtil.matchParams())
            orientation = LinearLayout.VERTICAL
            addView(titleView)
            addView(tabLayout)
            addView(fragmentContainerView)
            addView(shareView)
            addView(cancelTextView)
        }
    }


    /**
     * Makes one platform button with its icon above the label. Only horizontal padding is set, so
     * the first and last buttons can add space at the row ends.
     */
    private fun createItemView(
        @DrawableRes imageRes: Int,
        text: String,

        pdLeft: Int = 0,

        pdRight: Int = 0,
        onClickListener: View.OnClickListener? = null
    ): TextView {
        return TextView(requireContext()).apply {
            setTextDrawable(drawableTop = imageRes)
            gravity = Gravity.CENTER
            textSize = 12f
            this.text = text
            setTextColor(LCConstants.textColor())
            setPadding(pdLeft, 0, pdRight, 0)
            compoundDrawablePadding = 12.dp
            setOnClickListener(onClickListener)

        }
    }

    /**
     * Scrolls sideways so all four buttons stay reachable on narrow screens. The LayoutParams
     * class has no setPadding, so the call inside its block resolves to this scroll view and gives
     * the row 24dp above and 36dp below.
     */
    private val shareView by lazy(LazyThreadSafetyMode.NONE) {
        HorizontalScrollView(requireContext()).apply {
            setBackgroundColor(Color.WHITE)
            layoutParams = LinearLayout.LayoutParams(ViewUtil.matchWrapParams()).apply {
                setPadding(0, 24.dp, 0, 36.dp)
            }
            isSmoothScrollingEnabled = true
            val container = LinearLayout(context).apply {
                addView(pyq)
                addView(wx)
                addView(weibo)
                addView(qq)
            }
            addView(container)
        }
    }
    /**
     * Index 0 selects the first entry generatePlatforms adds, from toPYQ. The throttled listener
     * replaces the null listener createItemView set.
     */
    private val pyq by lazy(LazyThreadSafetyMode.NONE) {
        createItemView(
            imageRes = pyqIcon(),
            text = "朋友圈",
            pdLeft = 20.dp,
            pdRight = 0.dp
        ).apply {
            setOnClickListener(throttleClickListener {
                performShare(0)
            })
        }
    }

    /**
     * Index 1 selects the entry built by toWx.
     */
    private val wx by lazy(LazyThreadSafetyMode.NONE) {
        createItemView(
            imageRes = wechatIcon(),
            text = "微信好友",
            pdLeft = 15.dp,
            pdRight = 0.dp
        ).apply {
            setOnClickListener(throttleClickListener {
                performShare(1)
            })
        }

    }

    /**
     * Index 2 selects the entry built by toWeibo.
     */
    private val weibo by lazy(LazyThreadSafetyMode.NONE) {
        createItemView(
            imageRes = weiboIcon(),
            text = "微博",
            pdLeft = 15.dp,
            pdRight = 0.dp
        ).apply {
            setOnClickListener(throttleClickListener {
                performShare(2)
            })
        }
    }

    /**
     * Index 3 selects the entry built by toQQ. The 20dp right padding mirrors the 20dp left
     * padding of the first button.
     */
    private val qq by lazy(LazyThreadSafetyMode.NONE) {
        createItemView(
            imageRes = qqIcon(),
            text = "QQ",
            pdLeft = 15.dp,
            pdRight = 20.dp
        ).apply {
            setOnClickListener(throttleClickListener {
                performShare(3)
            })
        }
    }

    /**
     * Clears and refills the list in button order from one WX model, with the rendered bitmap as
     * its thumbData and the thumbnail string as its imageUrl. The other three entries are derived
     * from that model.
     */
    private fun generatePlatforms(shareImage: Bitmap, thumbData: String) {
        sharePlatforms.clear()
        val wx = SharePlatformModel.WX(
            shareType = "note",
            webPageUrl = "note",
            title = "",
            desc = "",
            imageUrl = thumbData,
            thumbData = shareImage,
            url = "",
            miniProgramPath = "",
            contentType = "image"
        )
        sharePlatforms.add(wx.toPYQ("朋友圈", "image"))
        sharePlatforms.add(wx.toWx("", "", "image", shareImage))
        sharePlatforms.add(wx.toWeibo("image"))
        sharePlatforms.add(wx.toQQ())
    }

    /**
     * Records the tapped index and marks a result as awaited. It then asks the shared model for a
     * render by posting shareAction and shows loading until a result or the loading LiveData hides
     * it.
     */
    private fun performShare(type: Int) {
        currentShareIndex = type
        sharePending = true
        viewModel.shareAction.postValue("")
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
        // First access to rootView, so every lazy view is created here.
        return rootView
    }

    /**
     * Reapplies the fixed background after a theme switch, so the root keeps the same colour in
     * both modes.
     */
    override fun onDarkModeChanged(darkMode: Boolean) {
        super.onDarkModeChanged(darkMode)
        view?.setBackgroundColor("#fff5f5f5".parseHexColor())
    }

    /**
     * Clears the activity-scoped URL so a later observer of the same model does not receive this
     * note's share page.
     */
    override fun onDestroy() {
        viewModel.shareUrl.postValue(null)
        super.onDestroy()
    }

    /**
     * Runs on any dismissal, including the cancel line. Every branch except FROM_SHARE posts
     * OnMyNoteChangedEvent for this note and finishes the host activity. GO_TO_PLAZA also starts
     * HomeActivity as a new task first.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        LCLogger.d(TAG, "arg.from = ${arg.from}")
        when (arg.from) {
            Args.GO_TO_PLAZA -> {
                EventBus.default().post(OnMyNoteChangedEvent(noteId = arg.noteId))
                startActivity(asNewTask(HomeActivity.newIntent(requireContext(), 3)))
                activity?.finish()
            }
            Args.FROM_RECIPE_VIDEO -> {
                EventBus.default().post(OnMyNoteChangedEvent(noteId = arg.noteId))
                activity?.finish()
            }
            Args.FROM_SHARE -> {
            }
            Args.FROM_STORY_VIDEO -> {
                EventBus.default().post(OnMyNoteChangedEvent(noteId = arg.noteId))
                activity?.finish()
            }
            Args.FROM_NOTE_LIST -> {
                EventBus.default().post(OnMyNoteChangedEvent(noteId = arg.noteId))
                activity?.finish()
            }
            else -> {
                EventBus.default().post(OnMyNoteChangedEvent(noteId = arg.noteId))

                activity?.finish()
            }

        }
    }

    /**
     * Colours the dialog window's status bar like the title bar and requests light status bar
     * styling, on every start.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.statusBarColor = "#fff5f5f5".parseHexColor()
        dialog?.window?.setLightStatusBar(true)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any non-null result that a tap asked for ends the loading state. The share only goes out with both a bitmap
        // and a non-empty thumbnail string. Otherwise nothing is shown to the user.
        viewModel.shareResult.observe(viewLifecycleOwner, object : Observer<Pair<Bitmap?, String>> {
            override fun onChanged(value: Pair<Bitmap?, String>?) {
                if (value != null && sharePending) {
                    sharePending = false
                    val (shareImage, thumbData) = value
                    showLoading(false)
                    if (shareImage != null && thumbData.isNotEmpty()) {
                        generatePlatforms(shareImage, thumbData)
                        if (sharePlatforms.isEmpty()) {
                            showLoading(false)
                            return
                        }
                        // currentShareIndex is 0 to 3 from the tapped button, matching the four
                        // entries just added.
                        val platform = sharePlatforms[currentShareIndex]
                        // The style comes from the tab selected when the result arrives, using the
                        // same position mapping as the tab listener.
                        platform.extra = when (tabLayout.currentTab) {
                            0 -> "style=daily"
                            1 -> {
                                "style=checkin"
                            }
                            else -> {
                                "style=detail"
                            }
                        }
                        // Posted before the share call, so listeners see the attempt even when
                        // sharing then fails. An error from the share callback is shown as a
                        // toast.
                        EventBus.default().post(ShareActionEvent(platform, platform.nameLabel))
                        LCShareUntil.share(
                            platform,
                            requireActivity()
                        ) { _, _, error ->
                            ToastUtil.show(error)
                        }
                    }
                }
            }
        })
        // Lets the shared model show or hide the loading overlay apart from the share flow.
        viewModel.loading.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(isLoading: Boolean) {
                showLoading(isLoading)
            }
        })
        // 第一次，用默认的
        val url = "https://app.example/note/share?note_id=${arg.noteId}&style=daily"
        // Runs on first view creation and adds a fresh WebViewFragment into the weighted container.
        if (savedInstanceState == null) {
            // On recreation the fragment manager restores the child itself, so adding it again
            // would place a second WebViewFragment in the container.
            childFragmentManager.commit {
                setReorderingAllowed(true)
                add(fragmentContainerView.id, WebViewFragment.newInstance(url, "", true, false), "")
            }
        }
    }
}
