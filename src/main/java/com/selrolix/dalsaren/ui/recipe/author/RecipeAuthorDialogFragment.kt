/*
 * Shows an author page in a dialog: a header plus that author's recipes in a two-column grid,
 * built by an Epoxy controller from the view model's state. initData wires loading and failure
 * callbacks that stop the refresh indicator, then starts the first load. Each controller build
 * also asks for more data while the state's cursor is non-empty. Tapping a recipe hands the whole
 * listed recipe set to the video screen before opening it.
 */
package com.selrolix.dalsaren.ui.recipe.author

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.draberia.dalsaren.common.core.BaseEpoxyController
import com.draberia.dalsaren.common.core.simpleController
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.ui.BaseListDialogFragment
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.setLightStatusBar
import com.selrolix.dalsaren.R
import com.draberia.dalsaren.common.ktx.ui.createOnClickListener
import com.selrolix.dalsaren.ui.base.ChunchunToolbar
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoArgs
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoEvent
import com.selrolix.dalsaren.ui.video.activity.RecipeVideoActivity
import com.selrolix.dalsaren.util.TrackUtil
import kotlinx.parcelize.Parcelize
import unnamed.dp

class RecipeAuthorDialogFragment : BaseListDialogFragment(true) {
    private val viewModel: RecipeAuthorViewModel by fragmentViewModel()
    private val arg: Arg by args()
    private val toolbar: ChunchunToolbar by bindView(R.id.toolbar)

    /**
     * Rebuilt from each new state. Model ids are prefixed with TAG so header and recipe ids share
     * one namespace.
     */
    override fun epoxyController() = simpleController(viewModel) {
        it.list.forEach { item ->
            when (item) {
                is RecipeAuthorItem.Top -> {
                    Top_()
                            .setIdKey("$TAG,${item.name}")
                            .setTop(item)
                            .addTo(this)
                }
                is RecipeAuthorItem.Recipe -> {
                    Recipe_()
                            .setIdKey("$TAG,${item.id}")
                            .setModel(item)
                            .setOnClickItem(recyclerView.createOnClickListener { _ ->
                                EventBus.getInstance().postSticky(VideoEvent(it.list.filterIsInstance(RecipeAuthorItem.Recipe::class.java).map {
                                    RecipeVideoModel.fromApiRecipe(it.apiRecipe)
                                }))
                                startActivity(RecipeVideoActivity.newIntentWithArgs(requireContext(), VideoArgs(recipeId = item.id, from = FROM, isList = true, cursor = it.cursor)))
                                TrackUtil.trackShowVideo(item.id, item.name, FROM, item.apiRecipe.watchType)
                            })
                            .addTo(this)
                }
            }
        }

        // A non-empty cursor means more pages remain, so each build asks for the next one; an
        // empty cursor ends paging.
        if (it.cursor.isNotEmpty()) {
            loadMore()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Any non-zero first value ends the refresh indicator; zero leaves it running.
        viewModel.loadingState.observe(this, Observer { it ->
            if (it.first != 0) {
                showRefreshing(false)
            }
        })

        // A failed request also stops the indicator, so it does not spin forever.
        viewModel.asyncSubscribe(RecipeAuthorState::request, onFail = {
            showRefreshing(false)
        })

        // Called after both observers are registered, so the first load's result is not missed.
        onRefresh()
    }

    override fun initView(view: View) {
        toolbar.backListener = {
            dismissAllowingStateLoss()
        }

        // Must be set before the cast below, which throws if the layout manager is not a
        // GridLayoutManager.
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        (epoxyController as BaseEpoxyController).apply {
            val adapter = recyclerView.adapter as? EpoxyControllerAdapter
                    ?: throw IllegalAccessException("adapter is not EpoxyControllerAdapter")
            val layoutManager = recyclerView.layoutManager as? GridLayoutManager
                    ?: throw IllegalAccessException("layoutManager is not GridLayoutManager")

            // Recipe cells take one column, every other row spans the full width
            lookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Example: header at position 0 returns 2 and fills a row; recipes at 1 and 2
                    // return 1 each and share the next row.
                    return if (adapter.itemCount == 0) {
                        layoutManager.spanCount
                    } else {
                        if (adapter.getModelAtPosition(position) is Recipe_) {
                            1
                        } else {
                            2
                        }
                    }
                }
            }
        }

        // Adds 18dp of side padding, with none at top or bottom.
        recyclerView.setPadding(18.dp, 0, 18.dp, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tracks the author page once per fragment creation, using the id and name passed in the
        // arguments.
        TrackUtil.trackShowAuthorPage(arg.id, arg.name)
    }

    override fun onRefresh() {
        viewModel.loadData(false)
    }

    /**
     * Arguments supplied through args(); des may be null.
     */
    @Parcelize
    class Arg(val id: String, val name: String, val image: String, val des: String?) : Parcelable

    override val layoutRes: Int
        get() = R.layout.recipe_author_dialog_fragment

    override fun onDarkModeChanged(darkMode: Boolean) {
        super.onDarkModeChanged(darkMode)
        // Forces non-light status bar styling in both modes, while the toolbar follows the dark
        // mode flag.
        dialog?.window?.setLightStatusBar(false)
        toolbar.darkMode = darkMode
    }

    companion object {
        const val TAG = "RecipeAuthorDialogFragment"
        /**
         * Passed as the source in the video arguments and tracking calls.
         */
        const val FROM = "author_page"
    }
}
