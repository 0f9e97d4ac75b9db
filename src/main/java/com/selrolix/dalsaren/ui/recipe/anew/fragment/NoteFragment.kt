/*
 * Shows a scrollable list of recipe notes with comments, and a bottom bar for writing a comment or
 * opening the note editor. The arguments are copied into the view model, and the list is then
 * filled one of two ways: from notes passed in with the arguments or posted as a NoteFragmentArgs
 * event, or by paging through the view model. Both pull-to-refresh and the adapter's load-more
 * route through feedList, whose result is applied to the adapter, the refresh layout and the state
 * view together. View-model LiveData streams then patch the existing list in place (likes, new
 * comments, replies, deletions) instead of reloading it.
 */
package com.selrolix.dalsaren.ui.recipe.anew.fragment

import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvetix.statex.view.StateView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.ktx.withMain
import com.draberia.dalsaren.common.ui.BasicFragment
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.show
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.model.OnMyNoteChangedEvent
import com.selrolix.dalsaren.model.recipe.NoteModel
import com.selrolix.dalsaren.model.use.ShareData
import com.selrolix.dalsaren.model.use.UserData
import com.selrolix.dalsaren.ui.recipe.anew.data.DraroDorData
import com.selrolix.dalsaren.ui.recipe.anew.dialog.InPutCommentDialogFragment
import com.selrolix.dalsaren.ui.recipe.anew.viewModel.NodeCommentViewModel
import com.selrolix.dalsaren.ui.recipe.drarodor.CreateNoteActivity
import com.selrolix.dalsaren.ui.recipe.drarodor.CreateNoteActivityArgs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import com.airbnb.mvrx.args
import com.draberia.dalsaren.common.ktx.ui.clickOnce as click
import com.draberia.dalsaren.common.util.NetworkUtils
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.recipe.anew.adapter.FooterNoteNode
import com.selrolix.dalsaren.ui.recipe.anew.adapter.NoteCommentItemDecoration
import com.selrolix.dalsaren.ui.recipe.anew.adapter.ParentNoteNode
import com.selrolix.dalsaren.ui.recipe.anew.adapter.RecipeAdapter
import com.selrolix.dalsaren.ui.recipe.anew.usecase.NodeAdapterUseCase
import com.selrolix.dalsaren.ui.recipe.anew.usecase.NoteUseCase
import com.selrolix.dalsaren.ui.recipe.anew.usecase.ReportUseCase
import com.selrolix.dalsaren.ui.recipe.anew.usecase.ShareUseCase
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.dalsaren.util.adapter.applyListState as bindRvState
import com.selrolix.dalsaren.util.ktx.setImageResourceByFlag
import com.selrolix.dalsaren.util.ktx.skinNotifyDataSetChanged
import unnamed.NoteChildClickHandler
import unnamed.ShapeUtils
import unnamed.applyBackground
import unnamed.dp

/**
 * The views, the adapter and the helpers are all lazy, so they must not be touched before the
 * fragment has a view and a context.
 */
class NoteFragment : BasicFragment(R.layout.fragment_new_note) {

    val bottomBar: View by bindView(R.id.noteBottomBar)
    val inputViewLine: View by bindView(R.id.tv_input_line)
    val editRcNodeBto: EditText by bindView(R.id.editRcNodeBto)
    val ivRcNodeBto: ImageView by bindView(R.id.ivRcNodeBto)
    val ivWriteNote: ImageView by bindView(R.id.ivWriteNote)
    private val tvSendRcBto: TextView by bindView(R.id.tvSendRcBto)

    /**
     * Scoped to this fragment, and the same instance is also handed to the comment input dialog.
     */
    val viewModel: NodeCommentViewModel by viewModels()
    val argg: NoteFragmentArgs by args()

    /**
     * Every argument is copied into the view model before any fetch, because feedNoteList and the
     * comment calls read these ids and the date from there rather than from the arguments.
     */
    override fun initData(savedInstanceState: Bundle?) {
        argg.let {
            viewModel.feedStage = it.type
            viewModel.recipeId = it.recipeId
            viewModel.noteId = it.noteId
            viewModel.userId = it.userId
            viewModel.simId = it.currentNoteId
            viewModel.topNoteId = it.topNoteId
            viewModel.year = it.year
            viewModel.month = it.month
            viewModel.day = it.day
        }
        // The bottom controls depend on how the page was opened
        when (argg.type) {
            0 -> setBottomVisibility(false, true)
            1 -> setBottomVisibility(false, false)
            // The write-note icon appears only when opened from home for the signed-in user's own
            // id; a mismatch or isHome false hides it.
            2 -> setBottomVisibility(argg.isHome && argg.userId == UserRegistry2.getId(), false)
            3 -> {
                setBottomVisibility(false, false)
                // With an empty list nothing fills the page here, and because type 3 also skips
                // showLoading below, the list stays as it is until a refresh or an event arrives.
                if (argg.list.isNotEmpty()) {
                    updateRvList(argg)
                }
            }

            4 -> setBottomVisibility(false, false)
            5 -> setBottomVisibility(true, false)
        }
        // The first page is loaded from the state view's loading-finished callback. Types 1, 2 and
        // 3 don't call showLoading here, so they rely on passed-in data or on a later refresh
        // instead.
        stateLayout.setOnLoadingFinished { _, _ -> feedList(true) }
        if (argg.type != 1 && argg.type != 2 && argg.type != 3)
            stateLayout.showLoading()
    }

    override fun initView(view: View) {
        title.text = "笔记"
        closeButton.click {
            requireActivity().finish()
        }
        actionbar.click {
            // scrollToPosition alone only brings the row into view. The following call with offset
            // 0 pins row 0 to the top edge.
            recyclerView.scrollToPosition(0)
            layoutManagerLazy.scrollToPositionWithOffset(0, 0)
        }
        recyclerView.layoutManager = layoutManagerLazy
        recyclerView.addItemDecoration(NoteCommentItemDecoration())
        recyclerView.adapter = adapter
        // A zero change duration disables the cross-fade on item changes, so the "digg" payload
        // updates below redraw in place without flashing.
        recyclerView.itemAnimator?.changeDuration = 0
        // Load-more can fire even when the first page doesn't fill the screen, so short lists can
        // still page.
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = true
        adapter.addChildClickViewIds(
            R.id.tv_title_fold,
            R.id.tv_fold,
            R.id.v_fold_click,
            R.id.v_fold_x,
            R.id.tv_fold_change,
            R.id.iv_long_image_save,
            R.id.layout_all,
            R.id.root,
            R.id.clickView,
            R.id.tv_did_cook_tips
        )
        // The callback passed to the shared handler only matters for type 4, where it closes the
        // activity 200 ms later, after the click has been handled.
        adapter.setOnItemChildClickListener { _, v, position ->
            NoteChildClickHandler.onChildClick(this@NoteFragment, v, position) {
                if (argg.type == 4) {
                    recyclerView.postDelayed({ activity?.finish() }, 200L)
                }
            }
        }
        applyBackground(
            editRcNodeBto,
            Color.parseColor("#fff7f7f7"),
            20.dp
        )
        editRcNodeBto.click {
            // The reply target is cleared only when no draft is pending, so reopening the dialog
            // keeps a half-typed reply aimed at the same comment.
            if (viewModel.currentCommentText.isEmpty())
                viewModel.resetReply()
            val dialog = InPutCommentDialogFragment<NodeCommentViewModel>()
            // The dialog gets this fragment's view model instead of creating its own, so both
            // sides read and write the same comment state.
            dialog.viewModel = viewModel
            dialog.withArgs(
                InPutCommentDialogFragment.RecipeCommentInputFragmentArgs(
                    true,
                    argg.recipeId,
                    argg.from
                )
            )
            dialog.show(childFragmentManager)
        }
        tvSendRcBto.click {
            // When offline the tap is silently ignored: nothing is posted and the text stays in
            // the field.
            if (!NetworkUtils.isNetworkConnected) {
                return@click
            }
            viewModel.postComment(editRcNodeBto.text.toString())
            // setEditHint already clears the text and moves the cursor to 0, so the field is empty
            // after a send.
            setEditHint()
            editRcNodeBto.setText("")
        }
        //强制失去焦点
        editRcNodeBto.isCursorVisible = false
        // 如果设置了这个属性，edittext被设置了不可编辑，且点击后不会弹出软键盘
        editRcNodeBto.isFocusable = false
        editRcNodeBto.isFocusableInTouchMode = false
        setEditHint()

        ivRcNodeBto.click {
            openCreateNote()
        }

        ivWriteNote.click {
            openCreateNote()
        }

        // The refresh layout handles only pull-to-refresh. Paging goes through the adapter's
        // load-more module registered below.
        srNote.setEnableLoadMore(false)
        srNote.setOnRefreshListener {
            feedList(true)
        }


        adapter.loadMoreModule
            .setOnLoadMoreListener {
                feedList(false)
            }
    }

    /**
     * Recolors every themed view for the new mode, then makes the list rebind so its rows pick up
     * the new colors too.
     */
    override fun onDarkModeChanged(dark: Boolean) {
        val color = LcTheme.getColors(dark)
        bottomBar.setBackgroundColor(color.background)
        inputViewLine.setBackgroundColor(color.line)
        editRcNodeBto.setTextColor(color.text)
        applyBackground(editRcNodeBto, color.cardBackground, 20.dp)
        closeButton.setColorFilter(color.icon)
        title.setTextColor(color.text)
        ivRcNodeBto.setImageResourceByFlag(dark, R.drawable.ic_circle_camere_dm, R.drawable.ic_circle_camere)
        // Row colors are set at bind time, so existing rows have to be rebound to switch modes.
        recyclerView.skinNotifyDataSetChanged()
    }


    /**
     * Reached from both the camera icon and the write-note icon. When offline it does nothing, and
     * tracking happens only when the editor actually opens.
     */
    private fun openCreateNote() {
        if (NetworkUtils.isNetworkConnected) {
            TrackUtil.trackCreateNote(viewModel.recipeId, "", "", "video_container")
            startActivity(
                CreateNoteActivity.createIntent(
                    requireContext(),
                    CreateNoteActivityArgs(
                        viewModel.recipeId, from = 1, from2 = "video_container"
                    )
                )
            )
        }
    }

    /**
     * The span runs from 0 to the hint's full length, so the whole hint gets the span's style. The
     * text is also cleared and the cursor reset, which makes this the reset step after a send.
     */
    fun setEditHint() {
        val hintString = getString(R.string.rc_node_hint)
        val spannableString = SpannableStringBuilder(hintString)
        spannableString.setSpan(
            ShapeUtils.hintSpan(),
            0,
            hintString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        editRcNodeBto.hint = spannableString
        editRcNodeBto.setText("")
        editRcNodeBto.setSelection(0)
    }

    fun setBottomVisibility(showWriteNote: Boolean, showBottomBar: Boolean) {
        ivWriteNote.visibility = if (showWriteNote) View.VISIBLE else View.GONE
        bottomBar.visibility = if (showBottomBar) View.VISIBLE else View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The "digg" payload lets the adapter rebind just the like state of that row instead of
        // the whole item.
        viewModel.diggLiveData.observe(viewLifecycleOwner) {
            adapter.notifyItemChanged(it.position, "digg")
        }

        val eventBus = EventBus.get()
        eventBus.with(OnMyNoteChangedEvent::class.java).subscribe(this) {
            // The count comes from the arguments, not from the list. For example, nNotes 4 gives
            // "5条笔记", while nNotes 0 keeps the plain title. The refresh then reloads from page
            // one.
            title.text = if (argg.nNotes == 0) "笔记" else "${argg.nNotes + 1}条笔记"
            srNote.autoRefresh()
        }

        // The subscription passes true as its second argument, and every delivered
        // NoteFragmentArgs replaces the list through updateRvList.
        eventBus.with(NoteFragmentArgs::class.java).subscribe(
            this@NoteFragment,
            true
        ) {
            updateRvList(it)
        }

        // The field mirrors the view model's draft text. A blank or whitespace-only draft hides
        // the send button and makes it unclickable.
        viewModel.commentInfoLiveData.observe(viewLifecycleOwner) {
            editRcNodeBto.setText(it)
            if (it.trim().isEmpty()) {
                tvSendRcBto.visibility = View.GONE
                tvSendRcBto.isClickable = false
                tvSendRcBto.setTextColor(Color.parseColor("#ff2bbbee"))
            } else {
                tvSendRcBto.visibility = View.VISIBLE
                tvSendRcBto.isClickable = true
                tvSendRcBto.setTextColor(Color.parseColor("#2BBBEE"))
            }
        }

        // Child note comments are inserted under the row at currentPosition, so that position must
        // be set before the page is requested.
        viewModel.pageNoteCommentLiveData.observe(viewLifecycleOwner) {
            helperLazy.addChildNoteComment(adapter, viewModel.currentPosition, it.second)
        }
        viewModel.pageCommentLiveData.observe(viewLifecycleOwner) {
            // New top-level comments always go to the top at index 0; replies go under the item at
            // currentPosition.
            if (it.first) {
                adapter.addData(0, it.second)
            } else {
                helperLazy.addChildComment(adapter, viewModel.currentPosition, it.second)
            }
        }
        // The pair is (isTopLevel, payload). The empty state is shown only when a top-level delete
        // leaves the adapter with no rows.
        viewModel.commentDeleteLiveData.observe(viewLifecycleOwner) { (first, second) ->
            helperLazy.deleteComment(adapter, first, second)
            if (first) {
                if (adapter.data.size == 0) {
                    stateLayout.showEmpty()
                }
            }
        }
    }

    /**
     * Each call observes the LiveData returned for that request. The adapter state, refresh
     * indicator and state view are updated together, with isRefresh telling them whether to
     * replace or append.
     */
    fun feedList(isRefresh: Boolean) {
        viewModel.feedNoteList(isRefresh).observe(viewLifecycleOwner) {
            adapter.bindRvState(it, isRefresh, srNote, stateLayout)
        }
    }

    // Builds the list from the passed-in notes off the main thread, then scrolls to the current note
    private fun updateRvList(item: NoteFragmentArgs) {
        // Mapping the notes runs on the IO dispatcher. Only setList and the scroll switch back to
        // the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            // The cursor is stored first, so the next load-more continues after the passed-in
            // notes.
            viewModel.nextCursor = item.cursor
            val datas = item.list.map { noteModel ->
                val data = DraroDorData(
                    noteModel.createTime,
                    noteModel.digg,
                    noteModel.noteId,
                    noteModel.noteImageNew,
                    noteModel.noteImageNews,
                    1,
                    noteModel.comments,
                    noteModel.diggs,
                    noteModel.nViews,
                    noteModel.recipeId,
                    noteModel.recipeName,
                    ShareData(
                        noteModel.wxAppId,
                        noteModel.wxPath
                    ),
                    noteModel.text,
                    noteModel.createTime,
                    noteModel.url,
                    UserData(
                        false,
                        noteModel.userId,
                        null,
                        noteModel.isVip,
                        noteModel.userName,
                        noteModel.userImage
                    ),
                    Integer.parseInt(noteModel.userId)
                )
                // Each note becomes an expanded parent node whose footer carries its recipe id and
                // comment count.
                val meta = FooterNoteNode(data.recipeId, noteModel.comments)
                ParentNoteNode(data, meta, isExpand = true)
            }
            withMain {
                adapter.setList(datas)
                // A null or empty cursor means there are no further pages, so load-more is ended
                // (with true passed) right after the list is set.
                if (item.cursor.isNullOrEmpty()) {
                    adapter.loadMoreModule.loadMoreEnd(true)
                }
            }

            // Every match overwrites position, so the last row whose id equals simId wins. For
            // example, matches at 2 and 5 give 5.
            var position = -1
            adapter.data.forEachIndexed { index, listItem ->
                if (listItem is ParentNoteNode && listItem.data.id == viewModel.simId) {
                    position = index
                }
            }
            // -1 means the current note isn't in the list, and the list stays at its top.
            if (position == -1) {
                return@launch
            }
            withMain {
                // The 50 ms wait runs on the main thread after setList. The two calls then pin the
                // matched row to the top edge, as in the action bar tap.
                delay(50)
                recyclerView.scrollToPosition(position)
                layoutManagerLazy.scrollToPositionWithOffset(position, 0)
            }
        }
    }

    val actionbar: RelativeLayout by bindView(R.id.actionbar)
    val srNote: SmartRefreshLayout by bindView(R.id.srNote)
    val stateLayout: StateView by bindView(R.id.stateLayout)
    val closeButton: ImageView by bindView(R.id.closeButton)
    val title: LCTextView by bindView(R.id.title)
    val recyclerView: RecyclerView by bindView(R.id.recyclerView)

    /**
     * NONE skips locking, so this must first be touched from the main thread, which initView does
     * before any background work reads adapter.data.
     */
    val adapter by lazy(LazyThreadSafetyMode.NONE) {
        RecipeAdapter(viewModel)
    }

    private val layoutManagerLazy by lazy(LazyThreadSafetyMode.NONE) {
        LinearLayoutManager(requireContext())
    }
    val helperLazy by lazy(LazyThreadSafetyMode.NONE) {
        NodeAdapterUseCase()
    }

    private val dataLazy by lazy(LazyThreadSafetyMode.NONE) {
        NoteUseCase()
    }

    val delegateLazy by lazy(LazyThreadSafetyMode.NONE) {
        ShareUseCase()
    }

    private val extraLazy by lazy(LazyThreadSafetyMode.NONE) {
        ReportUseCase()
    }

    /**
     * Doubles as the fragment's arguments and as the event payload handled in onViewCreated. The
     * defaults give type 3 with an empty list, a null cursor and a zero date.
     */
    @Parcelize
    class NoteFragmentArgs(
        val type: Int = 3,
        val noteId: String = "",
        val nNotes: Int = 0,
        val cursor: String? = null,
        val userId: String = "",
        val list: List<NoteModel> = listOf(),
        val recipeId: String = "",
        val recipeImage: String = "",
        /** 当前笔记id */
        val currentNoteId: String = "",
        val showCamera: Boolean = true,
        val showShare: Boolean = false,
        /** 置顶的笔记id */
        val topNoteId: String = "",
        val year: Int = 0,
        val month: Int = 0,
        val day: Int = 0,
        val title: String = "",
        val from: String = "",
        val isHome: Boolean = false,
    ) : Parcelable
}
