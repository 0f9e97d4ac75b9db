/*
 * A bottom-sheet fragment that lists the comments of one note and lets the user comment or reply
 * to them. The fragment-scoped viewModel owns the comment state. The activity-scoped
 * activityViewModel carries sheetVisible, which opens or closes the sheet. initData wires every
 * view-model event and request result to the views, then schedules the first load.
 * createController turns state.comments into rows. Taps on a row set the reply target, and expand
 * toggles become index ranges for loading, expanding or shrinking child comments. The bar's
 * EditText never takes focus itself, so tapping it opens NoteCommentInputFragment as a dialog.
 */
package com.selrolix.dalsaren.ui.recipe.notecomment

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.airbnb.mvrx.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww
import com.airbnb.mvrx.fragmentViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jakewharton.rxbinding3.widget.textChanges
import com.selrolix.dalsaren.R
import com.draberia.dalsaren.common.core.BaseEpoxyController
import com.selrolix.dalsaren.common.ui.BaseListFragment
import app.base.DimensionUtils
import com.selrolix.dalsaren.extension.DrawableUtils
import com.selrolix.dalsaren.extension.KeyboardUtils
import com.selrolix.dalsaren.extension.clicks
import com.selrolix.dalsaren.extension.epoxy.simpleController
import com.selrolix.dalsaren.extension.postValueDelayed
import com.selrolix.dalsaren.extension.showDialog
import com.selrolix.dalsaren.util.Logger
import com.selrolix.dalsaren.util.RxUtils
import app.analytics.event.ScreenUtils
import kotlinx.coroutines.Dispatchers

class NoteCommentFragment : BaseListFragment() {

    companion object {

        /**
         * Wraps the note id in NoteCommentArgs under "mvrx:arg", the argument key that
         * fragmentViewModel reads when it builds the view model's initial state.
         */
        fun newInstance(noteId: String): NoteCommentFragment {
            val fragment = NoteCommentFragment()
            val args = Bundle()
            args.putParcelable("mvrx:arg", NoteCommentArgs(noteId))
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * These views are lateinit and assigned only in onViewCreated, so any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var editText: EditText
    private lateinit var editTextParentView: View
    private lateinit var emojiView: EmojiBoardView
    private lateinit var myAvatar: ImageView
    private lateinit var sendButton: TextView
    private lateinit var rootView: View
    private lateinit var behaviorView: View
    private lateinit var shadowView: View
    override val layoutRes: Int
        get() = R.layout.fragment_note_comment

    /**
     * Each comment becomes one CommentView keyed by its id, and these are the only models added.
     * The forEachIndexed position therefore equals the adapter position that expandOrShrink
     * receives.
     */
    override fun createController(): BaseEpoxyController {
        return simpleController(viewModel) { state ->
            state.comments.forEachIndexed { position, comment ->
                CommentView(
                    comment,
                    onItemClick = {
                        onCommentItemClick(it)
                    },
                    onExpand = { isExpand, holder ->
                        expandOrShrink(
                            isExpand,
                            holder,
                            position
                        )
                    }
                ).id(comment.id).addTo(this)
            }
        }
    }

    /**
     * A top-level comment becomes the parent, with reply id "0". A nested comment becomes the
     * reply target, and its own parentId stays the thread parent. For example, clicking reply 42
     * under comment 7 sets parentId 7 and replyId 42.
     */
    private fun onCommentItemClick(item: CommentView.ClickData) {
        if (item.isTopLevel) {
            viewModel.setParentId(item.id)
            viewModel.setReplyId("0")
        } else {
            viewModel.setReplyId(item.id)
            viewModel.setParentId(item.parentId)
        }
        viewModel.setReplyName(item.name)
        Logger.d("NoteCommentFragment", "CLICK I = " + item.index + " text = " + item.text)
        // 展示评论输入框
        viewModel.showInput(false)
    }

    /**
     * Binds the views, pushes the sheet down from the top of the screen, and sets up the list and
     * the input bar.
     */
    override fun onViewCreated(view: View) {
        editText = view.findViewById(R.id.view_notecomment_bottom_editext)
        editTextParentView = view.findViewById(R.id.view_notecomment_bottom_editextParent)
        emojiView = view.findViewById(R.id.view_notecomment_bottom_emoji)
        myAvatar = view.findViewById(R.id.view_notecomment_bottom_avatar)
        sendButton = view.findViewById(R.id.view_notecomment_bottom_send)
        rootView = view.findViewById(R.id.rootView)
        behaviorView = view.findViewById(R.id.fragment_fanfan_Coordinator_layout)
        shadowView = view.findViewById(R.id.fragment_notecomment_shadowView)
        // The dimmer starts fully transparent and is faded in by onSlide as the sheet moves.
        shadowView.setBackgroundColor(Color.parseColor("#4D000000"))
        shadowView.alpha = 0F
        // The top margin is 19 percent of the screen height, so a 2000 px screen gives a 380 px
        // gap above the sheet.
        val mlp = rootView.layoutParams as ViewGroup.MarginLayoutParams
        mlp.setMargins(
            0,
            (ScreenUtils.getScreenHeight(requireContext()) * 0.19f).toInt(),
            0,
            0
        )
        recyclerView.addItemDecoration(NoteCommentItemDecoration())
        setupInputViews()
        // Without an item animator, rows inserted or removed by expand and shrink appear and
        // disappear at once.
        recyclerView.itemAnimator = null
    }

    override fun onRefresh() {
        viewModel.loadComments(true)
    }

    /**
     * Clears the delete confirm listener, which captures a comment, and hides the keyboard. The
     * listener is set again on every deleteCommentEvent.
     */
    override fun onStop() {
        super.onStop()
        deleteDialog.setOnConfirmListener(null)
        KeyboardUtils.hideKeyboard(editText)
    }

    private fun show() {
        bottomBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun hide() {
        bottomBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * The subscriptions below are not disposed here, hence the CheckResult suppression.
     */
    @SuppressLint("CheckResult")
    private fun setupInputViews() {
        editTextParentView.background = DrawableUtils.createRoundedCornerDrawable(
            Color.parseColor("#fff7f7f7"),
            DimensionUtils.dp(20)
        )
        editText.setOnClickListener {
            showInputFragment()
        }

        // Empty text sends nothing. The bar is cleared only later, through sendSuccessEvent and
        // resetInput.
        sendButton.clicks().subscribe {
            val content = editText.text.toString()
            if (content.isNotEmpty()) {
                viewModel.sendComment(content)
            }
        }

        // Keep the bar's EditText from taking focus
        editText.isCursorVisible = false
        editText.isFocusable = false
        editText.isFocusableInTouchMode = false

        setCommentHint()
        launch(Dispatchers.Main) {
            emojiView.loadEmojis()
        }
        // Inserts the emoji code at the cursor. selectionStart is negative when the field has no
        // selection, and then the code is appended at the end.
        emojiView.setOnClickEmojiListener { code, c, i ->
            val start = editText.selectionStart
            val editable = editText.editableText
            if (start < 0) {
                editable.append(code)
            } else {
                editable.insert(start, code)
            }
        }
        // The send button turns green only while the bar has text, and it updates on every text
        // change.
        editText.textChanges().subscribe {
            if (it.isNullOrEmpty()) {
                sendButton.background =
                    context?.getDrawable(R.drawable.comment_editor_send_icon_bg_gray)
                sendButton.setTextColor(Color.parseColor("#ffc8c7cc"))
            } else {
                sendButton.background =
                    context?.getDrawable(R.drawable.comment_editor_send_icon_bg_green)
                sendButton.setTextColor(Color.parseColor("#ffffffff"))
            }
        }
    }

    /**
     * Runs after a successful send: it restores the default hint and empties the bar.
     */
    private fun resetInput() {
        setCommentHint()
        editText.setText("")
    }

    private fun setCommentHint() {
        setReplyHint(getString(R.string.please_input_comment_note))
    }

    /**
     * Makes the whole hint bold, with the span running from 0 to hint.length. It clears the
     * current text and hands the plain hint to the view model through updateHint.
     */
    private fun setReplyHint(hint: String) {
        val hintTextSpan = SpannableStringBuilder(hint)
        hintTextSpan.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            hint.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        editText.hint = hintTextSpan
        setInputText("")
        viewModel.updateHint(hint)
    }

    /**
     * Places the cursor after the new text, so "hello" leaves the selection at 5.
     */
    private fun setInputText(content: String) {
        editText.setText(content)
        editText.setSelection(content.length)
    }

    override fun initData(bundle: Bundle?) {
        viewModel.showInputEvent.observe(this, Observer { showInputFragment(it) })
        activityViewModel.sheetVisible.observe(this, Observer {
            if (it == true) show() else hide()
        })
        // After a successful send, the list scrolls to position 0. Failures on this request and
        // the two below are only logged.
        viewModel.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(
            this,
            NoteCommentState::sendCommentRequest,
            onFail = { Logger.d("NoteCommentFragment", it.toString()) },
            onSuccess = { recyclerView.scrollToPosition(0) }
        )
        viewModel.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(
            this,
            NoteCommentState::commentsRequest,
            onFail = { Logger.d("NoteCommentFragment", it.toString()) },
            onSuccess = { Logger.d("NoteCommentFragment", it.toString()) }
        )
        viewModel.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(
            this,
            NoteCommentState::deleteCommentRequest,
            onFail = { Logger.d("NoteCommentFragment", it.toString()) },
            onSuccess = { Logger.d("NoteCommentFragment", it.toString()) }
        )
        viewModel.sendSuccessEvent.observe(this, Observer { resetInput() })
        viewModel.inputTextEvent.observe(this, Observer { setInputText(it) })
        viewModel.deleteCommentEvent.observe(this, Observer { comment ->
            deleteDialog.setOnConfirmListener { viewModel.deleteComment(comment) }
            deleteDialog.show()
        })
        // About 20 ms after start, sheetVisible becomes true, and the observer above calls show(),
        // which expands the sheet.
        activityViewModel.sheetVisible.postValueDelayed(true, 20L)
        bottomBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Collapsing the sheet hides any open keyboard.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    KeyboardUtils.hideKeyboard(editText)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // The shadow's alpha follows the sheet's slide offset, so a half-open sheet
                // (offset 0.5) shows the dimmer at half strength.
                shadowView.alpha = slideOffset
            }
        })
        // Posting with a delay of 0 runs the first load after the current message, not inside
        // initData.
        recyclerView.postDelayed({
            onRefresh()
        }, 0)
    }

    /**
     * isReply defaults to true when the bar is tapped. When the dialog is destroyed, the bar's
     * text is cleared.
     */
    private fun showInputFragment(
        isReply: Boolean = true,
    ) {
        val fragment = NoteCommentInputFragment.newInstance(isReply).apply {
            setOnShowListener { }
            setOnDestroyAction {
                this@NoteCommentFragment.editText.setText("")
            }
        }
        fragment.showDialog(childFragmentManager)
    }

    /**
     * adapterPosition is the row that was toggled, and childCommentsSize is the number of its
     * children. For example, at position 10 with 3 children, expanding uses insertIndex 7.
     * Shrinking removes the range from startIndex 8 to endIndex 10.
     */
    private fun expandOrShrink(isExpanded: Boolean, holder: CommentView.ExpandData, adapterPosition: Int) {
        if (isExpanded) {
            // Uses the holder's cursor to fetch more children when needLoad is set; otherwise it
            // only expands children that are already loaded.
            if (holder.needLoad) {
                val insertIndex = adapterPosition - holder.childCommentsSize
                viewModel.loadChildComments(
                    holder.commentId,
                    holder.cursor,
                    insertIndex,
                    adapterPosition,
                )
            } else {
                val insertIndex = adapterPosition - holder.childCommentsSize
                Logger.d(
                    "NoteCommentFragment",
                    "viewModel.expand-- insertIndex = $insertIndex childCommentsSize = ${holder.childCommentsSize} "
                )
                viewModel.expandChildComments(
                    insertIndex,
                    adapterPosition,
                )
            }
        } else {
            val startIndex = adapterPosition - holder.childCommentsSize + 1
            val endIndex = adapterPosition
            Logger.d(
                "NoteCommentFragment",
                "viewModel.shrink-- startIndex = $startIndex endIndex = $endIndex childCommentsSize = ${holder.childCommentsSize} "
            )
            viewModel.shrinkChildComments(
                startIndex,
                endIndex,
                adapterPosition
            )
        }
    }

    /**
     * Scoped to the activity, so sheetVisible is shared with the host and with any other fragment
     * that uses the same class.
     */
    private val activityViewModel: BottomSheetActivityViewModel by lazy {
        ViewModelProvider(requireActivity()).get(BottomSheetActivityViewModel::class.java)
    }

    /**
     * Created once on first use and reused for every delete.
     */
    private val deleteDialog: DeleteCommentDialog by lazy {
        DeleteCommentDialog(requireContext())
    }

    /**
     * Built from behaviorView, so it must not be read before onViewCreated has assigned that view.
     */
    val bottomBehavior: BottomSheetBehavior<View> by lazy {
        BottomSheetBehavior.from(behaviorView)
    }

    /**
     * The view model is scoped to this fragment and gets its initial arguments from "mvrx:arg".
     */
    private val viewModel: NoteCommentViewModel by fragmentViewModel(NoteCommentViewModel::class)

}
