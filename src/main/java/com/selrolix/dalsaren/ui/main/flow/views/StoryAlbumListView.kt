/*
 * Shows one story album as a horizontal carousel inside a list row. Epoxy binds the outer model to
 * a holder, and the holder copies the album's stories into its own list and asks the carousel to
 * rebuild. A lazily built controller then turns each story into an item whose click reports the
 * story id. Scroll offsets are saved per album id in a map held by the activity-scoped
 * HomeViewModel, so bindView must run before bind.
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
import com.selrolix.dalsaren.ui.main.home.HomeViewModel
import com.selrolix.dalsaren.ui.story.model.Story
import kotlin.LazyThreadSafetyMode

@EpoxyModelClass
abstract class StoryAlbumListView : EpoxyModelWithHolder<StoryAlbumListView.StoryAlbumListViewHolder>() {

    @EpoxyAttribute
    lateinit var model: FlowFeed.StoryAlbum

    @EpoxyAttribute
    @set:JvmName("assignViewModel") // StoryAlbumListView_ has its own chained setViewModel
    lateinit var viewModel: HomeViewModel

    @EpoxyAttribute
    lateinit var onClick: (String) -> Unit

    companion object {}

    override fun unbind(holder: StoryAlbumListViewHolder) {
        super.unbind(holder)
        // Clearing the callbacks stops a recycled holder from saving scroll positions under the
        // previous album's id or sending that album's clicks.
        holder.unbind()
    }

    override fun bind(holder: StoryAlbumListViewHolder) {
        holder.bind(model, onClick)
    }

    class StoryAlbumListViewHolder : BaseHolder() {

        lateinit var viewModel: HomeViewModel

        lateinit var recyclerView: CarouselListView

        val stories = mutableListOf<Story>()

        var onClick : (String) -> Unit = { }

        /**
         * Each build reads the current stories list, so bind must fill it before asking for a
         * build; the click lambda looks up onClick when clicked, so it uses the latest handler.
         */
        val controller : BaseEpoxyController by lazy(LazyThreadSafetyMode.NONE) {
            BaseEpoxyController {
                stories.forEach { story ->
                    StoryAlbumItemView_()
                        .apply { id(story.id) }
                        .setStory(story)
                        .setOnClickListener3(recyclerView.createOnClickListener {
                            onClick(story.id)
                        }).also { add(it) }
                }
            }
        }

        fun unbind() {
            recyclerView.setLocationCallbackValue { }
            onClick = {  }
        }

        fun bind(album: FlowFeed.StoryAlbum, onClick: (String) -> Unit) {
            this.onClick = onClick

            // Restores the saved position for this album, if one was stored
            viewModel.scrollPositions()[album.id]?.toInt()?.let { recyclerView.scrollToPosition(it) }

            recyclerView.tag = album.id
            recyclerView.setLocationCallbackValue {
                viewModel.scrollPositions()[album.id] = it
            }

            // Clearing first keeps stories from a previously bound album out of the next build.
            stories.clear()
            stories.addAll(album.stories)

            recyclerView.requestModelBuild()
        }

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            this.recyclerView = itemView.findViewById(R.id.recycler_view)

            // The view model lookup needs the activity's ViewModelStore, so any other context type
            // fails here.
            val activity = (itemView.context as? FragmentActivity ?: throw IllegalStateException(
                "view context is not FragmentActivity"
            ))
            this.viewModel = ViewModelProvider(activity.viewModelStore, activity.defaultViewModelProviderFactory)
                .get(HomeViewModel::class.java)
            // The controller is attached once, when the holder's view is created, not on each
            // bind.
            recyclerView.setController(controller)
            controller.addModelBuildListener {
            }
        }
    }
}
