/*
 * Shows either a login prompt or the feed of notes from followed users in a paged list, and
 * updates that list from notification, like, comment and tab-reselect events. initView sets up the
 * list, the child-view click routing and paging, then initData registers every observer before the
 * state view's loading callback calls feedList(true). feedList observes the LiveData from
 * FollowViewModel.fetchFollow and passes each state to the adapter through applyListState. Adapter
 * data index 0 holds the top node built by the view model, an optional header view marks newer
 * notes, and homeViewModel is shared with the hosting activity.
 */
package com.selrolix.dalsaren.ui.main.noteplaza.follow.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pelvetix.statex.view.StateView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.draberia.dalsaren.common.RxBus
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.ktx.launch
import com.draberia.dalsaren.common.ktx.toIO
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.net.RvState
import com.draberia.dalsaren.common.ui.BasicFragment
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.createRoundedDrawable
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.setChangeAnimationDuration
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.model.home.FeedCategory
import com.selrolix.dalsaren.ui.main.home.HomeViewModel
import com.selrolix.dalsaren.ui.main.home.OnHomeTabReSelectEvent
import com.selrolix.dalsaren.ui.main.noteplaza.PlazaDialogFragmentFragment
import com.selrolix.dalsaren.ui.main.noteplaza.follow.viewmodel.FollowViewModel
import com.selrolix.dalsaren.ui.main.profile.activity.NotificationActivity
import com.selrolix.dalsaren.ui.recipe.anew.adapter.ChildNoteNode
import com.selrolix.dalsaren.ui.recipe.anew.adapter.NoteCommentItemDecoration
import com.selrolix.dalsaren.ui.recipe.anew.adapter.ParentNoteNode
import com.selrolix.dalsaren.ui.recipe.anew.adapter.RecipeAdapter
import com.selrolix.dalsaren.ui.recipe.anew.usecase.NodeAdapterUseCase
import com.selrolix.dalsaren.ui.recipe.anew.usecase.NoteUseCase
import com.selrolix.dalsaren.ui.recipe.anew.usecase.ReportUseCase
import com.selrolix.dalsaren.ui.recipe.anew.usecase.ShareUseCase
import com.selrolix.dalsaren.ui.search.user.SearchUserRecommendActivity
import com.selrolix.dalsaren.ui.user.login.LoginActivity
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.dalsaren.util.adapter.applyListState
import com.selrolix.dalsaren.util.ktx.runIfEnabled
import com.selrolix.dalsaren.util.ktx.skinNotifyDataSetChanged
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.launch

@Keep
class FollowFragment : BasicFragment(R.layout.fragment_follow) {
    private val loginView: View by bindView(R.id.ll_login)
    private val viewModel: FollowViewModel by viewModels()
    private val stateLayout by bindView<StateView>(R.id.state_layout)
    private val refreshView by bindView<SmartRefreshLayout>(R.id.refreshLayout)
    private val recyclerView by bindView<RecyclerView>(R.id.recyclerView)
    /**
     * Scoped to the activity's viewModelStore, so this fragment shares the same HomeViewModel
     * instance with anything else in that activity that asks for it the same way.
     */
    private val homeViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity().viewModelStore, defaultViewModelProviderFactory)[HomeViewModel::class.java]
    }

    /**
     * The adapter works on the same view model as this fragment, so the click and observer code
     * here and the adapter act on one state; the lazy is unsynchronized, so it must be first
     * touched from one thread.
     */
    val adapter by lazy(LazyThreadSafetyMode.NONE) {
        RecipeAdapter(viewModel)
    }

    private val nodeAdapterUsecase by lazy(LazyThreadSafetyMode.NONE) {
        NodeAdapterUseCase()
    }

    private val shareUseCase by lazy(LazyThreadSafetyMode.NONE) {
        ShareUseCase()
    }

    private val noteUseCase by lazy(LazyThreadSafetyMode.NONE) {
        NoteUseCase()
    }

    private val reportUseCase by lazy(LazyThreadSafetyMode.NONE) {
        ReportUseCase()
    }

    /**
     * Each call registers a new observer on the LiveData returned by fetchFollow, bound to the
     * fragment's own lifecycle rather than the view's; isRefresh is forwarded so applyListState
     * can tell a reload from a next-page append.
     */
    private fun feedList(isRefresh: Boolean = false) {
        viewModel.fetchFollow(isRefresh).observe(this) {
            if (isRefresh && it !is RvState.Error) {//只有非错误状态才需要去除置顶
                homeViewModel.setPendingCollect(false)
                if (adapter.hasHeaderLayout()) {
                    adapter.removeAllHeaderView()
                }
            }
            adapter.applyListState(it, isRefresh, refreshView, stateLayout)
        }
    }

    /**
     * Feeds the tracking label in retryResume: "feed_recommend" while the view model reports an
     * empty list, "follow" otherwise.
     */
    private fun getSource(): String {
        return if (viewModel.listEmpty) {
            FROM_HOT
        } else {
            FROM
        }
    }

    private fun initAdapterClick() {
        adapter.addChildClickViewIds(
            R.id.ec_user_icon,
            R.id.tv_user_name,
            R.id.cv_support,
            R.id.moreParentCommentChildDiggsLav,
            R.id.moreParentCommentChildRepMe,
            R.id.tv_delete_note,
            R.id.iv_share,
            R.id.moreParentCommentChildDel,
            R.id.tv_report,
            R.id.tv_did_cook_tips,
            R.id.tv_go_find
        )
        // Routes each registered child view by id; position is an index into adapter.data, not
        // counting any header view.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position)
            when (view.id) {
                R.id.ec_user_icon,
                R.id.tv_user_name -> {
                    nodeAdapterUsecase.onClickUserIcon(item, requireContext())
                }
                R.id.cv_support,
                R.id.moreParentCommentChildDiggsLav -> {
                    // The position sent with the like is a data index; diggLiveData later adds
                    // headerLayoutCount, so with one header a like at data position 3 refreshes
                    // adapter row 4.
                    val originData = adapter.data[position]
                    viewModel.digg(originData, position, FROM)
                }
                R.id.tv_did_cook_tips -> {
                    noteUseCase.onClickNoteRecipeName(item, requireContext(), FROM)
                }
                R.id.moreParentCommentChildRepMe -> {
                    // The reply target id comes from the recipeId of a parent node or the noteId
                    // of a child node, and is an empty string for any other node type.
                    val recipeId = when (item) {
                        is ParentNoteNode -> {
                            item.data.recipeId
                        }
                        is ChildNoteNode -> {
                            item.data.noteId
                        }
                        else -> ""
                    }
                    nodeAdapterUsecase.showReplyComment(viewModel, item, position, true, recipeId, FROM, childFragmentManager)
                }
                R.id.moreParentCommentChildDel -> {
                    noteUseCase.deleteComment(item, position, viewModel, childFragmentManager)
                }
                R.id.tv_delete_note -> {
                    noteUseCase.deleteNote(item, position, viewModel, childFragmentManager)
                }
                R.id.tv_go_find -> {
                    val context = requireContext()
                    val intent = Intent(context, SearchUserRecommendActivity::class.java)
                    // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity, so
                    // the flag is added only in that case.
                    if (context !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)
                }
                R.id.iv_share -> {
                    // Sharing is offered only for parent note nodes; a tap on any other node type
                    // returns without doing anything.
                    val data = (item as? ParentNoteNode)?.data ?: return@setOnItemChildClickListener
                    shareUseCase.performShare(
                        requireContext(),
                        childFragmentManager,
                        data
                    )
                }
                R.id.tv_report -> {
                    reportUseCase.showMoreDialog(item, this@FollowFragment)
                }
            }
        }
    }


    /**
     * Can run more than once, from initView and again on each dark-mode change, so every run
     * resets the backgrounds, click handlers and colors of the login prompt.
     */
    @SuppressLint("CheckResult")
    private fun initLoginView() {
        val tvRegister = loginView.findViewById<TextView>(R.id.tv_register)
        val tvLogin = loginView.findViewById<TextView>(R.id.tv_login)
        val tvContent = loginView.findViewById<TextView>(R.id.tv_content)

        // Both buttons are 55dp tall and use half that height as the corner radius, giving pill
        // ends; at density 3 that is 165px high with an 82.5px radius.
        val height = DimensionUtil.dpToPxInt(55)
        AOSPUtils.safeSetHeight(tvLogin, height)
        AOSPUtils.safeSetHeight(tvRegister, height)
        AppUtils.let { resManager ->
            tvRegister.background =
                createRoundedDrawable(resManager.getColor(R.color.color_ffd770), height / 2F)
            tvLogin.background =
                createRoundedDrawable(resManager.getColor(R.color.app_button_bg), height / 2F)
            // The WeChat check runs on the IO side through toIO, and the login button is made
            // invisible when WeChat is missing, which keeps its space in the layout.
            launch {
                tvLogin.isInvisible = toIO { !AppUtils.isWeChatInstalled() }
            }

            // The login button passes 1 and the register button passes 2 to
            // LoginActivity.createIntent, both tagged with the "follow" source.
            tvLogin.clickOnce {
                startActivity(
                    LoginActivity.createIntent(requireContext(), 1, FROM)
                )
            }

            tvRegister.clickOnce {
                startActivity(
                    LoginActivity.createIntent(requireContext(), 2, FROM)
                )
            }


            // If the register button has no View parent, the theme colors below are skipped and
            // the backgrounds set above stay in place.
            val parent = tvRegister.parent as? View ?: return
            // The dark and light branches differ in the register button's fill and text color, the
            // content text color, and the panel background; the login button gets the same fill in
            // both.
            if (DarkModelUtil.instance.isDarkMode) {
                tvRegister.setRoundedBackground(
                    AOSPUtils.getColor(R.color.app_bg_dark),
                    height / 2F
                )
                tvLogin.setRoundedBackground(
                    resManager.getColor(R.color.app_button_bg),
                    height / 2F
                )

                tvContent.setTextColor(Color.WHITE)
                tvRegister.setTextColor(Color.WHITE)
                parent.setBackgroundColor(AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
            } else {
                tvRegister.setRoundedBackground(
                    resManager.getColor(R.color.color_ffd770),
                    height / 2F
                )
                tvLogin.setRoundedBackground(
                    resManager.getColor(R.color.app_button_bg),
                    height / 2F
                )

                tvContent.setTextColor(AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
                tvRegister.setTextColor(AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
                parent.setBackgroundColor(Color.WHITE)
            }
        }
    }

    private fun initSwipeRefresh() {
        // Pull-to-refresh is disabled; the listener only fires if refresh is enabled elsewhere.
        // Refreshes come from the state view's loading callback, and paging comes from load-more with
        // isRefresh false.
        refreshView.setEnableRefresh(false)
        refreshView.setOnRefreshListener {
            feedList(true)
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            feedList()
        }
    }

    /**
     * The page counts as selected when the second value of the shared selected category equals
     * DEFAULT_FOLLOW.
     */
    private fun isSelectThisPage(): Boolean {
        return homeViewModel.selectedCategory.value?.second == FeedCategory.DEFAULT_FOLLOW
    }

    private fun observerLiveData() {
        // Every change of the shared unread count starts a badge update in lifecycleScope; nothing
        // here cancels an earlier update.
        homeViewModel.unreadNotificationCount.observe(this) {
            LCLogger.logInfo("notification", "消息通知------监听到了未读消息，去刷新")
            lifecycleScope.launch {
                viewModel.updateNotificationBadge()
            }
        }

        //关注点赞
        viewModel.diggLiveData.observe(viewLifecycleOwner) {
            // Adds headerLayoutCount to the data index and sends a "digg" payload so only that row
            // rebinds.
            adapter.notifyItemChanged(it.position + adapter.headerLayoutCount, "digg")
        }
        // Replaces the top node only when the image of the new unread info differs from the cached
        // one, and caches the new info before rebuilding it.
        viewModel.unreadInfoLiveData.observe(this) {
            runIfEnabled {
                if (it?.image != viewModel.unreadInfo?.image) {
                    LCLogger.logInfo("notification", "消息通知-----当前未读消息数不一致，去刷新")
                    viewModel.unreadInfo = it
                    if (adapter.data.isNotEmpty()) {
                        adapter.data[0] = viewModel.buildTopNode()
                        // With a header present, data index 0 sits at adapter row 1, so
                        // notifyItemChanged(0) would hit the header; a full rebind is done
                        // instead.
                        if (adapter.hasHeaderLayout()) {
                            LCLogger.logInfo("notification", "消息通知-----当前adapter有header-全量刷新一次")
                            recyclerView.skinNotifyDataSetChanged()
                            return@runIfEnabled
                        }
                        adapter.notifyItemChanged(0)
                    }
                } else {
                    LCLogger.logInfo("notification", "消息通知-----当前未读消息数一致，屏蔽此次操作")
                }
            }
        }
        // A reload request is dropped while a header is already showing; otherwise the view model
        // is asked to update its follow URL.
        homeViewModel.reloadFeedEvent.observe(viewLifecycleOwner) {
            runIfEnabled {
                LCLogger.logInfo("notification", "adapter-header -----收到了刷新请求")
                if (adapter.hasHeaderLayout()) {
                    LCLogger.logInfo("notification", "adapter-header -----当前已存在header")
                    //如果adapter已经存在置顶就不需要刷新了
                    return@runIfEnabled
                }
                viewModel.updateFollowModelUrl()
            }
        }

        // Shows the header only when the first real note's createTime differs from the emitted
        // time; any old header is removed first, so at most one header exists.
        viewModel.createTime.observe(viewLifecycleOwner) {
            LCLogger.logInfo("notification", "adapter-header ----- 已拿到最新未读消息时间，准备刷新")
            if (adapter.data.isEmpty()) return@observe
            if (adapter.hasHeaderLayout()) {
                adapter.removeAllHeaderView()
            }
            // the first note sits behind the top node at index 0
            if (adapter.data.size < 2) return@observe
            val dataItem = adapter.data[1]
            // A non-parent node at index 1 yields false, so no header is shown.
            val flag = (dataItem as? ParentNoteNode)?.data?.let { data -> data.createTime != it } ?: false
            if (!flag) {
                LCLogger.logInfo("notification", "adapter-header ----- 刷新失败，禁止显示header")
                return@observe
            }
            // Marks a pending collect on the shared view model; a later non-error refresh in
            // feedList clears it and removes the header again.
            homeViewModel.setPendingCollect(true)
            val headerView = View.inflate(requireContext(), R.layout.layout_note_header, null)
            adapter.addHeaderView(headerView)
            AOSPUtils.smoothScrollToAtOnce(recyclerView, 0)
            LCLogger.logInfo("notification", "adapter-header ----- 刷新成功，显示header")
        }

        // On a true event the shared notification count is reset to 0 before NotificationActivity
        // opens.
        LiveEventBus.get("KEY_NOTE_PLAZA", Boolean::class.java)
            .observe(this) {
                if (it) {
                    homeViewModel.updateNotificationNum(0)
                    val context = requireContext()
                    val intent = Intent(context, NotificationActivity::class.java)
                    if (context !is Activity) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent)
                }
            }

        // Scrolls to the top only when tab 0 is reselected and this feed is the selected category.
        RxBus.default.toObservable(OnHomeTabReSelectEvent::class.java).subscribe(this) {
            if (it.position == 0 && isSelectThisPage()) {
                AOSPUtils.smoothScrollToAtOnce(recyclerView, 0)
            }
        }
        // Child comments are inserted under viewModel.currentPosition only when the pair's first
        // value is false.
        viewModel.pageNoteCommentLiveData.observe(viewLifecycleOwner) {
            if (!it.first) {
                nodeAdapterUsecase.addChildNoteComment(
                    adapter,
                    viewModel.currentPosition,
                    it.second
                )
            }
        }

        //删除一级或多级评论
        viewModel.commentDeleteLiveData.observe(viewLifecycleOwner) { pair ->
            nodeAdapterUsecase.deleteComment(adapter, pair.first, pair.second)
        }
        // Shows PlazaDialogFragmentFragment through the child fragment manager when a true value
        // is posted.
        LiveEventBus.get("KEY_FOLLOW_SHOW_PLAZA_DIALOG", Boolean::class.java)
            .observe(viewLifecycleOwner) {
                if(it){
                    AOSPUtils.show(PlazaDialogFragmentFragment(), childFragmentManager)
                }
            }
    }

    override fun initData(savedInstanceState: Bundle?) {

        // The login prompt's visibility is read once here from LCConstants.isLogin and is not
        // updated anywhere else in this class.
        loginView.isVisible = !LCConstants.isLogin

        observerLiveData()

        runIfEnabled {
            // Observers are registered before this, so the first loading result cannot be missed.
            // The first load and each retry from the empty or error page load from scratch.
            stateLayout.setOnLoadingFinished { _, _ ->
                feedList(true)
            }.showLoading()
        }
    }

    /**
     * The adapter is attached before click routing and load-more are configured.
     */
    override fun initView(view: View) {
        initLoginView()
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter

        recyclerView.addItemDecoration(NoteCommentItemDecoration())
        // A zero change-animation duration makes payload updates such as a like redraw at once,
        // without a cross-fade.
        recyclerView.setChangeAnimationDuration(0L)
        initAdapterClick()
        initSwipeRefresh()
    }

    /**
     * Rebinds every row for the new theme and reruns initLoginView, which also repeats its WeChat
     * check.
     */
    override fun onDarkModeChanged(isDarkMode: Boolean) {
        recyclerView.skinNotifyDataSetChanged()
        initLoginView()
    }

    /**
     * Does nothing for logged-out users; otherwise records the list view with its source and, when
     * the follow category is selected, posts its id to the shared searchKeyword.
     */
    override fun retryResume() {
        super.retryResume()
        if (!LCConstants.isLogin) {
            return
        }
        TrackUtil.trackShowNoteList(showSource = getSource())
        if (homeViewModel.selectedCategory.value?.second == FeedCategory.DEFAULT_FOLLOW) {
            homeViewModel.searchKeyword.postValue(FeedCategory.DEFAULT_FOLLOW.id)
        }
    }

    /**
     * FROM tags likes, note links, replies and login intents from this page; FROM_HOT is used only
     * when tracking an empty list.
     */
    companion object {
        const val FROM = "follow"
        const val FROM_HOT = "feed_recommend"
    }
}
