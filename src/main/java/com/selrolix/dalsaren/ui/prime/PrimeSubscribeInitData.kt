/*
 * Fills the prime subscribe screen with the user's avatar and name, payment options, plan lists,
 * advisers and daily recipes, then reveals the content. Payment setup is handed to initUserPay and
 * initPayList. Each container is cleared with removeAllViews before its rows are added, so calling
 * this again replaces rows instead of stacking them. If initPayList returns true, the function
 * stops there, leaving the state view and subscribe button as they were.
 */
package com.selrolix.dalsaren.ui.prime

import android.view.View
import com.pelvetix.statex.view.StateView
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.io.repositories.PlanService
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.model.user.PrimeUser
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel

fun PrimeSubscribeFragment.initPrimeSubscribeData(
    user: PrimeUser,
    obj: Pair<List<PrimeGoods>, List<PrimeGoods>>?,
    payText: String,
    planList: Pair<List<PlanService.Plan>, String>,
    recipeModels: List<ApiRecipe>,
    stateView: StateView
) {
    // The destroyed-activity check runs before each image load. If the first load throws, a second
    // load with an empty source is tried instead.
    try {
        if (this.requireActivity().isDestroyed) {
            return
        }
        ImageLoader.instance.load(user.image.microRes, this.avatarImageView)
    } catch (e: Exception) {
        if (this.requireActivity().isDestroyed) {
            return
        }
        ImageLoader.instance.load("", this.avatarImageView)
    }
    this.userNameTextView.text = user.name

    this.initUserPay(user)

    if (this.initPayList(obj, payText)) {
        return
    }

    this.exclusivenessLayout.removeAllViews()
    // The expert section takes plans whose plan_type is "2" or whose id is "3". Rerunning the same
    // filter supplies lastIndex, so with three matches the rows get indexes 0 to 2 and lastIndex
    // 2.
    planList.first.filter { it.plan_type == "2" || it.id == "3" }.mapIndexed { index, plan ->
        this.exclusivenessLayout.addExpertPlan(
            index,
            plan,
            planList.first.filter { it.plan_type == "2" || it.id == "3" }.lastIndex
        )
    }

    this.planListLayout.removeAllViews()
    planList.first.filter { it.plan_type == "1" }.mapIndexed { index, plan ->
        this.planListLayout.addTopPlan(
            index,
            plan,
            planList.first.filter { it.plan_type == "1" }.lastIndex
        )
    }

    this.llAdviser.removeAllViews()
    // Only the adviser at index 0 is passed AdviserMarginLambda.
    this.viewModel.advisers.mapIndexed { index, listData ->
        if (index == 0) {
            this.llAdviser.addAdviser(
                listData.first,
                listData.second,
                listData.third,
                AdviserMarginLambda
            )
        } else {
            this.llAdviser.addAdviser(listData.first, listData.second, listData.third)
        }

    }

    this.primeContentLayout.removeAllViews()
    // Every recipe is first converted to a RecipeVideoModel, so each daily plan row receives its
    // own recipe plus the full model list and its lastIndex.
    recipeModels.map { model ->
        RecipeVideoModel.fromApiRecipe(model)
    }.also { models ->
        recipeModels.mapIndexed { index, recipe ->
            this.primeContentLayout.addDailyPlan(
                index,
                recipe,
                models.lastIndex,
                models
            )
        }
    }

    this.initTagView()
    // This is reached only after all sections are rebuilt, so the content and the subscribe button
    // become visible together.
    stateView.showContent()
    this.subscribeButton.visibility = View.VISIBLE
}
