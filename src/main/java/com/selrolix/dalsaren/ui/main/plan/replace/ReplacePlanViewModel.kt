/*
 * Backs a screen that pages through the recipes that can replace one task's recipe in a plan, and
 * swaps that recipe. Call setIds first, since both requests read planId and taskId. feedList
 * advances the shared cursor on each successful page, and replaceTask posts the updated result on
 * the event bus.
 */
package com.selrolix.dalsaren.ui.main.plan.replace

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.draberia.dalsaren.common.net.RvState
import com.draberia.dalsaren.common.net.http.HttpState
import com.draberia.dalsaren.common.ui.BaseViewModel
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.io.repositories.PlanRepository
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.ui.main.plan.UpdateTaskRecipeEvent

class ReplacePlanViewModel : BaseViewModel() {

    var planId = ""
    var taskId = ""

    /**
     * Null before the first page, when it is sent as an empty string; each successful page
     * overwrites it with the next cursor.
     */
    var cursor: String? = null

    fun setIds(planId: String, taskId: String) {
        this.planId = planId
        this.taskId = taskId
    }



    fun replaceTask(recipeId: String): LiveData<Boolean> {
        return liveData {
            val state = PlanRepository.instance
                .postUpdateTaskRecipe(planId, taskId, recipeId)
            val data  = when(state) {
                is HttpState.Error -> {
                    emit(false)
                    null
                }
                is HttpState.Success -> {
                    state.t
                }
            }
            // The error branch has already emitted false and yields null, so the event is posted
            // and true emitted only on success.
            data?.let {
                EventBus.getInstance().postEvent(UpdateTaskRecipeEvent(it))
                emit(true)
            }
        }
    }

    fun feedList(isRefresh:Boolean): LiveData<RvState<List<ApiRecipe>>> {

        return liveData {
            val state = PlanRepository.instance.getPagedReplaceable(planId, taskId, cursor ?: "")
            val result = when(state) {
                is HttpState.Error -> RvState.error(state)
                is HttpState.Success -> {
                    cursor = state.t.second.nextCursor
                    // A page is success only if more exist and a cursor came back; otherwise an
                    // empty refresh gives Empty, anything else End.
                    if (state.t.second.hasNext &&
                        state.t.second.nextCursor != null
                    ) RvState.success(
                        state.t.first
                    ) else if (
                        isRefresh &&
                        state.t.first.isEmpty()
                    ) RvState.Empty else
                        RvState.end(
                            state.t.first
                        )
                }
            }
            emit(result)
        }
    }
}
