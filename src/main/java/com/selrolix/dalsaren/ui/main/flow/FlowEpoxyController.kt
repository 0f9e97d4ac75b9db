/*
 * Builds the Epoxy model list for the feed screen from the fragment's view model state. Each
 * FlowFeed variant becomes a matching generated view model with an id, its data and listeners, and
 * a load-more row is appended after the items. Click, share and collect callbacks route back to
 * the fragment or its viewModel. The visibility handlers share one playing-video id held by the
 * viewModel: a fully visible item claims it, and an item scrolled fully off releases it to
 * "dont_play" only if it still holds it, then stops its own video.
 */
package com.selrolix.dalsaren.ui.main.flow

import android.content.Intent
import android.view.View
import com.airbnb.mvrx.withState
import com.draberia.dalsaren.common.core.BaseEpoxyController
import com.draberia.dalsaren.common.ktx.ui.createOnClickListener
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.ui.main.flow.views.BannerViewModel
import com.selrolix.dalsaren.ui.main.flow.views.BannerViewModel_
import com.selrolix.dalsaren.ui.main.flow.views.ChartsListView_
import com.selrolix.dalsaren.ui.main.flow.views.LinkView_
import com.selrolix.dalsaren.ui.main.flow.views.MemberPromptView_
import com.selrolix.dalsaren.ui.main.flow.views.NoteView_
import com.selrolix.dalsaren.ui.main.flow.views.RecipeView
import com.selrolix.dalsaren.ui.main.flow.views.RecipeView_
import com.selrolix.dalsaren.ui.main.flow.views.ShareView_
import com.selrolix.dalsaren.ui.main.flow.views.StoryAlbumListView_
import com.selrolix.dalsaren.ui.main.flow.views.StoryView
import com.selrolix.dalsaren.ui.main.flow.views.StoryView_
import com.selrolix.dalsaren.ui.main.flow.views.TitleView
import com.selrolix.dalsaren.ui.main.flow.views.TitleView_
import com.selrolix.dalsaren.ui.share.LCShareActivity
import com.selrolix.dalsaren.util.LCLogger

/**
 * Every model id combines the feed item's id with fragment.arg.id, so the same feed id under a
 * different arg.id yields a different model id.
 */
class FlowEpoxyController(
    private val fragment: FlowFragment,
) : BaseEpoxyController() {
    override fun buildModels() {
        // withState reads the current FlowState snapshot and passes it straight to addFeedModels,
        // so each rebuild reflects the state at that moment.
        withState(fragment.viewModel, ::addFeedModels)
    }

    private fun onCollectClick(
        fragment: FlowFragment,
        flowRecipeVideo: FlowFeed.FlowRecipeVideo,
        index: Int,
        view: View,
    ) {
        // index is the item's position in state.feeds, captured when the models were built, not
        // when the click happens.
        fragment.onClickCollect(flowRecipeVideo, index)
    }

    private fun onTitleBound(
        view: TitleView_,
        holder: TitleView.TitleViewHolder,
        position: Int,
    ) {
    }

    private fun onShareClick(
        fragment: FlowFragment,
        model: FlowFeed.Share,
        view: View
    ) {
        var intent: Intent
        // buildShareArgs may return null, in which case the share activity is started with no
        // serialized arguments.
        val args = fragment.viewModel.buildShareArgs(model)
        try {
            // requireContext throws IllegalStateException when the fragment has no context, which
            // sends control to the fallback below.
            intent = if (args == null) Intent(fragment.requireContext(), LCShareActivity::class.java)
            else AOSPUtils.argumentSerializable(Intent(fragment.requireContext(), LCShareActivity::class.java), args)
        } catch (e: IllegalStateException) {
            // The fragment is detached, so start the activity from the application context
            intent = if (args == null) Intent(LCApp.Companion.app, LCShareActivity::class.java)
            else AOSPUtils.argumentSerializable(Intent(LCApp.Companion.app, LCShareActivity::class.java), args)
            // An activity started from a non-Activity context such as the application needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        fragment.startActivity(intent)
    }

    private fun onStoryVisibilityChanged(
        fragment: FlowFragment,
        storyView: StoryView_,
        holder: StoryView.StoryViewHolder,
        percentVisibleHeight: Float,
        percentVisibleWidth: Float,
        totalVisibleHeight: Int,
        totalVisibleWidth: Int,
    ) {
        // Stories with an empty square video URL take no part in the shared playback state.
        if (storyView.model.squareVideoUrl.length <= 0) {
            return
        }
        LCLogger.logInfo(
            "FlowFragment",
            " onVisibilityChanged-- storyView " + storyView.model
                .name + " percentVisibleHeight:" + percentVisibleHeight
        )
        // percentVisibleHeight runs from 0 to 100, so this branch fires only when the story is
        // shown in full; partial values between 0 and 100 change nothing.
        if (percentVisibleHeight >= 100) {
            LCLogger.logInfo(
                "FlowFragment",
                " onVisibilityChanged--storyView:" + storyView.model
                    .name + " 完全显示"
            )
            fragment.viewModel.setPlayingVideoId(storyView.model.id)
        } else if (percentVisibleHeight == 0f) {
            // The id is cleared only if this story still holds it. For example, while scrolling
            // down, B reaches 100% and sets the id to B, then A drops to 0%; A's id no longer
            // matches, so B keeps playing.
            if (fragment.viewModel.getPlayingVideoId() == storyView.model
                    .id
            ) {
                fragment.viewModel.setPlayingVideoId("dont_play")
            }
            // The item's own video is stopped whenever it is fully hidden, whether or not it held
            // the playing id.
            fragment.viewModel.stopVideo(storyView.model.id)
        }
    }

    /**
     * Follows the same claim-and-release policy as stories, but with no video URL check, so every
     * recipe item takes part.
     */
    private fun onRecipeVisibilityChanged(
        fragment: FlowFragment,
        recipeView: RecipeView_,
        holder: RecipeView.Holder,
        percentVisibleHeight: Float,
        percentVisibleWidth: Float,
        totalVisibleHeight: Int,
        totalVisibleWidth: Int,
    ) {
        LCLogger.logInfo(
            "FlowFragment",
            " onVisibilityChanged-- recipeView " + recipeView.recipe
                .name + " percentVisibleHeight:" + percentVisibleHeight
        )
        if (percentVisibleHeight >= 100) {
            LCLogger.logInfo(
                "FlowFragment",
                " onVisibilityChanged--recipeView:" + recipeView.recipe
                    .name + " 完全显示"
            )
            fragment.viewModel.setPlayingVideoId(recipeView.recipe.id)
        } else if (percentVisibleHeight == 0f) {
            if (fragment.viewModel.getPlayingVideoId() == recipeView.recipe
                    .id
            ) {
                fragment.viewModel.setPlayingVideoId("dont_play")
            }
            fragment.viewModel.stopVideo(recipeView.recipe.id)
        }
    }

    private fun onBannerVisibilityChanged(
        fragment: FlowFragment,
        bannerViewModel: BannerViewModel_,
        holder: BannerViewModel.BannerViewModelHolder,
        percentVisibleHeight: Float,
        percentVisibleWidth: Float,
        totalVisibleHeight: Int,
        totalVisibleWidth: Int,
    ) {
        LCLogger.logInfo(
            "FlowFragment",
            " onVisibilityChanged-- banner percentVisibleHeight:$percentVisibleHeight"
        )
        // The threshold here is 99 rather than 100, so a banner at 99.5% visible already claims
        // playback.
        if (percentVisibleHeight >= 99f) {
            fragment.viewModel.setPlayingVideoId(bannerViewModel.banner.id)
        } else if (percentVisibleHeight == 0f) {
            if (fragment.viewModel.getPlayingVideoId() == bannerViewModel.banner.id) {
                fragment.viewModel.setPlayingVideoId("dont_play")
            }
            fragment.viewModel.stopVideo(bannerViewModel.banner.id)
        }
    }

    private fun addFeedModels(state: FlowState) {
        // When checkStatus on the fragment returns false, neither feed models nor the load-more
        // row are added.
        if (!with(fragment) { checkStatus(state.feeds, state.request) }) {
            return
        }

        // position counts every feed item whatever its type and is incremented after each one, so
        // it equals the item's index in state.feeds.
        var position = 0
        state.feeds.forEach {
            when (it) {
                is FlowFeed.FlowRecipeVideo -> {
                    val recipeView = RecipeView_()
                    recipeView.id(fragment.arg.id + it.id)
                    recipeView.setRecipe(it)
                    // Kotlin lambdas capture a var by reference, so without this val copy every
                    // collect listener would see the final count rather than its own index.
                    val finalPosition = position
                    recipeView.setCollectListener { view ->
                        onCollectClick(fragment, it, finalPosition, view)
                    }
                    recipeView.setClickListener(
                        fragment.recyclerView.createOnClickListener(
                            runnable = PlayVideoClick(
                                fragment, it
                            )
                        )
                    )
                    recipeView.setVisibilityChangedListener { model, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth ->
                        onRecipeVisibilityChanged(fragment, model, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth)
                    }
                    add(recipeView)
                }
                is FlowFeed.Banner -> {
                    BannerViewModel_().apply {
                        // Banner ids join the parts with "-" and put the feed id first, unlike the
                        // other item types.
                        id(it.id + "-" + fragment.arg.id)
                        setBanner(it)
                        setCategoryId(fragment.arg.id)
                        setOnVisibilityChangedListener { model, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth ->
                            onBannerVisibilityChanged(fragment, model, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth)
                        }
                    }.addTo(this)
                }
                is FlowFeed.Charts -> {
                    ChartsListView_()
                        .setModelKey(fragment.arg.id + it.id)
                        .charts(it)
                        .setViewModel(fragment.homeViewModel)
                        .setOnChartClickListener(ChartsRecipeClick(it, fragment))
                        .addTo(this)

                }
                is FlowFeed.Title -> {
                    TitleView_().apply { id(fragment.arg.id + it.id) }
                        .setTitleData(it)
                        .setOnBoundListener { view, holder, position ->
                            onTitleBound(view, holder, position)
                        }.addTo(this)
                }
                is FlowFeed.StoryAlbum -> {
                    StoryAlbumListView_().apply { id(fragment.arg.id + it.id) }
                        .setAlbum(it)
                        .setViewModel(fragment.homeViewModel)
                        .setCallback(StoryAlbumClick(it, fragment))
                        .addTo(this)
                }
                is FlowFeed.Share -> {
                    ShareView_().also { sv ->
                        sv.id(fragment.arg.id + it.id)
                        sv.setShare(it)
                        sv.setOnClickListener2 { view ->
                            onShareClick(fragment, it, view)
                        }
                    }.addTo(this)
                }
                is FlowFeed.Note -> {
                    NoteView_().also { note ->
                        note.id(fragment.arg.id + it.id)
                        note.setNote(it)
                        val finalPosition = position
                        note.setDiggListener(fragment.recyclerView.createOnClickListener(
                            runnable = DiggNoteClick(
                                fragment,
                                it,
                                finalPosition
                            )
                        ))
                        note.setOnClickItemListener(fragment.recyclerView.createOnClickListener(
                            runnable = NoteClick(fragment, it)
                        ))
                        // The expand listener gets the same captured index as the digg action, so
                        // both refer to this note's row.
                        note.setOnNoteTextExpandListener(DiggCheckListener(fragment, finalPosition))
                    }.addTo(this)
                }
                is FlowFeed.StoryModel -> {
                    StoryView_().apply {
                        id(fragment.arg.id + it.id)
                        setStoryModel(it)
                        setOnClickListener4(
                            fragment.recyclerView.createOnClickListener(
                                runnable = OpenStoryClick(it, fragment)
                            )
                        )
                        setOnVisibilityChangedListener { model, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth ->
                            onStoryVisibilityChanged(fragment, model, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth)
                        }
                    }.addTo(this)
                }
                is FlowFeed.MemberPromptModel -> {
                    MemberPromptView_().apply {
                        id(fragment.arg.id + it.id)
                        onClick(
                            fragment.recyclerView.createOnClickListener(
                                runnable = OpenPrimeClick(fragment)
                            )
                        )
                    }.addTo(this)
                }
                is FlowFeed.Link -> {
                    LinkView_().apply {
                        id(fragment.arg.id + it.id)
                        link(it)
                    }.addTo(this)
                }
            }
            // The increment sits outside the when, so item types that never read position still
            // advance it.
            position++
        }
        // There are more pages to load only when the cursor is non-null and non-empty; the current
        // loading state and the feed count are passed along for the load-more row.
        fragment.addInvisibleLoadMoreView(
            this,
            state.cursor != null && state.cursor.length > 0,
            fragment.viewModel.loadingState.value,
            state.feeds.size
        )
    }
}
