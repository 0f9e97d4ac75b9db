/*
 * Shows a bottom-sheet list of albums and adds the recipes passed in the fragment args to
 * whichever album the user taps. The fragment's own view model supplies the album feeds and
 * request status, which the Epoxy controller turns into album rows or into a loading, empty or
 * retry view; onRefresh starts the load. Adding runs on a thread-pool dispatcher through the
 * activity-scoped view model, then switches to the immediate dispatcher to hide loading, track,
 * post an AddCheckedToAlbumEvent and dismiss. That shared view model also closes the sheet and
 * shows the create-album screen, and initView must run before bottomSheetView or
 * bottomSheetBehavior is used.
 */
package com.selrolix.dalsaren.ui.main.album.collectalbum

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lwjlol.viewmodelktx.LifecycleAwareLazy
import com.selrolix.dalsaren.LCConstants
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.LanfanBaseFragment
import com.draberia.dalsaren.common.core.bindFragment
import com.selrolix.dalsaren.common.core.buildEpoxyController
import com.draberia.dalsaren.common.core.getImmediateDispatcher
import com.draberia.dalsaren.common.core.getThreadPoolDispatcher
import com.selrolix.dalsaren.common.getColorCompat
import com.selrolix.dalsaren.common.putArg
import com.selrolix.dalsaren.common.setClickListener
import com.selrolix.dalsaren.common.setMargins
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.persistence.sharedpref.RecipeRegistry
import com.selrolix.dalsaren.ui.base.EmptyView_
import com.selrolix.dalsaren.ui.base.LoadFailView_
import com.selrolix.dalsaren.ui.base.LoadingViewModel_
import com.selrolix.dalsaren.ui.main.collect.AddCheckedToAlbumEvent
import com.selrolix.dalsaren.util.ScreenUtils
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.TrackUtil
import kotlinx.coroutines.withContext

class CollectAlbumSelectFragment : LanfanBaseFragment() {

    private val viewModel: CollectAlbumSelectViewModel by fragmentViewModel(CollectAlbumSelectViewModel::class)
    /**
     * Created from the activity's ViewModelStore instead of the fragment's, so every fragment of
     * the same activity that fetches CollectAlbumActivityViewModel this way gets one shared
     * instance; show and dismiss requests pass through it.
     */
    private val activityViewModel: CollectAlbumActivityViewModel by LifecycleAwareLazy(this) {
        val factory = defaultViewModelProviderFactory
        ViewModelProvider(requireActivity().viewModelStore, factory).get(CollectAlbumActivityViewModel::class.java)
    }
    private val touchOutside: View by bindFragment(R.id.touch_outside_view)
    /**
     * Reads bottomSheetView lazily, so it must not be touched before initView assigns that
     * lateinit field, or the access throws.
     */
    private val bottomSheetBehavior: BottomSheetBehavior<View> by lazy(LazyThreadSafetyMode.NONE) {
        BottomSheetBehavior.from(
            bottomSheetView
        )
    }
    private val arg: CollectAlbumArg by args()

    private lateinit var bottomSheetView: View
    private lateinit var title: TextView
    private lateinit var complete: TextView

    override fun getLayoutRes(): Int = R.layout.fragment_collect_album_select

    override fun epoxyController(): EpoxyController {
        return buildEpoxyController(viewModel) { state ->
            if (checkStatus(
                    state.feeds,
                    state.request
                )
            ) {
                for (model in state.feeds) {
                    // Each album row is keyed by its album id so Epoxy can diff rows across state
                    // updates; tapping a row makes that album the target of performAddRecipe.
                    ItemCollectAlbumView_()
                        .id(model.id)
                        .model(model)
                        .onClick {
                            performAddRecipe(model)
                        }
                        .addTo(this)
                }
            }
        }
    }

    // Adds the single recipe and then every selected recipe to the chosen album.
    private fun performAddRecipe(model: CollectAlbumModel) {
        showLoading(true)

        // The adds run off the main thread; every UI step below is wrapped in withContext on the
        // immediate dispatcher.
        launch(getThreadPoolDispatcher()) {
            if (arg.recipeId.isEmpty() && arg.selectedRecipeIds.isEmpty()) {
                return@launch
            }

            // The single recipe id is handled first; on success the sheet is dismissed, but the
            // coroutine still goes on to the selected ids.
            if (arg.recipeId.isNotEmpty()) {
                val res =
                    activityViewModel.addRecipeToAlbum(
                        model.id,
                        arg.recipeId
                    )

                withContext(getImmediateDispatcher()) {
                    showLoading(false)

                    if (res) {
                        TrackUtil.trackAlbumAdd(arg.from)
                        with(EventBus.getDefault()) {
                            postEvent(
                                AddCheckedToAlbumEvent(
                                    arg.recipeId,
                                    model.title
                                )
                            )
                        }
                        dismissSelf()
                    }
                }
            }

            if (arg.selectedRecipeIds.isEmpty()) {
                return@launch
            }

            // Stays true only if every add returns true, and the loop does not stop at a failure,
            // so all ids are tried. For ids a, b, c where b fails, res ends false: loading is
            // hidden, but no event is posted and the sheet stays open.
            var res = true
            for (id in arg.selectedRecipeIds) {
                val r = activityViewModel
                    .addRecipeToAlbum(
                        model.id,
                        id
                    )

                if (!r) {
                    res = false
                }
            }

            withContext(getImmediateDispatcher()) {
                showLoading(false)

                if (res) {
                    TrackUtil.trackAlbumAdd(arg.from)
                    with(EventBus.getDefault()) {
                        postEvent(
                            AddCheckedToAlbumEvent(
                                arg.selectedRecipeIds.first(),
                                model.title
                            )
                        )
                    }
                    dismissSelf()
                }
            }
        }
    }

    fun dismissSelf() {
        activityViewModel.dismiss()
    }

    /**
     * Returns true only when there are feeds and the request has not failed. With an empty list
     * while Loading it adds a view with id loadingView0 and returns false. An empty list after
     * Success adds the empty view. A non-empty list after Fail shows only the retry view, so
     * earlier rows are not drawn. A non-empty list while Loading returns true and keeps the rows.
     */
    override fun EpoxyController.checkStatus(
        datas: List<Any?>,
        request: Async<Any?>
    ): Boolean {
        if (datas.isEmpty()) {
            when (request) {
                is Loading -> LoadingViewModel_()
                    .id("loadingView" + datas.size)
                    .addTo(this)
                is Success -> EmptyView_()
                    .id("emptyView" + datas.size)
                    .text("暂无数据")
                    .addTo(this)
                is Fail -> addRetryView(datas.size)
            }
            return false
        }
        if (request !is Loading && request is Fail) {
            addRetryView(datas.size)
            return false
        }

        return true
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The callback tied to the request property turns off the refresh indicator; onRefresh
        // then starts the first load through fire.
        viewModel.onAsync(
            this,
            CollectAlbumSelectState::request
        ) {
            showRefreshing(false)
        }
        onRefresh()
    }

    override fun initView(view: View?) {
        super.initView(view)
        bottomSheetView = view!!.findViewById(R.id.bottom_sheet_view)
        title = view.findViewById(R.id.title_view)
        complete = view.findViewById(R.id.complete_view)

        // Tapping outside the sheet finishes the whole activity, while the other close paths go
        // through dismissSelf.
        touchOutside.setClickListener { activity?.finish() }
        complete.setClickListener {
            // Creating a new album is refused once the stored album count reaches 10; otherwise
            // the create screen receives the same args, so it gets the same recipe ids.
            if (RecipeRegistry.getCollectAlbumCount() >= 10) {
                ToastUtil.show("您最多可以建立10个收藏夹")
                return@setClickListener
            }

            activityViewModel.show(CollectAlbumCreateFragment().apply { putArg(arg) })
        }

        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val childAdapterPosition = parent.getChildAdapterPosition(view)
                // Views with no adapter position, such as ones being removed, get no offsets.
                if (childAdapterPosition == RecyclerView.NO_POSITION) return

                parent.layoutManager?.getItemViewType(view)
                val itemCount = parent.layoutManager?.itemCount ?: 0
                if (itemCount == 0) return

                // Every album row gets 24dp insets on both sides and 10dp below it.
                outRect.left = DimensionUtil.dp(24)
                outRect.right = DimensionUtil.dp(24)
                outRect.bottom = DimensionUtil.dp(10)
            }
        })

        // Deferred with post, so the call runs on a later main-thread pass after initView has
        // returned.
        bottomSheetView.post {
            bottomSheetBehavior.Illllllllllllllllllll(BottomSheetBehavior.STATE_EXPANDED)
        }

        val appbar = view.findViewById<View>(R.id.appbar)
        // Pushes the app bar down by 60% of the screen height; on a 2000px-tall screen the top
        // margin is 1200px.
        appbar?.setMargins(
            0,
            (ScreenUtils.getScreenHeight(requireContext()) * 0.6).toInt(),
            0,
            0
        )

        bottomSheetBehavior.Kkkkkkkkkkkkkkkkkkkkkk(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(
                bottomSheet: View,
                newState: Int
            ) {
                // Collapsing or hiding the sheet closes the picker.
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        dismissSelf()
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        dismissSelf()
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }

    override fun onDarkModeChanged(mode: Boolean) {
        super.onDarkModeChanged(mode)

        view?.setBackgroundColor(Color.TRANSPARENT)
        val primaryColor = getColorCompat(com.selrolix.lcactionbar.R.color.colorPrimary)
        // Dark mode paints the sheet in the primary color with 10dp top corners and white text,
        // and makes the complete button a 17dp-radius pill; light mode uses drawable backgrounds
        // with primary-colored text.
        if (mode) {
            bottomSheetView.setRoundedBackground(
                primaryColor,
                topRightRadius = DimensionUtil.dpFloat(10),
                topLeftRadius = DimensionUtil.dpFloat(10)
            )
            title.setTextColor(Color.WHITE)
            complete.setTextColor(Color.WHITE)
            complete.setRoundedBackground(
                LCConstants.getPrimaryColor(),
                radius = DimensionUtil.dpFloat(17)
            )
        } else {
            bottomSheetView.setBackgroundResource(R.drawable.shape_bottom_sheet_bg)
            title.setTextColor(primaryColor)
            complete.setTextColor(primaryColor)
            complete.setBackgroundResource(R.drawable.shape_complete_button_bg)
        }

        // The view model is told about the theme change after the views are restyled.
        viewModel.updateTheme()
    }

    override fun onRefresh() {
        viewModel.fire()
    }

    private fun EpoxyController.addRetryView(size: Int) {
        // The id includes the list size, like the other status views, and the message text is set
        // on each bind; tapping retry calls reload.
        LoadFailView_()
            .id("loadFailView" + size)
            .onBind { _, view, _ ->
                view.textView.text = getString(R.string.result_empty)
            }
            .retryListener {
                reload()
            }
            .addTo(this)
    }
}
