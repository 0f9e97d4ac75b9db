/*
 * Shows recipe videos as a spaced horizontal carousel. setData replaces the shared recipeVideos
 * list and refreshes the carousel, and the Epoxy controller then rebuilds one VideoCard2Model per
 * entry from that list. Tapping a card publishes the current list as a RecipeVideoListEvent,
 * records the click, and opens RecipeVideoActivity for that video. SpacingItemDecoration gives the
 * first and last cards wider outer margins.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draberia.dalsaren.common.core.BaseEpoxyController
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.ui.main.flow.views.CarouselListView
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoActivity
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.VideoArgs
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.LazyThreadSafetyMode
import unnamed.AnalyticsTracker
import unnamed.DimenUtils
import unnamed.RecipeVideoListEvent
import unnamed.VideoCard2Model
import unnamed.throttle

class CookingSkillListView
    @JvmOverloads
    constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defAttr: Int = 0,
    ) : FrameLayout(context, attributeSet, defAttr) {
        // The build lambda and the click handlers read this list while setData clears and refills
        // it. A copy-on-write list lets them iterate a snapshot, and the click event receives this
        // same list object rather than a copy made here.
        val recipeVideos: CopyOnWriteArrayList<RecipeVideoModel> = CopyOnWriteArrayList()
        // NONE skips locking because the controller is first read in init, on the view's own
        // thread.
        private val controllerLazy =
            lazy(LazyThreadSafetyMode.NONE) {
                BaseEpoxyController(
                    epoxy = {
                        recipeVideos.forEach { recipeVideo ->
                            val model = VideoCard2Model()
                            // Epoxy uses this id to match cards between rebuilds, so each card is
                            // keyed by its video id.
                            model.id(recipeVideo.id)
                            model.detailParams(recipeVideo)
                            model.onClick(
                                throttle { v ->
                                    EventBus.Instances.bus.publishEvent(RecipeVideoListEvent(recipeVideos), true)
                                    AnalyticsTracker.trackVideoClick(
                                        recipeVideo.id,
                                        "cooking_skills",
                                        recipeVideo.flowId,
                                    )
                                    context.startActivity(
                                        RecipeVideoActivity.createIntent(
                                            context,
                                            VideoArgs(
                                                videoUrl = recipeVideo.id,
                                                videoImgUrl = recipeVideo.imageUrl,
                                                loopEnable = true,
                                                scenario = "cooking_skills",
                                            ),
                                        ),
                                    )
                                },
                            )
                            add(model)
                        }
                    },
                )
            }

        private val controller: BaseEpoxyController
            get() = controllerLazy.value

        val carouselList: CarouselListView

        init {
            // Inflates the shared carousel layout into this FrameLayout. carouselList can only be
            // found after this call, so every setup step below depends on it.
            View.inflate(context, R.layout.layout_common_carousel, this)
            carouselList = findViewById(R.id.carouselList)
            carouselList.layoutManager =
                LinearLayoutManager(
                    context,
                    RecyclerView.HORIZONTAL,
                    false,
                )
            // Removes the decoration at index 0, if there is one, before adding
            // SpacingItemDecoration so that spacing is not stacked on top of it.
            if (carouselList.itemDecorationCount > 0) {
                carouselList.removeItemDecorationAt(0)
            }
            carouselList.addItemDecoration(SpacingItemDecoration())
            // Reading controller here forces the lazy build, so the controller exists before
            // setData is first called. Its build lambda reads recipeVideos on every refresh
            // instead of capturing a copy.
            carouselList.setController(controller)
        }

        fun setData(items: List<RecipeVideoModel>) {
            recipeVideos.clear()
            recipeVideos.addAll(items)
            // refresh re-runs the controller build against the new contents. Scrolling to 0 then
            // makes a reused view start at the first card rather than at an old horizontal offset.
            carouselList.refresh()
            carouselList.scrollToPosition(0)
        }

        // Values are in dp and converted by DimenUtils.dp. With three cards, card 0 gets 24 left
        // and 7 right, card 1 gets 7 and 7, and card 2 gets 7 and 24. Neighbours end up 14 dp
        // apart with 24 dp at both ends, and every card gets 18 dp above and below.
        class SpacingItemDecoration : RecyclerView.ItemDecoration() {
            val spaceValue = 24
            val baseSpaceValue = 7
            val topSpaceValue = 18

            val bottomSpaceValue = 18

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State,
            ) {
                val position = parent.getChildAdapterPosition(view)
                // -1 is RecyclerView.NO_POSITION, meaning the view has no adapter position, so no
                // offset is applied.
                if (position == -1) {
                    return
                }
                val viewType = parent.layoutManager?.getItemViewType(view)
                val itemCount = parent.layoutManager?.itemCount ?: 0
                if (itemCount == 0) {
                    return
                }
                outRect.top = DimenUtils.dp(topSpaceValue)
                outRect.bottom = DimenUtils.dp(bottomSpaceValue)
                // A single card matches this first branch, giving it 24 dp on the left and only 7
                // dp on the right.
                if (position == 0) {
                    outRect.left = DimenUtils.dp(spaceValue)
                    outRect.right = DimenUtils.dp(baseSpaceValue)
                } else if (position == itemCount - 1) {
                    outRect.left = DimenUtils.dp(baseSpaceValue)
                    outRect.right = DimenUtils.dp(spaceValue)
                } else {
                    outRect.left = DimenUtils.dp(baseSpaceValue)
                    outRect.right = DimenUtils.dp(baseSpaceValue)
                }
            }
        }
    }
