/*
 * Shows a note's comment list in a full-screen bottom sheet and hands all typing to a separate
 * input dialog. NoteCommentDialog binds its views, expands the sheet and starts the first feed
 * fetch, then reacts to LiveData and async state on a view model scoped to the activity and keyed
 * by the note id. Tapping the read-only box opens NoteCommentInputFragment, which looks up that
 * same view model, so draft text, placeholder, send-button state and reply target pass between the
 * two only through it. When the input dialog stops and is destroyed it sets posting and deleting,
 * which the outer dialog observes to refill or reset its box. Any collapse of the sheet ends in
 * dismissing the outer dialog.
 */
package com.selrolix.dalsaren.ui.recipe.notecomment

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.args
import com.airbnb.mvrx.existingViewModel
import com.airbnb.mvrx.withState
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jakewharton.rxbinding3.widget.afterTextChangeEvents
import com.lwjlol.viewmodelktx.lazyActivityViewModel
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.selrolix.dalsaren.LCConstants
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.isLoggedIn
import com.selrolix.dalsaren.common.createRoundedDrawable
import com.selrolix.dalsaren.common.dp
import com.selrolix.dalsaren.common.dp2px
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.hideKeyboard
import com.selrolix.dalsaren.common.putArgs
import com.selrolix.dalsaren.common.setRoundedCorners
import com.selrolix.dalsaren.common.showFragment
import com.selrolix.dalsaren.common.showKeyboard
import com.selrolix.dalsaren.common.throttledClick
import com.draberia.dalsaren.common.core.BaseEpoxyController
import com.draberia.dalsaren.common.core.bindFragment
import com.selrolix.dalsaren.common.core.epoxyController
import com.selrolix.dalsaren.common.ui.BaseListDialogFragment
import com.selrolix.dalsaren.common.ui.BaseSimpleDialog
import com.selrolix.dalsaren.common.util.autoDisposable
import com.selrolix.dalsaren.common.util.hintSpan
import com.draberia.dalsaren.common.util.setFullScreen
import com.selrolix.dalsaren.common.util.setRoundedBackground
import com.draberia.dalsaren.common.util.setTranslucentStatusBar
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.user.checkLogin
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.getScreenHeight
import com.selrolix.dalsaren.util.ioToMain
import kotlinx.android.parcel.Parcelize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * initData reads views that initView assigns, including behaviorView behind bottomBehavior, so
 * initView has to run first or the lateinit reads throw.
 */
class NoteCommentDialog : BaseListDialogFragment() {

    /**
     * Read from the fragment arguments that newInstance fills; noteId also builds the view model
     * key.
     */
    private val args: NoteCommentArgs by args()
    lateinit var emojiView: EmojiBoardView
    lateinit var myAvatar: ImageView
    lateinit var editTextParentView: View
    lateinit var shadowView: View
    lateinit var editText: EditText
    lateinit var sendButton: TextView
    lateinit var behaviorView: View
    private val coordinatorLayout by bindFragment<View>(R.id.coordinator_layout)
    private val topIndicator by bindFragment<View>(R.id.top_indicator)
    lateinit var rootView: View

    /**
     * The key text "id = <noteId>" is built the same way by NoteCommentInputFragment, so both
     * reach one instance only when their note ids match.
     */
    private val viewModel by activityViewModel(NoteCommentViewModel::class) {
        "id = ${args.noteId}"
    }

    private val activityViewModel: NoteCommentActivityViewModel by lazyActivityViewModel()

    /**
     * Lazy, so it must not be read before initView has assigned behaviorView.
     */
    private val bottomBehavior: BottomSheetBehavior<View> by lazy {
        BottomSheetBehavior.from(behaviorView)
    }

    @SuppressLint("CheckResult")
    private fun initEditText() {
        editTextParentView.setRoundedBackground(Color.parseColor("#fff7f7f7"), dp(20))
        // Uses the default focus = true, so the input dialog opens with the keyboard raised.
        editText.throttledClick {
            showInputFragment()
        }
        // The button is shown only while expandState.first is true; posting uses the draft in
        // viewModel.text, then resets the view model and the box.
        sendButton.throttledClick {
            if (isLoggedIn()) {
                viewModel.postComment(args.from)
                viewModel.reset()
                clearInput()
            } else {
                // When not logged in nothing is posted and the draft stays in the view model.
                checkLogin(requireContext())
            }
        }
        // 保证了 不会弹出键盘，仅弹出 InputFragment
        editText.isCursorVisible = false
        editText.isFocusable = false
        editText.isFocusableInTouchMode = false
        resetHint()
        ImageLoader.instance.load(UserRegistry2.getAvatarUrl(), myAvatar)
        // 将emoji的输出 和 编辑框的内容联系到一起
        emojiView.setOnClickEmojiListener(object : EmojiBoardView.OnClickEmojiListener {
            override fun onEmojiClick(emoji: String) {
                // Emoji are appended to the shared draft; setText then fires afterTextChangeEvents
                // below, which updates expandState.
                viewModel.text += emoji
                editText.setText(viewModel.text)
            }
        })

        // expandState.first drives the send button's visibility and second its enabled look; an
        // empty box here yields (false, false), hiding it, while the input dialog yields (true,
        // false) for the same case.
        editText.afterTextChangeEvents()
            .compose(ioToMain())
            .autoDisposable(lifecycleScope)
            .subscribe {
                if (it.editable?.isNotEmpty() == true) {
                    viewModel.expandState.value = Pair(true, true)
                } else {
                    viewModel.expandState.value = Pair(false, false)
                }
            }
    }

    override fun initView(v: View) {
        editText = v.findViewById(R.id.edit_text)
        editTextParentView = v.findViewById(R.id.edit_text_parent)
        emojiView = v.findViewById(R.id.emoji_view)
        myAvatar = v.findViewById(R.id.iv_avatar)
        sendButton = v.findViewById(R.id.send)
        rootView = v.findViewById(R.id.root_view)

        behaviorView = v.findViewById(R.id.coordinator_layout)
        shadowView = v.findViewById(R.id.shadow_view)
        // The shadow starts fully transparent and onSlide sets its alpha from the slide offset.
        shadowView.setBackgroundColor(Color.parseColor("#4D000000"))
        shadowView.throttledClick {
            collapseSheet()
        }
        shadowView.alpha = 0f
        (rootView.layoutParams as ViewGroup.MarginLayoutParams)
            .setMargins(0, (getScreenHeight(requireContext()) * 0.19f).toInt(), 0, 0)
        recyclerView.addItemDecoration(NoteCommentDialogItemDecoration())
        initEditText()
        // With no item animator, rows inserted or removed by expand and shrink appear without
        // animation.
        recyclerView.itemAnimator = null
    }

    private fun expandSheet() {
        bottomBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun collapseSheet() {
        // Collapsing is how this dialog closes: the sheet callback dismisses on STATE_COLLAPSED.
        bottomBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun epoxyController(): BaseEpoxyController {
        return epoxyController(
            this, viewModel,
            buildCallback = {
                if (it.data().size == 1) {
                    it.add(EmptyEpoxyModel())
                    return@epoxyController
                }
            }
        )
    }

    /**
     * Makes sure the input dialog opens on its own at most once per dialog instance.
     */
    private var placeholderShown = false

    override fun initData(savedInstanceState: Bundle?) {

        viewModel.expandState.observe(this) {
            val shouldScrollTo = it.first
            if (!it.second) {
                sendButton.isClickable = false
                sendButton.setTextColor(Color.parseColor("#95D9F1"))
            } else {
                sendButton.isClickable = true
                sendButton.setTextColor(Color.parseColor("#2BBBEE"))
            }
            // Visibility follows only the first flag; clickability and colour follow the second.
            sendButton.isVisible = shouldScrollTo
        }

        viewModel.asyncSubscribe(this, NoteCommentState::feedsRequest, onFail = {
            showRefreshing(false)
            LCLogger.log("NoteCommentDialog", it.toString())
        }, onSuccess = { result ->
            showRefreshing(false)
            withState(viewModel) {
                // Opens the input dialog only when the state's clear flag is set, the first list
                // of the result is empty and it has not been opened before.
                if (it.clear && result.first.isEmpty() && !placeholderShown) {
                    showInputFragment(true)
                    placeholderShown = true
                }
            }
        })

        viewModel.asyncSubscribe(this, NoteCommentState::postCommentRequest, onFail = {
        }, onSuccess = {
        })

        viewModel.asyncSubscribe(this, NoteCommentState::reportRequest, onFail = {
        }, onSuccess = {
        })
        // deleting becomes true to enter reply mode and false when the input dialog is destroyed.
        viewModel.deleting.observe(this) {
            val showK = it == true
            if (showK) {
                // Uses a reply prefix with replyToName when a reply target is set, otherwise the
                // default comment hint.
                val prefix = if (viewModel.replyToName.isNotEmpty()) "回复 @${viewModel.replyToName}：" else getString(R.string.text_note_comment)
                viewModel.placeHolder = prefix
                setReplyHint(prefix)
                showInputFragment()
            } else {
                // An unsent draft keeps the current reply target and hint, so reopening the input
                // continues the same reply.
                if (viewModel.text.isNotEmpty()) {
                    return@observe
                }
                resetHint()
                viewModel.placeHolder = editText.hint.toString()
                // Clears the reply target back to top-level values: ids "0", empty name, index -1,
                // empty draft.
                viewModel.parentId = "0"
                viewModel.mentionId = "0"
                viewModel.replyToName = ""
                viewModel.replyIndex = -1
                viewModel.text = ""
                viewModel.onIdle(true)
            }
        }

        // The input dialog sets posting to true in its onStop, so its draft is copied back into
        // this read-only box.
        viewModel.posting.observe(this) {
            if (it == true) {
                setInputText(viewModel.text)
            }
        }
        viewModel.selectedIndex.observe(this) {
            recyclerView.scrollToPosition(it)
        }
        // Opacity of the shadow tracks the slide, and reaching STATE_COLLAPSED from the shadow
        // tap, the back key or a drag dismisses the dialog.
        bottomBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(v: View, slideOffset: Float) {
                shadowView.alpha = slideOffset
            }

            @SuppressLint("SwitchIntDef")
            override fun onStateChanged(v: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        shadowView.alpha = 1f
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        dismissAllowingStateLoss()
                    }
                }
            }
        })

        // Posting defers sheet expansion and the first fetch to a later main-thread message
        // instead of running them inside initData.
        editTextParentView.postDelayed({
            expandSheet()
            onRefresh()
        }, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ShareDialog)
    }

    override fun getLayoutRes(): Int = R.layout.dialog_bottom_sheet

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireActivity(), theme).apply {
            // Resize mode lets the window shrink when the soft keyboard shows.
            this@apply.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            this@apply.window?.setTranslucentStatusBar(true)
            this@apply.window?.setFullScreen(true)
            // Only the first down event acts, so a held key acts once per press. Volume keys are
            // consumed; other keys go on to the dialog's default handling.
            setOnKeyListener { _, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_VOLUME_UP -> AppUtils.adjustVolume(true)
                        KeyEvent.KEYCODE_VOLUME_DOWN -> AppUtils.adjustVolume(false)
                        KeyEvent.KEYCODE_BACK -> {
                            // Back only collapses the sheet; dismissal then follows from the
                            // STATE_COLLAPSED callback.
                            collapseSheet()
                        }
                    }
                }
                keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
            }
        }
    }

    private fun showReportOptions(originText: String) {
        // Without login the whole comment dialog is dismissed instead of showing options.
        if (!checkLogin()) {
            dismissAllowingStateLoss()
            return
        }
        AlertDialog.Builder(context)
            .setItems(
                arrayOf("广告或垃圾信息", "盗图或抄袭", "与主题不符", "其他", "取消")
            ) { di, i ->
                if (i != 4) {
                    viewModel.report(originText, i)
                    ToastUtil.show("感谢你的举报，懒饭因你变的更好")
                }
                di?.dismiss()
            }
            .show()
    }

    fun showInputFragment(focus: Boolean = true) {
        // focus becomes the input fragment's showKeyboard flag; false makes it hide the keyboard
        // once shown.
        NoteCommentInputFragment.newInstance(focus, args.noteId, args.from).showFragment(childFragmentManager)
    }

    fun setReplyHint(hint: String) {
        val hintText = SpannableStringBuilder(hint)
        // The span covers the whole hint; an empty hint gets a zero-length span.
        hintText.setSpan(hintSpan(), 0, hint.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        editText.hint = hintText
        // Clearing the box fires the text watcher, so expandState drops to (false, false) and the
        // send button hides.
        setInputText("")
        viewModel.placeHolder = hint
    }

    private fun resetHint() {
        setReplyHint(getString(R.string.text_note_comment))
    }

    fun setInputText(text: String) {
        editText.setText(text)
        // Puts the cursor after the last character.
        editText.setSelection(text.length)
    }

    fun clearInput() {
        resetHint()
        editText.setText("")
    }

    fun onCommentClicked(comment: NoteCommentItem.NoteComment) {
        // A parent comment becomes parentId with mentionId "0"; a child comment becomes mentionId
        // and its own parentId becomes parentId.
        if (comment.isParent()) {
            viewModel.parentId = comment.id
            viewModel.mentionId = "0"
        } else {
            viewModel.mentionId = comment.id
            viewModel.parentId = comment.parentId
        }
        viewModel.replyToName = comment.name
        LCLogger.log("NoteCommentDialog", "CLICK I = ${comment.index} text = ${comment.text}")
        // onIdle(false) is handed to the view model after the reply target is set.
        viewModel.onIdle(false)
    }

    /**
     * indexStart is the list position of the expand-text row and childList is an Int subtracted
     * from it, e.g. indexStart 10 and childList 3 give insertIndex 7 when expanding, and
     * startIndex 8 to endIndex 10 when shrinking.
     */
    fun toggleChildComments(expand: Boolean, expandText: NoteCommentItem.ExpandText, indexStart: Int) {
        if (expand) {
            // With a further page available, children are fetched from subCursor; otherwise the
            // view model expands what it already holds.
            if (expandText.hasNextPageInCache()) {
                val insertIndex = indexStart - expandText.childList
                viewModel.fetchChildComments(expandText.commentId, expandText.subCursor, insertIndex, indexStart)
            } else {
                val insertIndex = indexStart - expandText.childList
                LCLogger.log("NoteCommentDialog", "viewModel.expand-- insertIndex = $insertIndex childCommentsSize = ${expandText.childList} ")
                viewModel.expand(insertIndex, indexStart)
            }

        } else {
            val startIndex = indexStart - expandText.childList + 1
            val endIndex = indexStart
            LCLogger.log("NoteCommentDialog", "viewModel.shrink-- startIndex = $startIndex endIndex = $endIndex childCommentsSize = ${expandText.childList} ")
            viewModel.shrink(startIndex, endIndex, indexStart)
        }
    }

    override fun onRefresh() {
        viewModel.fetchFeeds(true)
    }

    override fun onStop() {
        // Resets the activity view model's finish value to 0 and drops the keyboard each time the
        // dialog stops.
        activityViewModel.finish.value = 0
        editText.hideKeyboard()
        super.onStop()
    }

    override fun onDarkModeChanged(darkMode: Boolean) {
        super.onDarkModeChanged(darkMode)
        // The root stays transparent in both modes; only the sheet, indicator and input row are
        // recoloured below.
        view?.setBackgroundColor(Color.TRANSPARENT)
        emojiView.setDarkMode(darkMode)
        if (darkMode) {
            editText.setTextColor(Color.WHITE)
            coordinatorLayout.setRoundedBackground(
                getColor(com.selrolix.lcactionbar.R.color.colorPrimary),
                topLeftRadius = dp(10),
                topRightRadius = dp(10)
            )
            topIndicator.setRoundedBackground(
                LCConstants.getWhiteColor(),
                dp(5))

            editTextParentView.background = createRoundedDrawable(
                getColor(R.color.common_dark_mode_tertiary_bg),
                dp(20)
            )

            (editTextParentView.parent as View).setBackgroundResource(R.color.common_dark_mode_bg)
        } else {
            editText.setTextColor(getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
            coordinatorLayout.setBackgroundResource(R.drawable.bg_round_corner10_white_bg)
            topIndicator.setBackgroundResource(R.drawable.bg_top_indicator)
            editTextParentView.background = createRoundedDrawable(
                Color.parseColor("#fff7f7f7"),
                dp(20)
            )

            (editTextParentView.parent as View).setBackgroundColor(Color.WHITE)
        }
        // The view model is told of the mode change after the views are recoloured.
        viewModel.onDarkModeChanged(darkMode)
    }

    companion object {

        fun newInstance(
            commentId: String,
            from: String,
            placeHolder: String,
        ): NoteCommentDialog {
            return NoteCommentDialog().apply {
                arguments = Bundle().apply {
                    // "mvrx:arg" is the key the Mavericks args() delegate reads, so args resolves
                    // to this NoteCommentArgs.
                    putParcelable("mvrx:arg", NoteCommentArgs(commentId, from, placeHolder))
                }
            }
        }
    }

    /**
     * A nested, not inner, class, so it holds no reference to the outer dialog and shares state
     * with it only through the view model.
     */
    class NoteCommentInputFragment : BaseSimpleDialog() {

        private val argss: NoteCommentInputFragmentArgs by args()
        /**
         * existingViewModel does not create a view model, so this dialog must open while the outer
         * dialog's view model for the same note already exists.
         */
        private val viewModel by existingViewModel(NoteCommentViewModel::class) {
            "id = ${argss.noteId}"
        }
        lateinit var editText: EditText
        lateinit var sendButton: TextView
        lateinit var emojiView: EmojiBoardView
        lateinit var myAvatar: ImageView
        lateinit var editTextParentView: View

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setStyle(STYLE_NORMAL, R.style.KeyboardStyleWithoutDim);
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            return Dialog(requireActivity(), theme).apply {
                // The window fills the screen, so the back view can catch taps outside the input
                // row.
                this@apply.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // 设置activity全屏效果
                this@apply.window?.setFullScreen(true)
                setOnKeyListener { _, keyCode, event ->
                    if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
                        when (keyCode) {
                            KeyEvent.KEYCODE_VOLUME_UP -> AppUtils.adjustVolume(true)
                            KeyEvent.KEYCODE_VOLUME_DOWN -> AppUtils.adjustVolume(false)
                            KeyEvent.KEYCODE_BACK -> {
                                dismissAllowingStateLoss()
                            }
                        }
                    }
                    keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                }
                // Views are set and bound inside onCreateDialog, so they exist before onCreate of
                // any view lifecycle and before initData2 observes.
                setContentView(R.layout.note_comment_input)

                bindViews(this)
                initData2()
            }
        }

        @SuppressLint("CheckResult")
        private fun initEditText() {
            editTextParentView.background = createRoundedDrawable(
                Color.parseColor("#fff7f7f7"),
                dp(20)
            )
            sendButton.throttledClick {
                if (checkLogin(requireContext())) {
                    submitComment()
                }
            }
            sendButton.setRoundedCorners(dp2px(10))
            // Typed input is capped at 200 characters.
            editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(200))
            editText.afterTextChangeEvents()
                .compose(ioToMain())
                .autoDisposable(AndroidLifecycleScopeProvider.from(this))
                .subscribe {
                    // Each change mirrors the box into viewModel.text; empty text gives (true,
                    // false), keeping the button visible but disabled.
                    val text = it.editable ?: ""
                    viewModel.text = "$text"
                    if (text.isNotEmpty()) {
                        viewModel.expandState.value = Pair(true, true)
                    } else {
                        viewModel.expandState.value = Pair(true, false)
                    }
                }
            // The hint comes from viewModel.placeHolder, which the outer dialog sets before
            // opening this one.
            val hintText = SpannableStringBuilder(viewModel.placeHolder)
            hintText.setSpan(hintSpan(), 0, viewModel.placeHolder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            editText.hint = hintText
        }

        @SuppressLint("CheckResult")
        private fun initData2() {
            viewModel.expandState.observe(this) {
                val shouldScrollTo = it.first
                if (it.second) {
                    sendButton.isEnabled = true
                    sendButton.setTextColor(Color.parseColor("#2BBBEE"))
                } else {
                    sendButton.isEnabled = false
                    sendButton.setTextColor(Color.parseColor("#95D9F1"))
                }
                sendButton.isVisible = shouldScrollTo
            }
            // byTyping comment
            if (viewModel.text.isNotEmpty()) {
                editText.setText(viewModel.text)
                editText.setSelection(viewModel.text.length)
            }
            launchInScope(Dispatchers.Main) {
                ImageLoader.instance.load(withContext(Dispatchers.Main) {
                    UserRegistry2.getAvatarUrl()
                }, myAvatar)
            }
            emojiView.setOnClickEmojiListener(object : EmojiBoardView.OnClickEmojiListener {
                override fun onEmojiClick(emoji: String) {
                    viewModel.text += emoji
                    editText.setText(viewModel.text)
                    editText.setSelection(viewModel.text.length)
                }
            })
            // Deferred by a post so the keyboard call runs after the dialog's current setup
            // message.
            if (argss.showKeyboard) {
                editText.postDelayed({
                    editText.showKeyboard()
                }, 0)
            } else {
                editText.postDelayed({
                    editText.hideKeyboard()
                }, 0);
            }
        }


        @SuppressLint("ClickableViewAccessibility")
        private fun bindViews(dialog: Dialog) {
            editText = dialog.findViewById(R.id.edit_text)
            sendButton = dialog.findViewById(R.id.send)
            dialog.findViewById<View>(R.id.recycler_view)
            emojiView = dialog.findViewById(R.id.emoji_view)
            myAvatar = dialog.findViewById(R.id.iv_avatar)
            editTextParentView = dialog.findViewById(R.id.edit_text_parent)
            bankView = dialog.findViewById(R.id.back)
            // A touch down on the back view dismisses; returning false leaves the event
            // unconsumed.
            bankView.setOnTouchListener { _, motionEvent ->
                if (motionEvent.actionMasked == MotionEvent.ACTION_DOWN) {
                    dismissAllowingStateLoss()
                }
                false
            }
            initEditText()
        }

        /**
         * Dismissing right after the post runs onStop and onDestroy, which set posting and
         * deleting for the outer dialog.
         */
        private fun submitComment() {
            viewModel.postComment(argss.from)
            viewModel.reset()
            editText.setText("")
            dismissAllowingStateLoss()
        }

        override fun onDestroy() {
            // Tells the outer dialog the input is gone, so it resets the reply state when no draft
            // remains.
            viewModel.deleting.value = false
            super.onDestroy()
        }

        override fun onStop() {
            super.onStop()
            editText.postDelayed({
                editText.hideKeyboard()
            }, 0)
            // Signals the outer dialog to copy viewModel.text back into its read-only box.
            viewModel.posting.value = true
        }

        /**
         * Assigned in bindViews; touches on it close the input dialog.
         */
        lateinit var bankView: View

        override fun onDarkModeChanged(darkMode: Boolean) {
            super.onDarkModeChanged(darkMode)
            emojiView.setDarkMode(darkMode)
            if (darkMode) {
                editText.setTextColor(Color.WHITE)

                (editTextParentView.parent as View).setBackgroundResource(R.color.common_dark_mode_bg)

                editTextParentView.background = createRoundedDrawable(
                    getColor(R.color.common_dark_mode_tertiary_bg),
                    dp(20)
                )
            } else {
                editText.setTextColor(getColor(com.selrolix.lcactionbar.R.color.colorPrimary))

                editTextParentView.background = createRoundedDrawable(
                    Color.parseColor("#fff7f7f7"),
                    dp(20)
                )

                (editTextParentView.parent as View).setBackgroundColor(Color.WHITE)
            }
        }

        companion object {

            /**
             * commentId is stored as noteId, which keys the shared view model lookup.
             */
            fun newInstance(
                showKeyboard: Boolean,
                commentId: String,
                from: String
                ): NoteCommentInputFragment {
                return NoteCommentInputFragment().apply {
                    putArgs(
                            NoteCommentInputFragmentArgs(
                                    showKeyboard, commentId, from
                            )
                    )
                }
            }
        }

        @Parcelize
        class NoteCommentInputFragmentArgs(
                val showKeyboard: Boolean,
                val noteId: String,
                val from: String,
                val showComment: Boolean = false
                ): Parcelable
    }
}

/**
 * Adds a 1 dp top gap only to rows tagged "comment", never to the row at adapter position 0.
 */
private class NoteCommentDialogItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        if (view.tag != "comment") {
            return
        }
        val adapterPosition = parent.getChildAdapterPosition(view)
        if (adapterPosition != 0) {
            outRect.top = dp2px(1)
        }
    }
}
