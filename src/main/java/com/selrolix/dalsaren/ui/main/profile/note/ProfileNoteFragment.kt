/*
 * Shows one user's notes as a two-column staggered grid, with an optional calendar header above
 * the note cards, built by an Epoxy controller from ProfileNoteState and the view model's calendar
 * live data. initView sets up the layout manager, scroll handling, spacing and padding. initData
 * wires the live-data observers and bus subscriptions, then calls onRefresh to load the calendar
 * and the first page. Several handlers store a pending scroll target with setYear. A build
 * listener scrolls to that target once the models are applied and resets it to -1.
 */
package com.selrolix.dalsaren.ui.main.profile.note

import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.airbnb.epoxy.DiffResult
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.OnModelBuildFinishedListener
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.lwjlol.viewmodelktx.LifecycleAwareLazy
import com.selrolix.dalsaren.isCurrentUser
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.LanfanBaseFragment
import com.draberia.dalsaren.common.RxBus
import com.selrolix.dalsaren.common.createThrottledClickListener
import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.common.core.simpleController
import com.selrolix.dalsaren.common.ui.LoadingHandler
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.model.OnCreateDraroDor
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.base.EmptyView_
import com.selrolix.dalsaren.ui.main.home.HomeViewModel
import com.selrolix.dalsaren.ui.main.home.OnHomeTabReSelectEvent
import com.selrolix.dalsaren.ui.main.noteplaza.note.PlazaNoteView_
import com.selrolix.dalsaren.ui.main.profile.event.UpdateProfileDataEvent
import com.selrolix.dalsaren.ui.recipe.anew.activity.NoteActivity
import com.selrolix.dalsaren.ui.recipe.anew.fragment.NoteFragment
import com.selrolix.dalsaren.ui.recipe.anew.event.SyncNoteDataEvent
import com.selrolix.dalsaren.ui.recipe.drarodor.CreateNoteActivity
import com.selrolix.dalsaren.ui.recipe.drarodor.CreateNoteActivityArgs
import com.selrolix.dalsaren.ui.user.checkLogin
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.TrackUtil
import kotlinx.android.parcel.Parcelize

/**
 * Implements LoadingHandler, so checkStatus and the request subscription in initData show and hide
 * the refresh spinner through showRefreshing.
 */
class ProfileNoteFragment : LanfanBaseFragment(), LoadingHandler {


    /**
     * When no userId is passed, the default is read from UserRegistry2 at construction. Comparing
     * it with the registry later tells whether this is the viewer's own profile.
     */
    @Parcelize
    class ProfileNoteFragmentArgs(
        val userId: String = UserRegistry2.getCurrentUserId()
    ) : Parcelable

    /**
     * Incremented before every calendar model is built, so each build gives the calendar wrapper a
     * new darkValue. The first build passes Long.MIN_VALUE + 1.
     */
    var calendarId = Long.MIN_VALUE

    /**
     * Filled from the fragment arguments that newInstance sets with withArgs.
     */
    val argg: ProfileNoteFragmentArgs by args()

    // keyed by user id so each profile gets its own view model
    val viewModel: ProfileNoteViewModel by fragmentViewModel(keyFactory = { argg.userId })

    /**
     * Resolves HomeViewModel from the activity's ViewModelStore, so it is shared with the activity
     * rather than owned by this fragment. The lazy delegate delays requireActivity until first
     * access.
     */
    private val homeViewModelDelegate: Lazy<HomeViewModel> = LifecycleAwareLazy(this) {

        ViewModelProvider(requireActivity().viewModelStore, defaultViewModelProviderFactory).get(HomeViewModel::class.java)
    }

    val homeViewModel: HomeViewModel by homeViewModelDelegate

    /**
     * The span lookup gives 1 span to note cards and 2 to every other model, such as the calendar,
     * placeholders and the load-more view. It returns 1 while the adapter has no models.
     */
    override fun epoxyController(): EpoxyController {
        return this.simpleController(
            viewModel,
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // copyOfModels is a snapshot of the adapter's current models, so position
                    // indexes the same list the adapter shows.
                    val models = (recyclerView.adapter as EpoxyControllerAdapter).copyOfModels
                    if (models.isEmpty()) {
                        return 1
                    }
                    return if (models[position] is PlazaNoteView_) 1 else 2
                }
            }
        ) { state: ProfileNoteState ->
            val controller: EpoxyController = this
            // checkStatus adds a placeholder and returns false when feeds is empty, so the
            // calendar and the cards are built only when at least one note exists.
            if (controller.checkStatus(state.feeds, state.request)) {
                // The calendar triple is used as year, month and day list. The header is added
                // only when that list is non-empty.
                viewModel.getCalendarLiveData().value?.third?.run {
                    if (isNotEmpty()) {
                        // The id includes the feed size, so the calendar model gets a new id
                        // whenever the number of loaded notes changes.
                        CalendarModelView_()
                            .id("calendar-${state.feeds.size}")
                            .onClickAction {
                                LanfanCalendarViewSelectFragment.newInstance(argg.userId)
                                    .show(childFragmentManager, "")
                            }
                            .onCalendarChanged { it: LanfanCalendarView.CalendarModel ->
                                if (it.isNote) {
                                    // Only days flagged isNote react. They open NoteActivity in
                                    // mode 5 for that exact date, with a title built from year,
                                    // month and day.
                                    viewModel.getCalendarLiveData().value?.also { t ->
                                        val year = t.first
                                        val month = t.second
                                        startActivity(
                                            NoteActivity.newIntent(
                                                requireContext(),
                                                NoteFragment.NoteFragmentArgs(
                                                    5,
                                                    userId = argg.userId,
                                                    year = year,
                                                    month = month,
                                                    day = it.day,
                                                    title = "${year}年${month}月${it.day}日"
                                                )
                                            )
                                        )

                                        TrackUtil.trackShowNoteList("note_by_day")
                                    }
                                }
                            }
                            .calendarWrapper(
                                LanfanCalendarView.CalendarWrapperModel(
                                    viewModel.getCalendarLiveData().value!!.third,
                                    viewModel.getCalendarLiveData().value!!.first,
                                    viewModel.getCalendarLiveData().value!!.second,
                                    userId = argg.userId,
                                    darkValue = ++calendarId
                                )
                            )
                            .addTo(controller)
                    }
                }


                // index is the position in state.feeds, not the adapter position, which is shifted
                // by one when the calendar header is shown.
                state.feeds.forEachIndexed { index, note ->

                    PlazaNoteView_()
                        .id("${note.noteId}, ${note.noteImage}")
                        .model(note)
                        .onClickDigg(recyclerView.createThrottledClickListener(){
                            // checkLogin gates the action, so digg is sent only when it returns
                            // true.
                            if (checkLogin(requireContext())){
                                viewModel.digg(index, note)
                                // note is the object captured when this model was built, so the
                                // check reads its digg flag as of that build.
                                if (!note.digg) {
                                    TrackUtil.trackDiggNote(note.noteId, "user_detail")
                                }
                            }
                        })
                        .onClickUser(View.OnClickListener { })
                        .onClickItem( recyclerView.createThrottledClickListener {
                            TrackUtil.trackShowNoteList("user_detail")
                            // The whole feed list is posted before startActivity, so it is already
                            // on the bus when the opened note screen starts.
                            EventBus.default.postEvent(
                                NoteFragment.NoteFragmentArgs(
                                    list = state.feeds
                                ),
                                true
                            )
                            // Mode 2 passes the view model's month, the current paging cursor and
                            // the tapped note id, so the opened screen starts at that note.
                            startActivity(
                                NoteActivity.newIntent(
                                    requireContext(), NoteFragment.NoteFragmentArgs(
                                        2,
                                        "",
                                        viewModel.getMonth(),
                                        state.cursor,
                                        note.userId,
                                        currentNoteId = note.noteId,
                                    )
                                )
                            )
                        })
                        .addTo(controller)
                }
                // The load-more view is marked as having more only when the cursor is non-null and
                // non-empty.
                controller.addInvisibleLoadMoreView(
                    state.cursor?.isNotEmpty() ?: false,
                    viewModel.loadState.value,
                    state.feeds.size
                )
            }
            // The build lambda must return Unit.
            Unit }

    }

    /**
     * With an empty list, the placeholder depends on the request. Loading only turns on the
     * spinner. Success shows a create-note prompt on the viewer's own profile and a plain empty
     * text otherwise. Fail shows an error text. Any other state adds nothing. The method returns
     * false for an empty list and true otherwise.
     */
    override fun EpoxyController.checkStatus(
        list: List<*>,
        request: Async<*>
    ): Boolean {
        val controller = this
        if (list.isEmpty()){
            when(request){
                is Loading->{
                    showRefreshing(true)
                }
                is Success->{
                    // Own profile when the registry's user id equals the id in the arguments.
                    if (UserRegistry2.getCurrentUserId() == argg.userId){
                        EmptyNoteView_()
                            .withIdSequence("emptyNoteView")
                            .updateOnClickButtonListener(
                                recyclerView.createThrottledClickListener {
                                    TrackUtil.trackCreateNote("", "", "", "user_center_calendar")
                                    startActivity(
                                        CreateNoteActivity.createIntent(
                                            requireContext(), CreateNoteActivityArgs("", from2 = "user_center_calendar")
                                        )
                                    )
                                }
                            )
                            .addTo(controller)
                    }else{
                        EmptyView_()
                            .id("emptyViewSuccess")
                            .text("暂无数据")
                            .verticalBias(0.3f)
                            .addTo(controller)
                    }
                }
                is Fail->{
                    EmptyView_()
                        .id("emptyViewFail")
                        .text("网络错误,加载失败")
                        .addTo(controller)
                }
                else -> {
                }
            }
            return false
        }else{
            return true
        }
    }

    /**
     * Every subscription here is tied to this fragment's lifecycle. onRefresh runs last, after all
     * observers are in place.
     */
    override fun initData(savedInstanceState: Bundle?) {
        // Any calendar change sets the pending scroll target to 0 and rebuilds, so the build
        // listener scrolls back to the top.
        viewModel.getCalendarLiveData().observe(this, Observer {
            viewModel.setYear(0)
            recyclerView.requestModelBuild()
        })

        // A false hiddenChanged value tracks a page view, but only while the fragment is attached.
        homeViewModel.hiddenChanged.observe(this,{
            if (activity != null) {
                if (!it) {
                    TrackUtil.trackShowAccountNotePage()
                }
            }
        })
        initLoadingState(viewModel.loadState)
        // Reselecting home tab 4 jumps to the top. Tab 4 is also the index onResume checks.
        RxBus.getDefault().toObservable(OnHomeTabReSelectEvent::class.java)
            .subscribe(this, object : RxBus.EventCallback<OnHomeTabReSelectEvent>{
                override fun onEvent(event: OnHomeTabReSelectEvent) {
                        if (event.position == 4){
                            recyclerView.scrollToPosition(0)
                        }
                }

            })

        // Picking a month requests that month's calendar. Its result reaches the calendar observer
        // above.
        EventBus.default.forEventType(OnSelectMonthEvent::class.java).observe(this
        ) {
            viewModel.requestCalendar(it.year, it.month,this)
        }

        RxBus.getDefault().toObservable(SyncNoteDataEvent::class.java)
            .subscribe(this, object : RxBus.EventCallback<SyncNoteDataEvent> {
                override fun onEvent(event: SyncNoteDataEvent) {
                    // Accepts only syncs from mode 2, the mode this list opens with, and only for
                    // this profile's non-empty user id.
                    if (event.from == 2 && event.userId.isNotEmpty() && event.userId == argg.userId) {
                        if (event.position >= 0) {
                            viewModel.setNewData(event.synData, event.nextCursor)
                            // The synced position is shifted by one when the calendar header is
                            // present. Example: position 3 with a non-empty day list gives a
                            // scroll target of 4.
                            viewModel.setYear(event.position + if (viewModel.getCalendarLiveData().value?.third.isNullOrEmpty()) 0 else 1)
                        }
                    }
                }
            })

        // The spinner is turned off on both success and failure. A month of -1 in the result
        // leaves the stored month unchanged.
        viewModel.asyncSubscribe(this, ProfileNoteState::request, onSuccess = {
            showRefreshing(false)
            if (it.third != -1) {
                viewModel.setMonth(it.third)
            }
        }, onFail = {
            showRefreshing(false)
        })

        RxBus.getDefault().toObservable(
            UpdateProfileDataEvent::class.java)
            .subscribe(this, object : RxBus.EventCallback<UpdateProfileDataEvent> {
                override fun onEvent(event: UpdateProfileDataEvent) {
                    // Refreshes only on the viewer's own profile, and only for events with index
                    // 1.
                    if (!isCurrentUser(argg.userId)) return
                    if (event.index != 1) return
                    onRefresh()
                }
            })

        // After a note is created on the viewer's own profile, the pending scroll target is reset
        // to 0 and everything is reloaded.
        EventBus.default.forEventType(OnCreateDraroDor::class.java).observe(this
        ) {
            if (isCurrentUser(argg.userId)){
                viewModel.setYear(0)
                onRefresh()
            }
        }

        // Runs after each diff is dispatched. The scroll waits 300 ms, and a target of -1 means
        // there is nothing pending.
        requireEpoxyController().addModelBuildListener(object : OnModelBuildFinishedListener {
            override fun onModelBuildFinished(result: DiffResult) {
                //now all changes are applied to view. you can do something after
                recyclerView.postDelayed( {
                    if (viewModel.getYear() >= 0) {
                        // 在这里获取最新的RecyclerView Item
                        recyclerView.smoothScrollToPosition(viewModel.getYear())
                        viewModel.setYear(-1)
                    }
                },300L)
            }
        })
        onRefresh()
    }

    override fun initView(view: View) {

        // Turns off view-pool sharing for this list.
        recyclerView.shouldShareViewPool = false
        // Two vertical columns; item heights may differ.
        recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // findFirstCompletelyVisibleItemPositions fills one slot per column, with
                // NO_POSITION where a column has no fully visible item.
                val layoutManager = recyclerView.layoutManager as? StaggeredGridLayoutManager ?: return
                val spanCount = 2
                val positions = IntArray(spanCount)
                layoutManager.findFirstCompletelyVisibleItemPositions(positions)
                LCLogger.d("ProfileNoteFragment", "findFirstCompletelyVisibleItemPositions = ${positions[0]},${positions[1]}")
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When scrolling stops near the top, span assignments are invalidated so the
                    // staggered layout re-places the first items across both columns.
                    if (positions[0] == 0 || positions[0] == 1 || positions[1] == 2 ) {
                        layoutManager.invalidateSpanAssignments()
                    }
                }
            }

        })

        // The spacing needs the Epoxy adapter's model list, so the decoration is added only when
        // the adapter is an EpoxyControllerAdapter.
        val adapter = recyclerView.adapter as? EpoxyControllerAdapter
        if(adapter != null) {
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val position = parent.getChildAdapterPosition(view)
                    if (position == RecyclerView.NO_POSITION) {
                        return
                    }

                    val models = adapter.copyOfModels
                    if (models.isEmpty()) {
                        return
                    }

                    val model = models[position]

                    val manager = parent.layoutManager
                    if (manager?.itemCount ?: 0 == 0) {
                        return
                    }
                    // Example: if 24dp is 72px, space is 18px. Note cards then get 18px on the
                    // left, right and top and 72px below. The calendar gets no top offset and
                    // dp2px(8) + 18px below. Other models get no offsets.
                    val space = DimensionUtil.dp2px(24) / 4
                    when (model) {
                        is PlazaNoteView_ -> {
                            outRect.left = space
                            outRect.right = space
                            outRect.top = space
                            outRect.bottom = space * 4
                        }
                        is CalendarModelView_ -> {
                            outRect.left = space
                            outRect.right = space
                            outRect.top = 0
                            outRect.bottom =DimensionUtil.dp2px(8) + space * 1
                        }
                    }
                }
            })
        }
        // 18dp side padding with clipToPadding off, so items scroll through the padded area
        // instead of being clipped at it.
        recyclerView.setPadding(
            DimensionUtil.dp2px(18),
            0,
            DimensionUtil.dp2px(18),
            0
        )
        recyclerView.setClipToPadding(false)

    }

    /**
     * false asks fetchFeeds for the next page, while onRefresh passes true for the first page.
     */
    override fun loadMore() {
        viewModel.fetchFeeds(false)
    }

    /**
     * The rebuild also raises calendarId, giving the calendar a new darkValue.
     */
    override fun onDarkModeChanged(darkModeEnabled: Boolean) {
        super.onDarkModeChanged(darkModeEnabled)
        viewModel.onDarkModeChanged()
        requireEpoxyController().requestModelBuild()
    }

    override fun onRefresh() {
        // Jumps to the top first, then reloads the latest calendar and the first page of notes.
        recyclerView.scrollToPosition(0)

        viewModel.requestLatestCalendar()
        viewModel.fetchFeeds(true)
    }

    override fun onResume() {
        super.onResume()
        // Tracks the page view on resume only while home tab 4 is selected.
        if (homeViewModel.currentTab == 4) {
            TrackUtil.trackShowAccountNotePage()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Stores userId in the arguments, where argg reads it and the view-model key uses it.
         */
        fun newInstance(userId: String): ProfileNoteFragment {
            val fragment = ProfileNoteFragment()
            fragment.withArgs(ProfileNoteFragmentArgs(userId))
            return fragment
        }
    }

}
