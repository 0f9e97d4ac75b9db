/*
 * Shows a recipe's comment feed through an Epoxy controller and drives a single comment input box.
 * Feed items from the activity-scoped view model become comment rows, divider rows and
 * expand/collapse rows. Taps on those rows write the reply target (reply id, parent id, name,
 * selected index, hint) into the view model before the keyboard or an options dialog opens. The
 * input box cannot take focus by touch, so the keyboard opens only through the view model's
 * keyboard visibility LiveData, which initData observes. Sending posts the comment, clears the
 * reply target and empties the input.
 */
package com.selrolix.dalsaren.ui.recipe.recipecomment

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.activityViewModel
import com.airbnb.mvrx.withState
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.LanfanBaseFragment
import com.selrolix.dalsaren.common.dp
import com.selrolix.dalsaren.common.dpF
import com.selrolix.dalsaren.common.hideKeyboard
import com.selrolix.dalsaren.common.onDebouncedClick
import com.selrolix.dalsaren.common.onTextChanged
import com.selrolix.dalsaren.common.postDelayed
import com.selrolix.dalsaren.common.roundBackground
import com.selrolix.dalsaren.common.showCommentOptions
import com.selrolix.dalsaren.common.showKeyboard
import com.draberia.dalsaren.common.core.BaseEpoxyController
import com.selrolix.dalsaren.common.core.commonEpoxyController
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.model.KeyboardEvent
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import com.selrolix.dalsaren.ui.base.EmptyView_
import com.selrolix.dalsaren.ui.base.LoadFailView_
import com.selrolix.dalsaren.ui.main.profile.ProfileActivity
import com.selrolix.dalsaren.ui.recipe.recipecomment.models.RecipeCommentView_
import com.selrolix.dalsaren.ui.recipe.recipecomment.models.RecipeExpandTextView
import com.selrolix.dalsaren.ui.recipe.recipecomment.models.RecipeExpandTextView_
import com.selrolix.dalsaren.ui.recipe.recipecomment.models.RecipeLineView_
import com.selrolix.dalsaren.util.LCLogger

class RecipeCommentFragment : LanfanBaseFragment() {

    /**
     * Assigned in initView, so any read before initView throws; other classes can read it but only
     * this fragment can reassign it.
     */
    lateinit var editText: EditText
    private set

    private lateinit var sendButton: View

    /**
     * Scoped to the activity, so other fragments of the same activity share this view model and
     * its state.
     */
    private val viewModel: RecipeCommentViewModel by activityViewModel()

    /**
     * Built once, on first use. Its listener reads the selectedIndex that onReplyClick stored on
     * the dialog before showing it.
     */
    private val commentDialog: RecipeCommentDialog by lazy {
        RecipeCommentDialog().apply {
            setItemListener(DialogInterface.OnClickListener { dialog, i ->
                when (i) {
                    // Keeps the reply fields that onReplyClick set, since clearReply is not called
                    // here, then asks for the keyboard after a delay of 200.
                    0 -> {
                        setClearOnDestroy(false)
                        viewModel.setSelectedIndex(selectedIndex)
                        postDelayed(viewModel.keyboardVisibility(), true, 200)
                    }
                    1 -> {
                        setClearOnDestroy(true)
                        // The index must be set before deleteComment so that the delete acts on
                        // the tapped row.
                        viewModel.setSelectedIndex(selectedIndex)
                        viewModel.deleteComment()
                        viewModel.clearReply()
                    }
                    2 ->  {
                        setClearOnDestroy(true)
                        viewModel.clearReply()
                    }
                }
                // Runs for every index, including ones not matched above.
                dialog.dismiss()
            })
        }
    }

    override fun epoxyController(): BaseEpoxyController {
        return commonEpoxyController(viewModel) {

            // When checkStatus returns false, only its placeholder rows (empty, failed or nothing)
            // are built for this pass.
            if (!checkStatus(this, it.feeds, it.request)) {
                return@commonEpoxyController
            }

            for (index in 0 until it.feeds.size) {
                val item = it.feeds[index]

                // Rewritten on every build, and the click callbacks read item.position when the
                // click happens. For example, if three children are inserted above a row at 5, its
                // callbacks then use 8.
                item.position = index

                when(item) {
                    is ReecipeCommentItem.RecipeComment -> {
                        RecipeCommentView_().apply {
                            // Epoxy diffs rows by id, so ids must be unique within one build.
                            id(item.commentId())
                            comment(item)
                            onItemClick {
                                _ ->
                                LCLogger.log("RecipeCommentFragment", "index = ${item.position}")
                                viewModel.selectComment(item.position, item)
                            }
                            onAvatarClick {
                               startActivity(ProfileActivity.newIntent(requireContext(), item.userId()))
                            }
                            onNameClick {
                                startActivity(ProfileActivity.newIntent(requireContext(), item.authorId()))
                            }
                            onReplyClick {
                                _ ->

                                if (item.isChild()) {
                                    viewModel.setParentId(item.commentId())
                                    viewModel.setReplyId("0")
                                }
                                else {
                                    viewModel.setReplyId(item.commentId())
                                    viewModel.setParentId(item.parentId())
                                }
                                viewModel.setReplyName(item.userName())
                                viewModel.setCommentDialogShown(false)
                                // Uses the name just stored above; an empty name falls back to the
                                // default prompt.
                                val hint = if (viewModel.replyName().isNotEmpty())
                                    "回复 @${viewModel.replyName()}："
                                else getString(R.string.comment_edittext_init_text)
                                viewModel.setHint(hint)
                                updateHint(hint)
                                // For the user's own comment, the options dialog opens instead of
                                // the keyboard.
                                if (item.userId() == UserRegistry.currentUserId()) {
                                    commentDialog.selectedIndex = item.position
                                    showCommentOptions(commentDialog, childFragmentManager)
                                }
                                else {
                                    viewModel.setSelectedIndex(item.position)
                                    // postValue delivers the value to observers on the main thread
                                    // later, not within this call.
                                    viewModel.keyboardVisibility().postValue(true)
                                }
                            }
                        }.addTo(this)
                    }

                    is ReecipeCommentItem.Line -> {
                        RecipeLineView_().apply {
                            id(item.lineId())
                        }.addTo(this)
                    }

                    is ReecipeCommentItem.ExpandText -> {
                        // Passes the toggle state and this row's current position on to
                        // expandOrShrink.
                        RecipeExpandTextView_().apply {
                            id(item.expandId())
                            expandLabel(item.label())
                            onExpand(object : RecipeExpandTextView.OnExpandListener {
                                override fun onExpandChanged(expand: Boolean) {
                                    expandOrShrink(expand, item, item.position)
                                }
                            })
                        }.addTo(this)
                    }

                }
            }

            addFooter(this, it.feeds.size, it.hasNextPage())
        }
    }

    private fun resetHint() {
        updateHint(getString(R.string.comment_edittext_init_text))
    }

    /**
     * Calling resetHint already empties the text through updateHint, and setting "" again also
     * pushes an empty reply text through the change listener.
     */
    private fun clearInput() {
        resetHint()
        editText.setText("")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the listener so the dialog no longer holds callbacks that reach this fragment's
        // view model.
        commentDialog.setItemListener(null)
    }

    override fun onRefresh() {
        viewModel.fetchComments(true)
    }

    override fun loadMore() {
        viewModel.fetchComments(false)
    }

    // layout resource id of this fragment
    override fun getLayoutRes(): Int {
        return 2131492996
    }


    override fun initView(view: View) {
        editText = view.findViewById(R.id.et)
        view.findViewById<View>(R.id.rl_share)
        sendButton = view.findViewById(R.id.tv_send)
        view.findViewById<View>(R.id.recycle_view)
        // Gives each row margins based on its Epoxy view type and, for comment rows, on whether
        // the comment is a child.
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val adapter = parent.adapter ?: return
                val currentPosition = parent.getChildAdapterPosition(view)
                // A view that is not bound to an adapter position gets no offsets.
                if(currentPosition == RecyclerView.NO_POSITION) return
                val viewType = adapter.getItemViewType(currentPosition)
                // Assumes the Epoxy adapter; any other adapter would throw a ClassCastException
                // here.
                adapter as EpoxyControllerAdapter
                val epoxyModel = adapter.currentModels[currentPosition]

                // 657 is the view type of RecipeCommentView_
                when(viewType) {
                    657 -> {
                        // Child comments get a 24dp left inset and top-level comments get 69dp;
                        // both get 24dp right and 12dp top.
                        if ((epoxyModel as RecipeCommentView_).comment().isChild()) {
                            outRect.left = 24.dp
                            outRect.right = 24.dp
                            outRect.top = 12.dp
                            outRect.bottom = 0.dp
                        }
                        else {
                            outRect.left = 69.dp
                            outRect.right = 24.dp
                            outRect.top = 12.dp
                            outRect.bottom = 0.dp
                        }
                    }

                    658 -> {
                        outRect.left = 69.dp
                        outRect.right = 24.dp
                        outRect.top = 12.dp
                        outRect.bottom = 0.dp
                    }

                    659 -> {
                        outRect.left = 24.dp
                        outRect.right = 24.dp
                        outRect.top = 18.dp
                        outRect.bottom = 0.dp
                    }
                }

                // Only the last row gets bottom space, whatever its type. RecyclerView zeroes
                // outRect before each call, so unmatched types get no other offsets.
                if (currentPosition == adapter.itemCount - 1) {
                    outRect.bottom = 12.dp
                }

            }
        })
        setupEditText()
        // With no animator, the inserts and removals from expand and collapse show up at once.
        recyclerView.itemAnimator = null
    }

    @SuppressLint("CheckResult")
    private fun setupEditText() {
        // Text longer than 200 characters, including pasted text, is cut to 200.
        editText.filters = arrayOf(InputFilter.LengthFilter(200))
        editText.onTextChanged {
            // Keeps replyText in step with the box, because the keyboard-hidden handler checks it.
            viewModel.setReplyText(it)
        }
        editText.background = roundBackground(Color.parseColor("#F7F7F7"), 4.dpF)
        editText.setOnClickListener {
            viewModel.keyboardVisibility().postValue(true)
        }

        // sendComment runs before clearReply, so the send still sees the current reply target. The
        // input is cleared last.
        sendButton.onDebouncedClick {
            viewModel.sendComment()
            viewModel.clearReply()
            clearInput()
        }
        // With focus turned off, taps reach the click listener, and the keyboard opens only
        // through keyboardVisibility.
        editText.isCursorVisible = false
        editText.isFocusable = false
        editText.isFocusableInTouchMode = false
        resetHint()
    }


    /**
     * Bolds the whole hint and stores it in the view model. It also empties the input, so changing
     * the reply target discards any typed text.
     */
    fun updateHint(content: String) {
        val sb = SpannableStringBuilder(content)
        sb.setSpan(StyleSpan(Typeface.BOLD), 0, content.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        editText.hint = sb
        setInputText("")
        viewModel.setHint(content)
    }

    fun setInputText(text: String) {
        editText.setText(text)
        // Puts the cursor after the last character.
        editText.setSelection(text.length)
    }

    override fun initData(savedInstanceState: Bundle?) {

        // After a load that cleared the feed and returned an empty list, the keyboard opens. It is
        // posted to the main handler so it runs after the current work.
        viewModel.asyncSubscribe(
                this,
                RecipeCommentState::request,
                onSuccess = {
                    val list = it.first
                    withState(viewModel) { state ->
                        if (state.clear && list.isEmpty()) {
                            mainHandler.post {
                                editText.showKeyboard()
                            }
                        }
                    }
                }
        )

        // When the keyboard hides with nothing typed, the reply target is reset to a new top-level
        // comment. Typed text keeps the current target.
        EventBus.events.ofType(KeyboardEvent::class.java).subscribe(
                this,
                onNext = {event ->
                    if (!event.isVisible) {
                        if (viewModel.replyText().isNotEmpty()) {
                            return@subscribe
                        }
                        resetHint()
                        viewModel.setHint(editText.hint.toString())
                        viewModel.setReplyId("0")
                        viewModel.setParentId("0")
                        viewModel.setReplyName("")
                        // -1 marks that no row is selected.
                        viewModel.setSelectedIndex(-1)
                        viewModel.setReplyText("")
                        viewModel.setCommentDialogShown(true)
                    }
                }
        )

        // Stops the refresh indicator when a feed request fails or succeeds.
        viewModel.asyncSubscribe(
                this,
                RecipeCommentState::request,
                onFail = {
                    showRefreshing(false)
                    LCLogger.log("RecipeCommentFragment", it.toString())
                },
                onSuccess = {
                    showRefreshing(false)
                }
        )


        viewModel.asyncSubscribe(
                this,
                RecipeCommentState::childCommentRequest,
                onFail = {

                },
                onSuccess = {
                    LCLogger.log("RecipeCommentFragment", "加载子评论成功-- ${it.first.size}条")
                }
        )

        // Stops the refresh indicator if posting a comment fails.
        viewModel.asyncSubscribe(
                this,
                RecipeCommentState::postCommentRequest,
                onFail = {
                    LCLogger.log("RecipeCommentFragment", "postCommentRequest：$it")
                    showRefreshing(false)
                },
                onSuccess = {

                }
        )

        viewModel.keyboardVisibility().observe(this, Observer {
            // Posting to the view defers the show or hide until the view's message queue runs it.
            editText.post {
                if (it == true) {
                    editText.showKeyboard()
                }
                else editText.hideKeyboard()
            }
        })

        viewModel.scrollPosition().observe(this, Observer {
            recyclerView.smoothScrollToPosition(it)
        })

    }

    /**
     * With an empty feed: Loading shows the refresh indicator, Success adds an empty view, Fail
     * adds a retry view, and false is always returned. With a non-empty feed, only a failure
     * returns false.
     */
    override fun checkStatus(epoxyController: EpoxyController, feeds: List<*>, request: Async<*>): Boolean {
        if (feeds.isEmpty()) {
            when(request) {
                is Loading -> showRefreshing(true)
                is Success -> {
                    EmptyView_().apply {
                        // The id includes the feed size, so it is "emptyView0" whenever this
                        // branch runs.
                        id("emptyView${feeds.size}")
                        text(getString(R.string.recipe_comment_empty_feeds_text))
                    }.addTo(epoxyController)
                }
                is Fail -> {
                    LoadFailView_().apply {
                        id("loadFailView${feeds.size}")
                        onBind { model, view, position ->
                            view.textView.text = getString(R.string.comment_load_failed)
                        }
                        retryListener {
                            loadData()
                        }
                    }.addTo(epoxyController)
                }
                else -> Unit
            }
            return  false
        }

        // A failure on a non-empty feed also returns false, so the caller builds only the retry
        // row and the loaded comments are not shown in that pass.
        when(request) {
            is Loading -> Unit
            is Fail -> {
                LoadFailView_().apply {
                    id("loadFailView${feeds.size}")
                    onBind { model, view, position ->
                        view.textView.text = getString(R.string.comment_load_failed)
                    }
                    retryListener {
                        loadData()
                    }
                }.addTo(epoxyController)
                return  false
            }

        }

        return true

    }

    /**
     * index is the expand row's position, and its children sit directly above it. For example,
     * with index 10 and childCommentsSize 3, an expand uses insertIndex 7, and a collapse removes
     * from 8 to 10.
     */
    fun expandOrShrink(expand: Boolean, item: ReecipeCommentItem.ExpandText, index: Int) {
        if (expand) {
            // When more children exist, they are fetched from the server with the row's cursor.
            // Otherwise children already held in the view model are put back into the feed.
            if (item.hasNextPage()) {
                val insertIndex = index - item.childCommentsSize()
                viewModel.expandChildComments(item.parentId(), item.childCursor(), insertIndex, index)
            }
            else {
                val insertIndex = index - item.childCommentsSize()
                LCLogger.log("RecipeCommentFragment", "viewModel.expand-- insertIndex = ${insertIndex} childCommentsSize = ${item.childCommentsSize()} ")
                viewModel.insertChildComments( insertIndex, index)
            }
        }
        else {
            val startIndex = index - item.childCommentsSize() + 1
            val endIndex = index
            LCLogger.log("RecipeCommentFragment", "viewModel.shrink-- startIndex = ${startIndex} endIndex = ${endIndex} childCommentsSize = ${item.childCommentsSize()} ")
            viewModel.removeChildComments(startIndex, endIndex, index)
        }
    }


    companion object {
    }
}
