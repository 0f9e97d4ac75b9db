/*
 * Shows one FlowFeed.Charts entry as a horizontal carousel of recipe items and keeps each chart's
 * scroll position in the activity-scoped HomeViewModel. bindView runs first: it finds the
 * CarouselListView, gets the shared HomeViewModel and attaches a lazily built controller. bind
 * then copies the chart's recipes into the holder's list and requests a model build, and the
 * carousel's location callback writes positions back, keyed by chart id. On attach, resetScroll
 * restores that position; on unbind, the listeners become no-ops.
 */
package com.selrolix.dalsaren.ui.main.flow.views

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.draberia.dalsaren.common.core.BaseEpoxyController
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.ktx.ui.createOnClickListener
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.ui.main.flow.FlowFeed
import com.selrolix.dalsaren.ui.main.flow.RecommendRecipe
import com.selrolix.dalsaren.ui.main.home.HomeViewModel
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.LazyThreadSafetyMode

@EpoxyModelClass(layout = R.layout.item_charts_list)
abstract class ChartsListView : EpoxyModelWithHolder<ChartsListView.ChartsListViewHolder>() {

    @EpoxyAttribute
    lateinit var charts: FlowFeed.Charts

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    @set:JvmName("assignViewModel") // ChartsListView_ has its own chained setViewModel
    lateinit var viewModel: HomeViewModel

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var onClick: (id: String, imageUrl: String, target: View) -> Unit

    companion object {}

    override fun onViewAttachedToWindow(holder: ChartsListViewHolder) {
        super.onViewAttachedToWindow(holder)

        // Runs on every reattach because a recycled holder may still show the scroll offset of a
        // different chart.
        holder.resetScroll(charts)
    }

    override fun bind(holder: ChartsListViewHolder) {
        holder.bind(charts, onClick)
    }

    override fun unbind(holder: ChartsListViewHolder) {
        super.unbind(holder)
        holder.releaseListeners()
    }

    class ChartsListViewHolder : BaseHolder() {
        private val recipes = CopyOnWriteArrayList<RecommendRecipe>()

        private lateinit var recyclerView: CarouselListView

        private lateinit var viewModel: HomeViewModel

        private var onClick: ((id: String, imageUrl: String, target: View) -> Unit) = { _, _, _ -> }

        /**
         * Built once per holder on first use; each build reads the current recipes list, so
         * rebinding only needs to refill the list and request a build.
         */
        private val controller by lazy(LazyThreadSafetyMode.NONE) {
            BaseEpoxyController {
                recipes.forEach { item ->
                    add(
                        ChartsView_()
                            .id(item.id)
                            .recipe(item)
                            .onClick(recyclerView.createOnClickListener {
                                onClick(item.id, item.imageUrl, it!!)
                            })
                    )
                }
            }
        }

        fun resetScroll(charts: FlowFeed.Charts) {
            // A chart with no stored entry starts at 0; if chart "a" stored 3, the carousel
            // scrolls to item 3.
            val position = viewModel.scrollPositions()[charts.id] ?: 0
            // Posting defers the scroll until after pending layout, when the rebuilt models are in
            // the adapter.
            recyclerView.post {
                recyclerView.scrollToPosition(position)
            }
        }

        fun releaseListeners() {
            // Stops a recycled view from writing its positions under the previous chart's id.
            recyclerView.setLocationCallbackValue {}
            onClick = { _, _, _ -> }
        }

        fun bind(
            charts: FlowFeed.Charts,
            onClick: ((id: String, imageUrl: String, target: View) -> Unit),
        ) {
            this@ChartsListViewHolder.onClick = onClick
            viewModel.scrollPositions()[charts.id]
            recyclerView.tag = charts.id
            // Remember the horizontal position of this chart so it can be restored later
            recyclerView.setLocationCallbackValue { i ->
                viewModel.scrollPositions()[charts.id] = i
            }
            // Clearing first keeps items from the previously bound chart out of the new build.
            recipes.clear()
            recipes.addAll(charts.recipes)
            recyclerView.requestModelBuild()
        }

        override fun bindView(view: View) {
            super.bindView(view)
            recyclerView = view.findViewById(R.id.recyclerView)
            // Using the activity's store gives every holder the same HomeViewModel, so stored
            // positions outlive individual views; a context that is not a FragmentActivity throws
            // here.
            val activity = (view.context as? FragmentActivity)
                ?: throw IllegalStateException("view context is not FragmentActivity")
            val factory = activity.defaultViewModelProviderFactory
            viewModel = ViewModelProvider(
                activity.viewModelStore, factory
            ).get(HomeViewModel::class.java)
            // Must follow the recyclerView assignment, since the controller's click listeners are
            // created from that view.
            recyclerView.setController(controller)
        }
    }
}
