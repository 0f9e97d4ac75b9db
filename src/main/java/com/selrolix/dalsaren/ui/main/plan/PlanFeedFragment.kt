package com.selrolix.dalsaren.ui.main.plan

import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.draberia.dalsaren.common.RxBus
import com.draberia.dalsaren.common.core.BaseEpoxyController
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.core.simpleController
import com.draberia.dalsaren.common.ktx.launch
import com.draberia.dalsaren.common.ktx.launchDelay
import com.draberia.dalsaren.common.ktx.launchSerialIO
import com.draberia.dalsaren.common.ktx.lazyActivityViewModel
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.ktx.ui.createOnClickListener
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.parseColorSafely
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.base.LcBaseFragment
import com.selrolix.dalsaren.common.base.state.emptyRetryView
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.main.flow.CollectEvent
import com.selrolix.dalsaren.ui.main.flow.RecommendRecipe
import com.selrolix.dalsaren.ui.main.flow.UpdateAllFlow
import com.selrolix.dalsaren.ui.main.flow.UpdateBannerCollectEvent
import com.selrolix.dalsaren.ui.main.home.HomeViewModel
import com.selrolix.dalsaren.ui.main.home.OnHomeTabReSelectEvent
import com.selrolix.dalsaren.ui.main.home.OnSelectCategoryTabEvent
import com.selrolix.dalsaren.ui.main.plan.replace.ReplacePlanDialogFragment
import com.selrolix.dalsaren.ui.main.plan.view.EndView_
import com.selrolix.dalsaren.ui.main.plan.view.IntroView_
import com.selrolix.dalsaren.ui.main.plan.view.PlanTitleView_
import com.selrolix.dalsaren.ui.main.plan.view.PlanView_
import com.selrolix.dalsaren.ui.main.plan.view.TaskView_
import com.selrolix.dalsaren.ui.main.plan.view.TipView_
import com.selrolix.dalsaren.ui.main.plan.view.TitleView_
import com.selrolix.dalsaren.ui.prime.PayEvent
import com.selrolix.dalsaren.ui.prime.PrimeActivity
import com.selrolix.dalsaren.ui.settings.LcLoginEvent
import com.selrolix.dalsaren.ui.user.checkLogin
import kotlinx.parcelize.Parcelize

/**
 * Fragment that lists the plan feed through an Epoxy controller built from PlanFeedViewModel
 * state, keeps recipe video playback in step with visibility, scrolling, tab and lifecycle
 * changes, and shows a prime button bar only to users who are not prime.
 */
class PlanFeedFragment : LcBaseFragment(R.layout.fragment_plan) {

    companion object {
        private const val FROM = "plan_list"
        private const val TAG = "PlanFeedFragment"
    }

    /**
     * Per-fragment state holder for the feed, paging cursor, loading state and video play flags
     * that the controller and callbacks below read and change.
     */
    internal val viewModel: PlanFeedViewModel by fragmentViewModel()

    /**
     * Activity-scoped model shared with the home screen, used here for the current tab, banner
     * play and collect events, and the plan-empty flag.
     */
    internal val homeViewModel: HomeViewModel by lazyActivityViewModel()

    /**
     * isHistory from this argument is passed to every fetchFeeds call and also hides the
     * empty-state button and the first title's subName.
     */
    private val arg: PlanFeedFragmentArg by args()

    private val completedView: PlanCompletedView by bindView(R.id.planCompletedView)

    /**
     * Shown only while viewModel.userPlanLiveData holds a non-null plan.
     */
    internal val completedViewScrollView: ScrollView by bindView(R.id.planCompletedViewScroller)

    private val primeButton: TextView by bindView(R.id.actionBtn)

    // a 1px scroll re-triggers the visibility callbacks of the visible items
    private fun fakeScrollToCheckPlayState() {
        // Posting with zero delay runs the scroll after the current layout pass, so the one-pixel
        // move happens once the rebuilt items are attached.
        recyclerView.postDelayed({ recyclerView.smoothScrollBy(0, -1) }, 0L)
    }

    private fun initPrimeButton() {
        val show = !UserRegistry2.isPrime
        (primeButton.parent as View).isVisible = show
        // The list's bottom margin is changed so the button bar does not cover the last items;
        // non-prime users get 70dp and prime users get none.
        val lp = (swipeRefreshLayout.layoutParams as ViewGroup.MarginLayoutParams)
        if (UserRegistry2.isPrime) {
            lp.setMargins(0, 0, 0, 0)
        } else {
            lp.setMargins(0, 0, 0, DimensionUtil.dpToPxInt(70))
        }
        // Margins were changed on the existing layout params object, so a layout request is needed
        // for them to take effect.
        swipeRefreshLayout.requestLayout()
        primeButton.clickOnce {
            // A user who is not logged in does not reach PrimeActivity; the source is passed as
            // FROM with the other two fields empty.
            if (checkLogin()) {
                startActivity(
                    PrimeActivity.createIntent(
                        requireContext(),
                        PrimeActivity.PrimeArg(FROM, "", "")
                    )
                )
            }
        }
    }


    /**
     * "-2" is the id this fragment uses for itself everywhere: as model id prefix, category id,
     * and the flow id posted on resume.
     */
    private fun isSelectThisPage(
        it: String
    ) = "-2" == it


    /**
     * The 350 ms delay lets the list settle after being shown before playback is forced.
     */
    private fun tryPlay() {
        launchDelay(350L) {
            viewModel.tryPlayRecipeVideo(force = true)
        }
    }

    /**
     * Empty-state rendering: the button opens PlanChangeFragment, and with isHistory the button
     * text is empty.
     */
    override fun addCheckStatusSuccess(
        controller: EpoxyController,
        feeds: List<*>,
        request: Success<*>
    ) {
        controller.emptyRetryView {
            setTextSequence("emptyRetryView${feeds.size}")
            setText2("暂无数据")
            setButtonText(if (arg.isHistory) "" else "调整计划")
            setOnClickButtonListener(recyclerView.createOnClickListener {
                showSafely(PlanChangeFragment())
            })
        }

        // onLoadEmpty is posted so it runs on a later main-thread pass rather than during model
        // building; the null check skips it when the view is gone.
        view?.post {
            this@PlanFeedFragment.onLoadEmpty()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        initLoadingState(viewModel.loadingState)
        // Reselecting the home tab at position 0 scrolls this list to the top.
        RxBus.instance.toObservable(OnHomeTabReSelectEvent::class.java).subscribe(this) {
            if (it.position == 0) {
                AOSPUtils.smoothScrollToAtOnce(recyclerView, 0)
            }
        }
        // A non-null user plan swaps in the completed view; its click runs PlanFeedInitCheck for
        // that plan inside a coroutine.
        viewModel.userPlanLiveData.observe(viewLifecycleOwner) { p ->
            completedViewScrollView.isVisible = p != null
            p?.let { userPlan ->
                val plan = userPlan.plan
                completedView.bind(
                    plan.cover_image.mediumRes,
                    plan.name,
                    completedView.createOnClickListener {
                        launch {
                            PlanFeedInitCheck(this@PlanFeedFragment, plan).invoke(this)
                        }
                    }
                )
            }
        }
        EventBus.eventBus.let {
            // Each request opens a replace dialog tagged with task id and item id, so requests for
            // different items get different tags.
            it.createBus(OnClickChangePlanRecipeEvent::class.java)
                .subscribe(this) { event ->
                    ReplacePlanDialogFragment.newInstance(event.taskId, event.itemId)
                        .show(childFragmentManager, "${event.taskId}--${event.itemId}")
                }
            it.createBus(UpdateTaskRecipeEvent::class.java)
                .subscribe(this) { event ->
                    viewModel.updateTaskItem(event.taskItem.copy(bannerRecipe = (RecommendRecipe.fromApiRecipe(event.taskItem.recipe)
                        .copy(id = (event.taskItem.id), taskItemId = event.taskItem.id))))
                }
            it.createBus(RefreshPlanEvent::class.java).subscribe(this) {
                onRefresh()
            }
        }

        homeViewModel.bannerPlayEvent.observe(viewLifecycleOwner) {
            viewModel.updateBannerPlayState(it.first, it.second)
        }

        // After each model build, playback starts once when loading is done and feeds exist;
        // setting videoPlaying first stops later builds from starting it again.
        epoxyController.addModelBuildListener {
            withState(viewModel) { state ->
                if (!state.isLoading() && !viewModel.videoPlaying && state.feeds.isNotEmpty()) {
                    viewModel.videoPlaying = true
                    viewModel.tryPlayRecipeVideo()
                    fakeScrollToCheckPlayState()
                }
            }
        }

        // Only collect toggles for this page's "-2" category from a logged-in user are handled;
        // the local banner state changes in the toggle callback, after
        // homeViewModel.toggleCollect.
        EventBus.eventBus.createBus(UpdateBannerCollectEvent::class.java).subscribe(this) { event ->
            if (event.categoryId == "-2" && checkLogin()) {
                homeViewModel.toggleCollect(
                    event.isCollected,
                    event.recipeId
                ) {
                    viewModel.updateBannerCollectState(event.bannerId, event.recipeId, event.isCollected)
                }
            }
        }

        EventBus.eventBus.createBus(CollectEvent::class.java).subscribe(this) {
            viewModel.updateBannerCollectState(it.flowId, it.id, it.collect)
        }

        // A global flow update drops the play state and reloads from the first page (true).
        EventBus.eventBus.createBus(UpdateAllFlow::class.java).subscribe(this) {
            viewModel.resetPlayState()
            viewModel.fetchFeeds(true, arg.isHistory)
        }


        // Selecting any other category tab stops all video here; selecting this page forces
        // playback.
        EventBus.eventBus.createBus(OnSelectCategoryTabEvent::class.java).subscribe(this) {
            viewModel.onTaskIdSelected(it.id)
            if (!isSelectThisPage(it.id)) {
                viewModel.stopAllVideo()
            } else {
                viewModel.tryPlayRecipeVideo(force = true)
            }
        }

        // The first load is started only after every subscription above is in place.
        onRefresh()
    }


    override fun initView(view: View) {
        super.initView(view)
        primeButton.setRoundedBackground(
            "#2bbbee".parseColorSafely(),
            DimensionUtil.dpToPxFloat(25)
        )
        (primeButton.parent as View).setBackgroundColor(AOSPUtils.getColor(R.color.white))
        // The text is set here in code rather than from the layout.
        primeButton.text = "解锁全部计划"
        initPrimeButton()
        // Until userPlanLiveData fires, the completed view is bound with empty cover and name; its
        // click runs initViewCoroutine on the serial IO launcher.
        completedView.bind("", "", completedView.createOnClickListener {
            launchSerialIO { initViewCoroutine() }
        })
        // With no item animator, models that update (such as play or collect state) rebind without
        // change animations.
        recyclerView.itemAnimator = null
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Playback is re-checked only once scrolling has settled.
                    viewModel.tryPlayRecipeVideo()
                }
            }

        })

        (recyclerView.adapter as? EpoxyControllerAdapter)?.also {
            // The decoration receives the Epoxy adapter only when the adapter is an
            // EpoxyControllerAdapter; otherwise no padding decoration is added.
            recyclerView.addItemDecoration(PlanItemPaddingDecoration(it, this))
        }

    }


    override fun loadMore() {
        // false asks for the next page after the current cursor rather than a reload.
        viewModel.fetchFeeds(false, arg.isHistory)
    }

    override fun onDarkModeChanged(dark: Boolean) {
        super.onDarkModeChanged(dark)
        viewModel.onDarkModeChanged(dark)
        completedView.darkMode = dark

        // The scroll view background follows dark mode: the action bar primary color when dark,
        // white otherwise.
        completedViewScrollView.setBackgroundColor(
            if (dark) {
                AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary)
            } else Color.WHITE
        )
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Becoming visible schedules playback via tryPlay; becoming hidden stops every video.
        if (!hidden) {
            tryPlay()
            return
        }
        viewModel.stopAllVideo()
    }

    override fun onPause() {
        super.onPause()
        // Videos are stopped now and again 500 ms later, catching any playback started by
        // callbacks that were still pending at pause.
        viewModel.stopAllVideo()
        homeViewModel.pendingTabLiveData.postValue(null)
        launchDelay(500L) {
            viewModel.stopAllVideo()
        }
    }


    override fun onRefresh() {
        withState(viewModel) {
            // The empty flag is read from the state before the reload, so it reflects the feeds
            // currently shown.
            homeViewModel.setPlanEmpty(it.feeds.isEmpty())
        }

        viewModel.resetPlayState()
        viewModel.fetchFeeds(true, arg.isHistory)
    }


    override fun onResume() {
        super.onResume()
        // Playback resumes only when the home screen's current tab is 1; it then marks "-2" as the
        // playing flow before calling tryPlay.
        if (homeViewModel.currentTab == 1) {
            homeViewModel.playingFlowId.postValue(
                "-2"
            )
        } else {
            return
        }
        tryPlay()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val eventBus = EventBus.eventBus
        // Login and payment can both change UserRegistry2.isPrime, so each re-runs initPrimeButton
        // to update the bar and the list margin.
        eventBus.createBus(LcLoginEvent::class.java).subscribe(this) {
            initPrimeButton()
        }
        eventBus.createBus(PayEvent::class.java).subscribe(this) {
            initPrimeButton()
        }

        // When the built models contain any PlanView_, a PlanTitleView_ is inserted at the front;
        // its title string includes the model count at that moment.
        epoxyController
            .addInterceptor { models ->
                models.firstOrNull { it is PlanView_ }?.let {
                    models.add(0, PlanTitleView_().apply {
                        title("PlanFeedFragment-PlanTitleView_${models.size}")
                    })
                }
            }


        // Reselecting the home tab at position 1 also scrolls this list to the top.
        RxBus.instance.toObservable(OnHomeTabReSelectEvent::class.java).subscribe(this) {
            if (it.position == 1) {
                AOSPUtils.smoothScrollToAtOnce(recyclerView, 0)
            }
        }
    }

    override fun epoxyController(): BaseEpoxyController = simpleController(viewModel) { state ->
        if (!checkStatus(state.feeds, state.request)) {
            return@simpleController
        }

        state.feeds.forEachIndexed { index, feed ->
            when (feed) {
                is PlanFeed.TaskList -> {
                    // Model ids are "-2" plus the feed id, so equal feed ids of different feed
                    // types would collide.
                    add(TaskView_()
                        .id("-2${feed.id}")
                        .taskList(feed)
                        .categoryId("-2")
                        .onVisibilityChanged { model, _, percentVisibleHeight, _, _, _ ->
                            val list = model.model
                            // a fully visible task becomes the one to play, a hidden one stops
                            if (percentVisibleHeight == 100f) {
                                // Only a fully visible task claims playback; partial visibility
                                // between 0 and 100 changes nothing.
                                viewModel.playingTaskId = list.id
                            } else if (percentVisibleHeight == 0f) {
                                if (viewModel.playingTaskId == list.id) {
                                    // The marker string only replaces the playing id if this task
                                    // held it, so hiding one task does not cancel another task
                                    // that is playing.
                                    viewModel.playingTaskId = "dont_play"
                                }
                                viewModel.stopTaskVideo(list.id)
                            }
                        })
                }
                is PlanFeed.Tip -> {
                    // Tips with empty text add no model at all.
                    if (feed.text.isNotEmpty()) {
                        add(TipView_()
                            .id("-2${feed.id}")
                            .tip(feed)
                            .onClickMenuListener(recyclerView.createOnClickListener {
                                PlanTipClickListener(
                                    this@PlanFeedFragment, feed
                                ).invoke(it!!)
                            }))
                    }
                }
                is PlanFeed.Title -> {
                    add(TitleView_()
                        .id("-2${feed.id}")
                        .title(if (index == 0 && !arg.isHistory) feed.copy(subName = "操作") else feed)
                        .onClickListener(recyclerView.createOnClickListener { PlanTitleClickListener(feed, this@PlanFeedFragment).invoke(it!!) }))
                }
                is PlanFeed.Intro -> {
                    add(IntroView_().id("-2${feed.id}").intro(feed).clickListener(recyclerView.createOnClickListener {
                        PlanHomePostClickListener(
                            this@PlanFeedFragment, feed
                        ).invoke(it!!)
                    }))
                }
                is PlanFeed.Plan -> {
                    add(PlanView_().id("-2${feed.id}").plan(feed).clickListener(recyclerView.createOnClickListener {
                        PlanHomePostRefreshListener(this@PlanFeedFragment, feed).invoke(it!!)
                    }))
                }
            }
        }
        // The hidden load-more view is enabled only while a paging cursor remains; a null or empty
        // cursor means the last page was loaded.
        addInvisibleLoadMoreViewDefault(
            !state.cursor.isNullOrEmpty(),
            viewModel.loadingState.value,
            state.feeds.size
        )
        if (state.cursor.isNullOrEmpty()) {
            if (viewModel.introMode) {
                // The end marker appears only on the last page and only in intro mode; its id
                // includes the feed size so it changes when the list does.
                add(EndView_().id("end${state.feeds.size}"))
            }
        }
    }

    /**
     * Parcelable so it can be carried in the fragment's arguments and read back through args().
     */
    @Parcelize
    class PlanFeedFragmentArg(val isHistory: Boolean) : Parcelable


}
