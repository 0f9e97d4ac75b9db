/*
 * A bottom-sheet dialog that lists the notes and comments of one recipe and lets the user like,
 * reply to, share, report and delete them, post a comment or open note creation. The recipe id and
 * entry source arrive as parcelable args. They are copied into NodeCommentViewModel, which feeds
 * pages into RecipeAdapter through feedList. Row taps are sent to the use-case helpers. Results
 * return through the view model's LiveData and a LiveEventBus key, whose observers insert, extend
 * or remove rows and switch the StateView between the loading, empty and content states.
 */
package com.selrolix.dalsaren.ui.recipe.anew.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.toColorInt
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.mvrx.args
import com.chad.library.adapter.base.entity.node.BaseNode
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pelvetix.statex.view.StateView
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.core.defaultDispatcher
import com.draberia.dalsaren.common.ktx.launchIO
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.util.createRoundedDrawable
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.hideKeyboard
import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.common.base.BaseBottomDialogFragment
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.ui.recipe.anew.adapter.NoteCommentItemDecoration
import com.selrolix.dalsaren.ui.recipe.anew.adapter.ParentCommentNode
import com.selrolix.dalsaren.ui.recipe.anew.adapter.ParentNoteNode
import com.selrolix.dalsaren.ui.recipe.anew.adapter.RecipeAdapter
import com.selrolix.dalsaren.ui.recipe.anew.adapter.icommon.IParentNode
import com.selrolix.dalsaren.ui.recipe.anew.usecase.NodeAdapterUseCase
import com.selrolix.dalsaren.ui.recipe.anew.usecase.NoteUseCase
import com.selrolix.dalsaren.ui.recipe.anew.usecase.ReportUseCase
import com.selrolix.dalsaren.ui.recipe.anew.usecase.ShareUseCase
import com.selrolix.dalsaren.ui.recipe.anew.viewModel.NodeCommentViewModel
import com.selrolix.dalsaren.ui.recipe.drarodor.CreateNoteActivity
import com.selrolix.dalsaren.ui.recipe.drarodor.CreateNoteActivityArgs
import com.selrolix.dalsaren.ui.user.checkLogin
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.dalsaren.util.adapter.applyListState
import com.selrolix.dalsaren.util.ktx.setImageResourceByFlag
import com.selrolix.dalsaren.util.ktx.skinNotifyDataSetChanged
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.parcelize.Parcelize
import unnamed.ShapeUtils

/**
 * Uses fragment_node_comment as its layout. initData, initView and onViewCreated run from the base
 * class; onViewCreated wires every LiveData observer after the views are bound.
 */
class NoteCommentDialogFragment : BaseBottomDialogFragment(R.layout.fragment_node_comment) {

    /**
     * Views found lazily by id in the inflated layout, so they are only valid while the dialog has
     * a view.
     */
    private val recyclerView by bindView<RecyclerView>(R.id.recyclerView)
    private val stateLayout by bindView<StateView>(R.id.stateLayout)
    private val editRcNodeBto by bindView<EditText>(R.id.editRcNodeBto)
    private val ivRcNodeBto by bindView<ImageView>(R.id.ivRcNodeBto)
    private val tvSendRcBto by bindView<TextView>(R.id.tvSendRcBto)
    private val inputViewLine by bindView<View>(R.id.inputViewLine)
    private val clRcNodeBto by bindView<View>(R.id.clRcNodeBto)
    private val rootView by bindView<View>(R.id.rootView)

    /**
     * The view model is scoped to this fragment. It holds the recipe id, paging, the selected row
     * (currentPosition) and the results of like, post and delete actions.
     */
    private val viewModel by viewModels<NodeCommentViewModel>()
    private val args: NodeCommentArgs by args()

    /**
     * Created on first use without synchronization.
     */
    private val shareUseCase by lazy(LazyThreadSafetyMode.NONE) { ShareUseCase() }
    private val reportUseCase by lazy(LazyThreadSafetyMode.NONE) { ReportUseCase() }
    private val noteUseCase by lazy(LazyThreadSafetyMode.NONE) { NoteUseCase() }

    /**
     * Built with the view model so that row providers can call back into it.
     */
    val adapter by lazy(LazyThreadSafetyMode.NONE) { RecipeAdapter(viewModel) }
    private val nodeAdapterUseCase by lazy(LazyThreadSafetyMode.NONE) { NodeAdapterUseCase() }

    /**
     * The recipe id must reach the view model before the first feedList call. The first page is
     * requested only from the loading-finished callback registered here, after showLoading is
     * called.
     */
    override fun initData(savedInstanceState: Bundle?) {
        viewModel.recipeId = args.recipeId
        stateLayout.setOnEmpty { view, _ ->
            // 更换空布局提示语
            view.findViewById<TextView>(R.id.tvState).text = getString(R.string.state_comment_empty)
        }.setOnLoadingFinished { _, _ ->
            feedList()
        }.showLoading()
    }

    /**
     * A zero change duration makes in-place row updates, such as a like count changing through the
     * "digg" payload, redraw without the change animation.
     */
    override fun initView(view: View) {
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.addItemDecoration(NoteCommentItemDecoration())
        recyclerView.adapter = adapter
        recyclerView.itemAnimator?.changeDuration = 0
        adapter.setEmptyView(R.layout.layout_state_comment_empty)
        // Load-more calls feedList. A tap on the end-of-list footer is also enabled.
        adapter.loadMoreModule.apply {
            enableLoadMoreEndClick = true
            setOnLoadMoreListener {
                feedList()
            }
        }
        initAdapterClick()
        initEditText()
        // Note creation needs a login. The check returns early and nothing is tracked or started
        // when it fails.
        ivRcNodeBto.clickOnce {
            if (!checkLogin()) {
                return@clickOnce
            }
            TrackUtil.trackCreateNote(viewModel.recipeId, "", "", "note_and_comment_list")
            startActivity(CreateNoteActivity.createIntent(requireContext(), CreateNoteActivityArgs(recipeId = viewModel.recipeId, from = 1, from2 = "note_and_comment_list")))
        }
    }

    /**
     * Whether to refresh is decided by the adapter alone. An empty list (the first load, or after
     * every row is deleted) asks for a fresh first page. Any other call asks for the next page.
     * applyListState then either replaces or appends rows and updates stateLayout.
     */
    private fun feedList() {
        val refresh = adapter.data.isEmpty()
        viewModel
            .feedList(refresh)
            .observe(viewLifecycleOwner, Observer {
                adapter.applyListState(it, refresh, statex = stateLayout)
            })
    }

    /**
     * Every id listed here must also appear in a branch of the when below, or taps on that view
     * are silently ignored.
     */
    private fun initAdapterClick() {
        // The ids of the views that the row providers (ui/recipe/anew/adapter/provider) bind.
        adapter.addChildClickViewIds(
            R.id.ec_user_icon, R.id.tv_user_name,
            R.id.cv_support, R.id.moreParentCommentChildDiggsLav,
            R.id.tv_delete_comment, R.id.moreParentCommentChildDel, R.id.tv_delete_note,
            R.id.tvRcNParentShared, R.id.tv_content, R.id.moreParentCommentChildRepMe, R.id.tv_report_comment
        )
        adapter.setOnItemChildClickListener { BaseQuickAdapter, view, position ->
            val item = BaseQuickAdapter.getItem(position)
            when (view.id) {
                R.id.ec_user_icon,
                R.id.tv_user_name -> {
                    nodeAdapterUseCase.onClickUserIcon(item, requireContext())
                }
                R.id.cv_support,
                R.id.moreParentCommentChildDiggsLav -> {
                    viewModel.digg(BaseQuickAdapter.data[position], position, enterFrom = args.from)
                }
                // Only notes can be shared. Tapping the share view on any other node type does
                // nothing.
                R.id.tvRcNParentShared -> {
                    // 分享
                    val data = (item as? ParentNoteNode)?.data ?: return@setOnItemChildClickListener
                    shareUseCase.performShare(requireContext(), childFragmentManager, data)
                }
                // A tap on a note's or comment's text, or on a reply's "回复", answers it.
                R.id.tv_content, R.id.moreParentCommentChildRepMe -> {
                    // 回复评论
                    nodeAdapterUseCase.showReplyComment(
                        viewModel,
                        item,
                        position,
                        showKeyboard = true,
                        id = args.recipeId,
                        from = args.from,
                        fragmentManager = childFragmentManager
                    )
                }
                R.id.tv_delete_note -> {
                    // 删除笔记
                    noteUseCase.deleteNote(item, position, viewModel, childFragmentManager)
                }
                R.id.tv_delete_comment, R.id.moreParentCommentChildDel -> {
                    // 删除评论
                    noteUseCase.deleteComment(item, position, viewModel, childFragmentManager)
                }
                R.id.tv_report_comment -> {
                    // 举报
                    reportUseCase.showMoreDialog(item, this)
                }
            }
        }
    }

    /**
     * Restores the default hint, which already clears the text.
     */
    private fun resetEditText() {
        setDefaultHint()
        editRcNodeBto.setText("")
    }

    /**
     * The input box is made non-focusable further down, so tapping it opens the separate comment
     * input sheet from NoteUseCase instead of typing in place. Typed text comes back through
     * commentInfoLiveData, and the send button posts it.
     */
    @SuppressLint("CheckResult")
    private fun initEditText() {
        editRcNodeBto.background =
            createRoundedDrawable(Color.parseColor("#fff7f7f7"), DimensionUtil.dpToPxFloat(20))
        editRcNodeBto.clickOnce {
            noteUseCase.showCommentInputFragment(
                showKeyboard = true,
                recipeId = args.recipeId,
                from = args.from,
                viewModel = viewModel,
                childFragmentManager = childFragmentManager
            )
        }
        // Posting needs a login. After a post the box returns to its hint.
        tvSendRcBto.clickOnce {
            if (!checkLogin()) {
                return@clickOnce
            }
            viewModel.postComment(editRcNodeBto.text.toString())
            resetEditText()
        }
        editRcNodeBto.isCursorVisible = false
        editRcNodeBto.isFocusable = false
        editRcNodeBto.isFocusableInTouchMode = false
        setDefaultHint()
    }

    /**
     * Inserts a new note or comment at the top of the list unless a row is already there. The
     * check compares each IParentNode's parentId with newId, so a second event for the same id
     * adds nothing.
     */
    private fun diffAdd(model: BaseNode, newId: String) {
        launchIO {
            withContext(defaultDispatcher) {
                // 检查数据源中的父节点是否与新节点的父节点ID相匹配
                for (item in adapter.data) {
                    if (item is IParentNode && item.parentId == newId) {
                        // 如果发现匹配的节点，直接返回不进行添加
                        return@withContext
                    }
                }

                // Automatic load-more is off while the row is inserted and the list jumps to the
                // top. It is turned back on 200 ms later, so the insert and scroll do not also
                // fire a page request.
                adapter.loadMoreModule.isAutoLoadMore = false
                adapter.addData(0, model)
                updateEmptyNullConntent()
                recyclerView.scrollToPosition(0)
                delay(200)
                adapter.loadMoreModule.isAutoLoadMore = true
            }
        }
    }

    private fun obserLiveData() {
        // The "digg" payload lets the row's binder update only the like state instead of rebinding
        // the whole row.
        viewModel.diggLiveData.observe(viewLifecycleOwner) {
            val position = it.position
            adapter.notifyItemChanged(position, "digg")
        }
        // Notes created anywhere in the app arrive on this bus key. Only notes whose recipeId
        // matches this dialog's recipe are inserted, keyed by the note's own id for the duplicate
        // check.
        LiveEventBus
            .get("RECIPE_VIDEO_CREATE_NOTE", ParentNoteNode::class.java)
            .observe(this) {
                if (it.data.recipeId == args.recipeId) {
                    diffAdd(it, it.data.id)
                }
            }


        // The send button is shown only for text with non-blank content. For example, "  " trims
        // to empty and hides it, while " ok" shows it.
        viewModel.commentInfoLiveData.observe(this) {
            editRcNodeBto.setText(it)
            if (it.trim().isEmpty()) {
                tvSendRcBto.visibility = View.GONE
                tvSendRcBto.isClickable = false
                tvSendRcBto.setTextColor("#ff2bbbee".toColorInt())
            } else {
                tvSendRcBto.visibility = View.VISIBLE
                tvSendRcBto.isClickable = true
                tvSendRcBto.setTextColor("#2BBBEE".toColorInt())
            }
        }
        // Adds the loaded replies under the row the user last acted on, taken from
        // viewModel.currentPosition.
        viewModel.pageNoteCommentLiveData.observe(this) {
            nodeAdapterUseCase.addChildNoteComment(adapter, viewModel.currentPosition, it.second)
        }
        // The Boolean tells a top-level comment (true) from a reply (false). A new top-level
        // ParentCommentNode goes to the top through diffAdd. A reply is attached under the
        // currently selected row.
        viewModel.pageCommentLiveData.observe(this) {
            val second = it.second
            if (it.first) {
                if (second is ParentCommentNode) {
                    diffAdd(it.second, second.data.id)
                }
            } else {
                nodeAdapterUseCase.addChildComment(adapter, viewModel.currentPosition, it.second)
            }
        }

        // The flag is passed to the delete helper. Only when it is true is the empty or content
        // state recomputed, since removing a whole row can leave the list empty.
        viewModel.commentDeleteLiveData.observe(this) {
            nodeAdapterUseCase.deleteComment(adapter, it.first, it.second)
            if (it.first) {
                updateEmptyNullConntent()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        obserLiveData()
    }

    /**
     * Moving the selection to the text's length puts the cursor at the end; with "" that is
     * position 0.
     */
    private fun setCommentText(commentText: String) {
        editRcNodeBto.setText(commentText)
        // 将光标移到最后
        editRcNodeBto.setSelection(commentText.length)
    }

    private fun setDefaultHint() {
        setHintText(getString(R.string.hint_collect_bto_comment))
    }

    /**
     * The span covers the whole hint, from 0 to its length, with the style from
     * ShapeUtils.hintSpan. Setting a new hint also clears any entered text.
     */
    private fun setHintText(hintText: String) {
        val spannable = SpannableStringBuilder(hintText).apply {
            this.setSpan(
                ShapeUtils.hintSpan(),
                0,
                hintText.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        editRcNodeBto.hint = spannable
        setCommentText("")
    }

    /**
     * Rows are rebound so that they pick up the new theme colors. The input bar, its rounded
     * background and the camera icon are recolored directly from the LcTheme palette.
     */
    override fun onDarkModeChanged(isDarkMode: Boolean) {
        super.onDarkModeChanged(isDarkMode)
        val colors = LcTheme.getColors(isDarkMode)
        //暗黑模式变化
        recyclerView.skinNotifyDataSetChanged()
        inputViewLine.setBackgroundColor(colors.line)
        editRcNodeBto.setTextColor(colors.text)
        clRcNodeBto.setBackgroundColor(colors.primary)
        editRcNodeBto.background = createRoundedDrawable(colors.primarySecondary, DimensionUtil.dpToPxFloat(20))
        ivRcNodeBto.setImageResourceByFlag(
            isDarkMode,
            R.drawable.ic_uikit_note_and_comment_ic_dark_mode_camera_night,
            R.drawable.ic_uikit_note_and_comment_ic_dark_mode_camera_day
        )
    }

    companion object {

        /**
         * Only recipeId and from are stored in the args bundle.
         */
        fun newInstance(recipeId: String, from: String, collectSum: Int = 0) =
            NoteCommentDialogFragment().withArgs(
                NodeCommentArgs(
                    recipeId,
                    from
                )
            )

    }

    /**
     * Posts true on "KEY_DIALOG_BACK" before the view is torn down, so any observer of that key
     * learns that the dialog is closing.
     */
    override fun onDestroyView() {
        LiveEventBus.get<Boolean>("KEY_DIALOG_BACK").post(true)
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The list-shown event is tracked only for the two listed sources. For example, from =
        // "recipe_detail" is tracked, while any other value is not.
        if(args.from == "video_container" || args.from == "recipe_detail"){
            TrackUtil.trackShowNoteAndCommentList( args.from)
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    /**
     * Hides the keyboard before the dialog stops, so it does not stay open over the screen
     * underneath.
     */
    override fun onStop() {
        editRcNodeBto.hideKeyboard()
        super.onStop()
    }


    /**
     * 动态更新空布局，是否显示空布局
     */
    internal fun updateEmptyNullConntent() {
        // For example, deleting the last remaining row leaves size 0 and shows the empty state
        // with the text set in initData.
        if (adapter.data.size == 0) {
            stateLayout.showEmpty()
        } else stateLayout.showContent()
    }

    /**
     * Written into the fragment's arguments by withArgs in newInstance and read back by the args()
     * delegate, so it survives recreation of the fragment.
     */
    @Parcelize
    data class NodeCommentArgs(
        val recipeId: String,
        val from: String,
    ) : Parcelable
}
