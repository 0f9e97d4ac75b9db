/*
 * Shows the user's recipe viewing history as a two-column paged grid with pull-to-refresh, and
 * opens a recipe's video screen when an item is clicked. onCreateView builds the grid and its
 * spacing, then attaches the first observer of the view model's paged history. reloadList clears
 * the grid and attaches a fresh observer, and a generation counter makes observers from earlier
 * loads ignore their updates. onViewCreated subscribes to two bus events: item clicks, which post
 * the loaded list as video models before starting the video activity, and profile updates of type
 * 3, which trigger the same reload as a swipe.
 */
package com.selrolix.dalsaren.ui.main.profile.history

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.draberia.dalsaren.common.RxBus
import com.selrolix.dalsaren.common.ui.BaseSimpleFragment
import com.selrolix.dalsaren.model.recipe.Recipe
import com.selrolix.dalsaren.ui.main.profile.UpdateProfileDataEvent
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoActivity
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoArgs
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoEvent
import com.selrolix.dalsaren.util.TrackUtil

class ViewHistoryFragment : BaseSimpleFragment() {

    private lateinit var viewModel: RecipeHistoryViewModel
    private lateinit var recyclerView: RecyclerView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * Counts reloads. Each observer keeps the value current when it was registered and drops
     * updates once the counter has moved on, because older observers stay attached to the
     * fragment's lifecycle.
     */
    private var historyGeneration = 0

    /**
     * Created on first access without locking, so it should only be touched from the main thread,
     * as every use here is.
     */
    private val adapter: RecipeHistoryAdapter by lazy(LazyThreadSafetyMode.NONE) {
        RecipeHistoryAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val root = inflater.inflate(R.layout.fragment_mine_favorite, container, false)
        recyclerView = root.findViewById(R.id.list)
        swipeRefreshLayout = root.findViewById(R.id.swipe_refresh_layout)

        recyclerView.adapter = adapter
        // With two spans, a position's parity decides its column, which the decoration below
        // relies on.
        recyclerView.layoutManager = GridLayoutManager(root.context, 2)
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val layoutManager = parent.layoutManager
                if (layoutManager is GridLayoutManager) {
                    val itemPosition = layoutManager.getPosition(view)
                    // Every cell gets 28dp of top space unless it sits in the first row, which
                    // overrides this below.
                    outRect.top = DimensionUtil.dpToPx(28, root.context).toInt()
                    // Even positions are the left column, with 24dp on the outer edge and 7dp
                    // inside, and odd positions mirror that, leaving a 14dp gap between columns.
                    // For example, position 3 is odd, so it is in the right column of the second
                    // row.
                    if (itemPosition % 2 == 0) {
                        outRect.left = DimensionUtil.dpToPx(24, root.context).toInt()
                        outRect.right = DimensionUtil.dpToPx(7, root.context).toInt()
                    } else {
                        outRect.left = DimensionUtil.dpToPx(7, root.context).toInt()
                        outRect.right = DimensionUtil.dpToPx(24, root.context).toInt()
                    }
                    // Integer division gives 0 only for positions 0 and 1, so the first row gets
                    // 13dp on top instead of 28dp.
                    if (itemPosition / 2 == 0) {
                        outRect.top = DimensionUtil.dpToPx(13, root.context).toInt()
                    } else {
                        val totalRows = (layoutManager.itemCount - 1) / 2
                    }
                }
            }
        })
        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                reloadList()
            }
        })

        viewModel = ViewModelProviders.of(this).get(RecipeHistoryViewModel::class.java)
        // The first load uses generation 0, so once reloadList increments the counter this
        // observer stops submitting lists.
        val generation = historyGeneration
        viewModel.observeRecipeHistory(this, object : Observer<PagedList<Recipe>> {
            override fun onChanged(list: PagedList<Recipe>?) {
                if (generation != historyGeneration) return
                (recyclerView.adapter as RecipeHistoryAdapter).submitList(list)
            }
        })

        return root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        RxBus.getDefault()
            .toObservable(OnClickItemEvent::class.java)
            .subscribe(
                this,
                object : RxBus.EventCallback<OnClickItemEvent> {
                    override fun onEvent(e: OnClickItemEvent) {
                        launch {
                            val intent = RecipeVideoActivity.createIntent(
                                requireContext(),
                                VideoArgs(e.recipeId, enablePlayNext = true)
                            )
                            // Turns every loaded recipe in the adapter's current paged list into a
                            // video model and skips null entries. If the adapter has no list yet,
                            // nothing is posted and no activity starts.
                            val recipeList = mutableListOf<RecipeVideoModel>()
                            adapter.currentList?.run {
                                this.forEach { it ->
                                    it?.run {
                                        recipeList.add(RecipeVideoModel.fromRecipe(it))
                                    }
                                }
                                // The list is posted on the bus before the activity is started.
                                RxBus.getDefault().post(VideoEvent(recipeList))
                                startActivity(intent)
                                TrackUtil.trackEvent(
                                    e.recipeId,
                                    "",
                                    "recent_view"
                                )
                            }
                        }
                    }
                }
            )
        RxBus.getDefault().toObservable(UpdateProfileDataEvent::class.java)
            .subscribe(
                this,
                object : RxBus.EventCallback<UpdateProfileDataEvent> {
                    override fun onEvent(e: UpdateProfileDataEvent) {
                        // Only type 3 reloads the history, and any other type is ignored.
                        when (e.type) {
                            3 -> {
                                reloadList()
                            }
                            else -> {
                            }
                        }
                    }
                }
            )
    }

    private fun reloadList() {
        // Scrolling to the top and submitting null empties the grid, so the new paged list is
        // shown from its start.
        recyclerView.scrollToPosition(0)
        (recyclerView.adapter as RecipeHistoryAdapter).submitList(null)
        // The counter is incremented before observing, which makes every earlier observer stale,
        // including the one from onCreateView.
        val generation = ++historyGeneration
        viewModel.observeRecipeHistory(this, object : Observer<PagedList<Recipe>> {
            override fun onChanged(t: PagedList<Recipe>?) {
                if (generation != historyGeneration) return
                (recyclerView.adapter as RecipeHistoryAdapter).submitList(t)
                // Stops the swipe spinner on a later pass of the message queue. The isRefreshing
                // check makes this do nothing for reloads started from the bus, or for later
                // updates of the same generation.
                swipeRefreshLayout.post(object : Runnable {
                    override fun run() {
                        if (swipeRefreshLayout.isRefreshing) {
                            swipeRefreshLayout.isRefreshing = false
                        }
                    }
                })
            }

        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
