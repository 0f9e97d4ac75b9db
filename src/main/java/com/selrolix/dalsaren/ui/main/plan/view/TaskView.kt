/*
 * Epoxy model for a plan's task list, which drives a PlanTaskLayout. The full bind passes the list
 * id, tasks, categoryId and a VIP flag (planType 2). The diff bind compares against the previous
 * TaskView_ and pushes only what changed. A changed refreshAll, shouldPlay or darkMode rebuilds
 * the recipe list. A changed shouldForceRefresh or shouldPlay runs bindLayout, which selects a
 * recipe or resets playback. Both unbind and detach call refreshRecipes.
 */
package com.selrolix.dalsaren.ui.main.plan.view

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindView
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.ui.main.flow.RecommendRecipe
import com.selrolix.dalsaren.ui.main.plan.PlanFeed
import com.selrolix.dalsaren.ui.main.plan.PlanTaskLayout
import com.selrolix.dalsaren.ui.video.config.ScreenAdapterStrategy
import com.selrolix.dalsaren.ui.video.config.VideoScreenConfig
import com.selrolix.dalsaren.util.LCLogger

@EpoxyModelClass(layout = R.layout.feed_plan_task_view_model)
abstract class TaskView : EpoxyModelWithHolder<TaskView.Holder>() {

    companion object {
        private const val TAG = "BannerViewModel"
    }

    @EpoxyAttribute
    lateinit var model: PlanFeed.TaskList

    @EpoxyAttribute
    lateinit var categoryId: String

    /**
     * This field is left out of equality and instead compared by hand in the diff bind. It starts
     * from the screen adapter current when the model is created.
     */
    @JvmField
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var screenAdapterStrategy: ScreenAdapterStrategy =
        VideoScreenConfig.instance.screenAdapter

    override fun bind(holder: Holder) {
        holder.taskLayout.setData(model.id, model.tasks, categoryId, model.planType == 2)
    }

    /**
     * With shouldPlay 1, the layout selects shouldPlayRecipeId, or the first task's recipe_id if
     * that is empty. If there are also no tasks, it selects an empty id. Any other value resets
     * the recipes instead.
     */
    fun bindLayout(holder: Holder) {
        if (model.shouldPlay == 1) {
            holder.taskLayout.selectRecipe(
                if (model.shouldPlayRecipeId.isNotEmpty()) model.shouldPlayRecipeId else model.tasks.firstOrNull()?.recipe_id.orEmpty()
            )
        } else {
            holder.taskLayout.refreshRecipes()
        }
    }

    override fun unbind(holder: Holder) {
        // Resets recipe state before clearing data, so a recycled layout starts empty.
        super.unbind(holder)
        holder.taskLayout.refreshRecipes()
        holder.taskLayout.clearData()
    }

    override fun onViewDetachedFromWindow(holder: Holder) {
        super.onViewDetachedFromWindow(holder)
        holder.taskLayout.refreshRecipes()
    }

    /**
     * Diff bind. It does nothing unless the previous model is a TaskView_, since its fields are
     * read below.
     */
    override fun bind(holder: Holder, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel is TaskView_) {
            // Storing the current strategy on this model makes the next diff compare against it
            // and not report the same change again.
            if (previouslyBoundModel.screenAdapterStrategy != VideoScreenConfig.instance.screenAdapter) {
                holder.taskLayout.updateLabelPadding()
                screenAdapterStrategy = VideoScreenConfig.instance.screenAdapter
            }
            val oldModel: PlanFeed.TaskList = previouslyBoundModel.model
            // A task with a bannerRecipe keeps it, with the label and VIP flag updated. Otherwise
            // a recipe is built from the API recipe with type 1 and the task's id as taskItemId.
            val tasks = model.tasks.map {
                val bannerRecipe = it.bannerRecipe?.copy(
                    label = it.label,
                    isVip = model.planType == 2
                )
                bannerRecipe
                    ?: RecommendRecipe.fromApiRecipe(it.recipe).copy(
                        type = 1,
                        label = it.label,
                        isVip = model.planType == 2,
                        taskItemId = it.id
                    )
            }
            LCLogger.logDebug(
                TAG,
                "id:${model.id}- 是否强制刷新播放状态:${oldModel.shouldForceRefresh != model.shouldForceRefresh}"
            )
            if (oldModel.refreshAll != model.refreshAll) {
                holder.taskLayout.setRecipes(tasks)
            }
            // If refreshAll and shouldPlay both changed, the list is set twice, and this call
            // passes true.
            if (oldModel.shouldPlay != model.shouldPlay) {
                holder.taskLayout.setRecipes(tasks, true)
            }
            // shouldForceRefresh takes precedence, so bindLayout runs at most once per diff bind.
            if (oldModel.shouldForceRefresh != model.shouldForceRefresh) {
                // 强制刷新播放按钮UI
                bindLayout(holder)
            } else if (oldModel.shouldPlay != model.shouldPlay) {
                bindLayout(holder)
            }
            // A darkMode change rebuilds the recipe list so items redraw for the new theme.
            if (oldModel.darkMode != model.darkMode) {
                holder.taskLayout.setRecipes(tasks)
            }
        }
    }


    class Holder : BaseHolder() {
        val taskLayout: PlanTaskLayout by bindView(R.id.task_layout)
    }

}
