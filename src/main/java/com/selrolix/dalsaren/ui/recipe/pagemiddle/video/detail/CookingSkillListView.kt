/*
 * Shows a horizontal carousel of cooking-skill video cards. setData replaces the shared model list
 * and requests a rebuild, and the lazy Epoxy controller then emits one CookingSkillView_ per
 * model, keyed by recipe id. A tap posts the current list as a sticky VideoEvent, records a
 * tracking call, and opens the video activity in list mode at that recipe.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draberia.dalsaren.common.core.BaseEpoxyController
import com.draberia.dalsaren.common.ktx.ui.createOnClickListener
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.ui.main.flow.views.CarouselListView
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoArgs
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoEvent
import com.selrolix.dalsaren.ui.video.activity.RecipeVideoActivity
import com.selrolix.dalsaren.util.TrackUtil
import java.util.concurrent.CopyOnWriteArrayList

class CookingSkillListView @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet? = null,
  defAttr: Int = 0,
) : FrameLayout(context, attributeSet, defAttr) {

  /**
   * A copy-on-write list, so iteration in the build callback sees a stable snapshot even if
   * setData changes the contents meanwhile.
   */
  private val models = CopyOnWriteArrayList<RecipeVideoModel>()

  private val controller by lazy(LazyThreadSafetyMode.NONE) {
    BaseEpoxyController(buildModelsCallback = {
      models.forEach { model ->
        val modelView = CookingSkillView_()
        // The recipe id is the Epoxy model id, so each recipe id must be unique within one build.
        modelView.id(model.recipeId)
        modelView.setModel(model)
        modelView.onClick(
          this@CookingSkillListView.createOnClickListener {
            EventBus.getBus()
              .postSticky(VideoEvent(models))
            TrackUtil.trackShowVideo(model.recipeId,
              model.name,
              "cooking_skills",
              model.watchType)
            context.startActivity(
              RecipeVideoActivity.newIntentWithArgs(
                context,
                VideoArgs(recipeId = model.recipeId,
                  recipeImageUrl = model.imageUrl,
                  isList = true,
                  from = "cooking_skills")
              )
            )
          }
        )
        modelView.addTo(this)
      }
    })
  }

  private lateinit var carouselList: CarouselListView

  init {
    View.inflate(context, R.layout.list_recipe_cooking_skill, this)
    carouselList = findViewById<CarouselListView>(R.id.carousel_list)!!
    carouselList.layoutManager =
      LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    // Removes a decoration the list may already carry so this spacing is not added on top of it;
    // only index 0 is removed.
    if (carouselList.itemDecorationCount > 0) {
      carouselList.removeItemDecorationAt(0)
    }

    carouselList.addItemDecoration(object : RecyclerView.ItemDecoration() {
      override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
      ) {

        val position = parent.getChildAdapterPosition(view)

        // View not bound to an adapter position
        if (position == RecyclerView.NO_POSITION) {
          return
        }

        parent.layoutManager?.getItemViewType(view)

        val itemCount = parent.layoutManager?.itemCount ?: 0

        // itemCount falls back to 0 when no layout manager is attached, and then no offsets are
        // set.
        if (itemCount == 0) {
          return
        }

        with(outRect) {
          top = DimensionUtil.dpToPxInt(10 + 8)
          bottom = DimensionUtil.dpToPxInt(10 + 8)

          // With three items, position 0 gets 24dp left and 7dp right, and position 2 gets 7dp
          // left and 24dp right. Position 1 gets 7dp on both sides, giving 14dp between
          // neighbours. A single item matches only the first branch.
          when (position) {
            0 -> {
              left = DimensionUtil.dpToPxInt(10 + 14)
              right = DimensionUtil.dpToPxInt(7)
            }
            itemCount - 1 -> {
              left = DimensionUtil.dpToPxInt(7)
              right = DimensionUtil.dpToPxInt(10 + 14)
            }
            else -> {
              left = DimensionUtil.dpToPxInt(7)
              right = DimensionUtil.dpToPxInt(7)
            }
          }
        }
      }
    })
    carouselList.setController(controller)
  }

  fun setData(listData: List<RecipeVideoModel>) {
    models.clear()
    models.addAll(listData)
    carouselList.requestModelBuild()
    // Resets scrolling so a recycled cell bound to new data starts at the first card.
    carouselList.scrollToPosition(0)
  }

}
