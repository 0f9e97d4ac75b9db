/*
 * Shows the user's collected albums in a two-column Epoxy grid backed by
 * CollectAlbumSelectViewModel. initData subscribes to the event buses, binds the loading state and
 * triggers the first fetch through onRefresh, which calls viewModel.fire(). epoxyController
 * rebuilds cells from state.feeds, and each rebuild scrolls the list back to the top. Album-change
 * events reload the list after a short delay, while CollectAlbumBus payloads go straight to the
 * view model. Tapping an album, or the empty-state button, opens CollectAlbumActivity in "detail"
 * or "add" mode.
 */
package com.selrolix.dalsaren.ui.main.collect.album

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.fragmentViewModel
import com.bytedance.applog.tracker.Tracker
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.draberia.dalsaren.common.RxBus
import com.draberia.dalsaren.common.core.BaseEpoxyController
import com.draberia.dalsaren.common.core.defaultDispatcher
import com.draberia.dalsaren.common.core.simpleController
import com.draberia.dalsaren.common.ktx.ui.createOnClickListener
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.addGridItemPadding
import com.selrolix.dalsaren.common.base.LcBaseFragment
import com.selrolix.dalsaren.common.base.state.EmptyRetryView_
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.model.bus.CollectAlbumBus
import com.selrolix.dalsaren.ui.main.collect.album.collectalbum.CollectAlbumActivity
import com.selrolix.dalsaren.ui.main.collect.album.collectalbum.CollectAlbumArg
import com.selrolix.dalsaren.ui.main.collect.album.collectalbum.CollectAlbumModel
import com.selrolix.dalsaren.ui.main.collect.album.collectalbum.CollectAlbumSelectViewModel
import com.selrolix.dalsaren.ui.main.collect.album.collectalbum.UpdateHomeCollectAlbumsEvent
import com.selrolix.dalsaren.ui.main.collect.basic.AddCheckedToAlbumEvent
import com.selrolix.dalsaren.ui.main.home.OnHomeTabReSelectEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.LazyThreadSafetyMode

class CollectAlbumFragment : LcBaseFragment() {
    private val viewModel: CollectAlbumSelectViewModel by fragmentViewModel()
    /**
     * Within this class only its spanCount of 2 is read; initView installs a separate
     * GridLayoutManager with the same span count. The NONE lazy mode does no locking, so it should
     * only be read from the main thread.
     */
    internal val layoutManager by lazy(LazyThreadSafetyMode.NONE) { GridLayoutManager(context, 2) }

    private fun observerLiveData() {
        // Both refresh subscriptions launch on defaultDispatcher and wait 200 ms before calling
        // onRefresh, rather than reloading the moment the event arrives.
        EventBus.get().with(AddCheckedToAlbumEvent::class.java).subscribe(this) {
            lifecycleScope.launch(defaultDispatcher){
                delay(200)
                onRefresh()
            }
        }

        EventBus.get().with(UpdateHomeCollectAlbumsEvent::class.java).subscribe(this){
            lifecycleScope.launch(defaultDispatcher){
                delay(200)
                onRefresh()
            }
        }

        // The string key must match the one the sender posts with, or no CollectAlbumBus updates
        // reach the view model.
        LiveEventBus.get("KEY_RECIPE_COLLECT_UPDATE_ALBUM", CollectAlbumBus::class.java)
            .observe(this) { bus ->
                viewModel.onAlbumBus(bus)
            }

        RxBus.getInstance().ofType(OnHomeTabReSelectEvent::class.java).subscribe(this) {
            // Only a reselect at tab position 3 scrolls this list back to its first item; other
            // positions are ignored.
            if (it.position == 3) {
                recyclerView.scrollToPosition(0)
            }
        }
    }

    /**
     * Adds the empty-state view for this screen. Its Epoxy id embeds list.size, so the id changes
     * whenever the size changes. The button opens the create-album flow, and the tracker calls run
     * before and after it.
     */
    override fun addCheckStatusSuccess(
        controller: EpoxyController,
        list: List<*>,
        request: Success<*>
    ) {
        EmptyRetryView_().apply {
            id("emptyRetryView${list.size}")
            setVerticalBias(0.5f)
            setText2(getString(R.string.no_album))
            setButtonText(getString(R.string.add_album))
            setOnClickButtonListener(View.OnClickListener { v ->
                Tracker.onClick(v)
                intentToCreateAlbum()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            })
        }.addTo(controller)
    }

    override fun epoxyController(): EpoxyController = simpleController(viewModel) { state ->
        if (!checkStatus(state.feeds, state.request)) return@simpleController
        state.feeds.forEach { model ->
            CollectAlbumView_().apply {
                id(model.id)
                model(model)
                onClickListener(recyclerView.createOnClickListener {
                    intentToAlbum(model)
                })
            }.addTo(this@simpleController)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        observerLiveData()
        initLoadingState(viewModel.loadingState)
        // Fires after every model build, including rebuilds from the delayed refreshes, so each
        // update smoothly scrolls the grid to position 0.
        epoxyController.addModelBuildListener {
            recyclerView.smoothScrollToPosition(0)
        }
        onRefresh()
    }

    override fun initView(view: View) {
        super.initView(view)
        // Because a GridLayoutManager is set here, the spanManager cast below cannot fail. The
        // adapter cast throws if the adapter is not an EpoxyControllerAdapter, and the span lookup
        // is installed only when the controller is a BaseEpoxyController.
        recyclerView.layoutManager = GridLayoutManager(context, layoutManager.spanCount)
        (epoxyController as? BaseEpoxyController)?.let { controller ->
            val adapter: EpoxyControllerAdapter =
                recyclerView.adapter as? EpoxyControllerAdapter
                    ?: throw IllegalAccessException("adapter is not EpoxyControllerAdapter")
            val spanManager: GridLayoutManager =
                recyclerView.layoutManager as? GridLayoutManager
                    ?: throw IllegalAccessException("layoutManager is not GridLayoutManager")
            // Album cells take one column; any other model spans the whole row.
            controller.lookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The lookup reads a fresh copy of the adapter's models on every call. For
                    // example, with three albums the rows hold 2 + 1 cells, while an empty-state
                    // view takes both columns.
                    val modelList = adapter.copyOfModels
                    // With no models, any position gets the full span of 2.
                    if(modelList.isEmpty()) return spanManager.spanCount
                    val model = modelList[position]
                    return if (model is CollectAlbumView_) {
                        1
                    } else {
                        layoutManager.spanCount
                    }
                }
            }
        }
        // Each margin and spacing value is converted from dp to pixels when the view is set up.
        recyclerView.addGridItemPadding(
            margin = DimensionUtil.dpToPxInt(14),
            marginTop = DimensionUtil.dpToPxInt(20),
            marginBottom = DimensionUtil.dpToPxInt(24),
            marginBottomForOneRow = DimensionUtil.dpToPxInt(24),
            spaceHorizontal = DimensionUtil.dpToPxInt(10),
            spaceVertical = DimensionUtil.dpToPxInt(12),
        )
    }

    fun intentToAlbum(item: CollectAlbumModel) {
        val arg = CollectAlbumArg(
            type = "detail",
            albumId = item.id,
            albumName = item.title,
            from = "collect_tab"
        )
        // requireContext throws IllegalStateException when the fragment is not attached. The
        // fallback builds the intent on the application context, which needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        val intent = try{
            AOSPUtils.argument(Intent(requireContext(), CollectAlbumActivity::class.java), arg)
        } catch (e: IllegalStateException) {
            AOSPUtils.argument(Intent(LCApp.app, CollectAlbumActivity::class.java), arg).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
        startActivity(intent)
    }

    fun intentToCreateAlbum(){
        // "add" mode passes no album id or name, only the source tag.
        val arg = CollectAlbumArg(
            type = "add",
            from = "collect_tab"
        )
        val intent = try{
            AOSPUtils.argument(Intent(requireContext(), CollectAlbumActivity::class.java), arg)
        } catch (e: IllegalStateException) {
            AOSPUtils.argument(Intent(LCApp.app, CollectAlbumActivity::class.java), arg).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
        startActivity(intent)
    }

    override fun onDarkModeChanged(current: Boolean) {
        super.onDarkModeChanged(current)
        // The view model is told too, so state that depends on the theme can be rebuilt.
        viewModel.onDarkModeChanged()
    }

    override fun onRefresh() {
        // Called by initData and by the delayed event handlers; every reload goes through fire().
        viewModel.fire()
    }

    companion object {
        private const val TAG = "CollectAlbumFragment"
    }
}
