/*
 * Holds the plan screen's feed as a list of PlanFeed items (titles, tips, task lists, plans and
 * intros) and decides which task list's banner video should play. fetchFeeds picks a repository
 * stream from the host, the user's plan and prime status, turns the results into feed items and
 * stores the request in PlanFeedState.request. playingTaskId is shared by the play methods:
 * updateTaskItem and updateBannerPlayState set it, and tryPlayRecipeVideo reads it. Counters such
 * as refreshAll, shouldForceRefresh and darkMode are bumped so each copied item differs from the
 * old one even when nothing else changed.
 */
package com.selrolix.dalsaren.ui.main.plan

import androidx.lifecycle.MutableLiveData
import com.airbnb.mvrx.Loading
import com.draberia.dalsaren.common.core.LcViewModel
import com.draberia.dalsaren.common.core.getSerialDispatcher
import com.draberia.dalsaren.common.ktx.launchSerialIO
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.io.repositories.PlanRepository
import com.selrolix.dalsaren.io.repositories.PlanService
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.main.flow.RecommendRecipe
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.LCLogger
import kotlinx.coroutines.rx2.asFlow

class PlanFeedViewModel(state: PlanFeedState) : LcViewModel<PlanFeedState>(state) {


    /**
     * Empty means no task list has been chosen yet, so tryPlayRecipeVideo falls back to the first
     * one; the value "dont_play" blocks playback until a forced call clears it.
     */
    var playingTaskId = ""
    var videoPlaying = false
    /**
     * Set by fetchFeeds: true only when the user's plan has plan_type 2 and the call is not
     * paging.
     */
    var introMode = false
    /**
     * fetchFeeds posts the user plan here only when its progress is 2 and its plan_type is not 2,
     * and posts null otherwise.
     */
    val userPlanLiveData:MutableLiveData<PlanService.UserPlan> = MutableLiveData()

    fun onTaskIdSelected(id: String) {
    }

    fun updateTaskItem(item: PlanService.TaskItem) {
        // Records this list as the playing one, so a later tryPlayRecipeVideo keeps targeting it.
        playingTaskId = item.plan_task_id
        withState { state ->
            val newFeeds = state.feeds.map {
                // Only the task list whose id equals the item's plan_task_id changes: the matching
                // item is replaced, the recipe to play is set and refreshAll is bumped.
                if (it is PlanFeed.TaskList && item.plan_task_id == it.id) {
                    it.copy(
                        shouldPlayRecipeId = item.recipe_id,
                        refreshAll = it.refreshAll + 1,
                        tasks = it.tasks.map {tmpItem ->
                            return@map if(tmpItem.id == item.id){
                                item
                            }else{
                                tmpItem
                            }

                        }
                    )
                }else{
                    it
                }
            }
            setState { copy(feeds = newFeeds) }
        }
    }

    //仅播放该 taskId 的 Task，其余 Task 停止播放
    fun updateBannerPlayState(taskId: String, id: String) {
        // Empty ids leave both the state and playingTaskId untouched.
        if(taskId.isEmpty() || id.isEmpty()) return
        playingTaskId = taskId
        withState { state ->
            val newFeeds = state.feeds.map {
                if(it is PlanFeed.TaskList)
                    if(it.id == taskId) it.copy(
                    shouldPlay = 1,
                    shouldPlayRecipeId = id,
                )else{
                        // Every other task list is cleared, so at most one list is told to play at
                        // a time.
                        it.copy(shouldPlay = 0, shouldPlayRecipeId = "")}
                else it
            }
            setState { copy(feeds = newFeeds) }
        }
    }

    fun updateBannerCollectState(taskId: String, bannerId: String, isCollect: Boolean) {
        withState { state ->
            val newFeeds = state.feeds.map { feed ->
                if (feed is PlanFeed.TaskList && feed.id == taskId) {
                    LCLogger.d("PlanFeedViewModel", "flowId = ${feed.id} bannerID:$taskId")

                    // Bumps refreshAll and flips collected on the matching item's bannerRecipe; an
                    // item whose bannerRecipe is null keeps null.
                    return@map feed.copy(refreshAll = feed.refreshAll+1,tasks = feed.tasks.map { taskItem ->
                        return@map if (taskItem.id == bannerId) taskItem.copy(
                            bannerRecipe = taskItem.bannerRecipe?.copy(
                                collected = isCollect
                            )) else taskItem
                    })
                } else feed
            }
            setState { copy(feeds = newFeeds) }
        }
    }

    fun tryPlayRecipeVideo(force: Boolean = false) {
        launchSerialIO {
            // Without network every video is stopped instead of started.
            if (!AppUtils.canUseNetwork()) {
                stopAllVideo()
                return@launchSerialIO
            }

            // Only a forced call can lift the "dont_play" block.
            if(force && playingTaskId == "dont_play") playingTaskId = ""

            if(playingTaskId == "dont_play") return@launchSerialIO

            withState { state ->
                if (state.feeds.isEmpty()) {
                    return@withState
                }
                // Example: feeds [Title "a_Title", Tip "a_Tip", TaskList "a", TaskList "b"] with
                // an empty id picks "a"; with no task list the id stays empty, so every list gets
                // shouldPlay 0.
                if (playingTaskId.isEmpty()) {
                    //默认播放第一个Task
                    playingTaskId = state.feeds.filterIsInstance<PlanFeed.TaskList>().firstOrNull()?.id.orEmpty()
                }

                LCLogger.d("PlanFeedViewModel", "应该播放的任务 id = $playingTaskId")

                val newFeeds = state.feeds.map {
                     if (it is PlanFeed.TaskList) {
                         // A forced call bumps shouldForceRefresh on every task list, not only the
                         // playing one.
                         val count = if(force) it.shouldForceRefresh + 1 else it.shouldForceRefresh
                         if(it.id == playingTaskId)
                        it.copy(
                            shouldPlay = 1,
                            shouldForceRefresh = count)
                        else
                        it.copy(shouldPlay = 0, shouldForceRefresh = count)}
                    else it
                }
                setState { copy(feeds = newFeeds) }
            }
        }
    }

    fun stopTaskVideo(taskId: String) {
        withState { state ->
            val newFeeds = state.feeds.map {
                if(it is PlanFeed.TaskList && it.id == taskId){
                    // Bumping shouldForceRefresh makes the stop emit a changed item even when
                    // shouldPlay was already 0.
                    it.copy(shouldPlay = 0, shouldForceRefresh = it.shouldForceRefresh + 1)
                }
                else it
            }
            setState { copy(feeds = newFeeds) }
        }
    }

    fun stopAllVideo() {
        withState { state ->
            val newFeeds = state.feeds.map {
                if(it is PlanFeed.TaskList){
                    it.copy(shouldPlay = 0, shouldForceRefresh = it.shouldForceRefresh + 1)
                }
                else it
            }
            setState { copy(feeds = newFeeds) }
        }
    }

    suspend fun hasUserPlan() = PlanRepository.instance.stop()


    /**
     * After this the next tryPlayRecipeVideo falls back to the first task list.
     */
    fun resetPlayState() {
        playingTaskId = ""
        videoPlaying = false
    }

    fun fetchPlanFeedStream(cursor: String?, prime: Boolean) =
        PlanRepository.instance.getPlanTasks(cursor, prime).map {(tasks, cursor)->
            val result = arrayListOf<PlanFeed>()
            // Each task yields three items in this order: Title, Tip, TaskList. For task "42" the
            // ids are "42_Title", "42_Tip" and "42", so only the task list carries the raw task id
            // that the play methods match on.
            tasks.forEach { task ->
                //title
                result.add(PlanFeed.Title(
                    id = task.id + "_" + "Title",
                    name = task.title,
                    subName = "",
                    planType = task.plan_type,
                    debugTaskId = task.id
                ))

                //tip
                result.add(PlanFeed.Tip(
                    id = task.id + "_" + "Tip",
                    text = task.tips,
                    linkText = task.link_text,
                    linkUrl = task.link_url
                ))

                //task list
                result.add(PlanFeed.TaskList(
                    id = task.id,
                    tasks = task.items.map {
                        // The banner's id and taskItemId are the item's id, which is what
                        // updateBannerCollectState matches bannerId against.
                        return@map it.copy(bannerRecipe = RecommendRecipe.fromApiRecipe(it.recipe).copy(id = it.id, taskItemId = it.id))
                    },
                    shouldRefreshCollectState = System.currentTimeMillis(),
                    planType = task.plan_type
                ))
            }
            // Emits the feed items paired with the next page cursor.
            result to cursor.nextCursor
        }

    fun fetchIntroFeedStream(cursor: String?) =
        PlanRepository.instance.getPlans(cursor).map {(tasks, cursor)->
            val result = arrayListOf<PlanFeed>()
            // plan_type "1" becomes a Plan, "2" an Intro; any other type is dropped.
            tasks.forEach { plan ->
                when(plan.plan_type){
                    "1"->{
                        result.add(PlanFeed.Plan.createPlan(plan))
                    }
                    "2"->{
                        result.add(PlanFeed.Intro.createIntro(plan))
                    }
                }
            }
            result to cursor.nextCursor
        }

    override fun onDarkModeChanged(darkMode: Boolean) {
        super.onDarkModeChanged(darkMode)
        setState {
            // The when has no else branch, so it compiles only while PlanFeed has exactly these
            // five subtypes.
            val newFeeds = feeds.map { feed ->
                when(feed){
                    is PlanFeed.Title -> feed.copy(darkMode = feed.darkMode + 1)
                    is PlanFeed.Intro -> feed.copy(darkMode = feed.darkMode + 1)
                    is PlanFeed.TaskList -> feed.copy(darkMode = feed.darkMode + 1)
                    is PlanFeed.Tip -> feed.copy(darkMode = feed.darkMode + 1)
                    is PlanFeed.Plan -> feed.copy(darkMode = feed.darkMode + 1)
                }

            }
            copy(feeds = newFeeds)
        }
    }

    fun fetchFeeds(isReset: Boolean, isPaging: Boolean) {
        withState { state ->
            if (state.request is Loading) {
                return@withState
            }

            // A reset starts from the first page with a null cursor; otherwise a missing cursor
            // means there is no next page and nothing is fetched.
            val cursor = if (isReset) null else state.cursor ?: return@withState

            val observable = if (LCConstants.isNotDefaultHost()) {
                // On a non-default host the user's plan is fetched first and decides which stream
                // follows; the default host always uses the intro stream.
                PlanRepository.instance.userPlan.flatMap {
                    val user = (it.content as PlanService.UserPlanWrapper)

                    val userPlan = user.userPlan

                    if (userPlan == null) {
                        introMode = false
                        fetchIntroFeedStream(cursor)
                    } else {
                        if (userPlan.progress == 2 && userPlan.plan_type != 2) {
                            userPlanLiveData.postValue(userPlan)
                        } else {
                            userPlanLiveData.postValue(null)
                        }
                        introMode = userPlan.plan_type == 2
                        val isPrime = UserRegistry2.instance.isPrime
                        // Paging always leaves intro mode off, whatever the plan type.
                        if(isPaging) introMode = false

                        // Only prime users get the task feed; everyone else gets the intro stream
                        // even when a plan exists.
                        if (isPrime){
                            fetchPlanFeedStream(cursor, isPaging)
                        }else{
                            fetchIntroFeedStream(cursor)
                        }
                    }
                }
            } else {
                introMode = false
                fetchIntroFeedStream(cursor)
            }


            // The stream runs on the serial dispatcher and its request is stored in
            // PlanFeedState.request, which is the value the Loading check above reads.
            observable.asFlow().execute(
                getSerialDispatcher(),
                PlanFeedState::request
            ) { req ->
                postLoadingState(req, !isReset)
                // isReset is passed on with the result so a reset is treated differently from an
                // appended page.
                withResult(req, isReset)
            }
        }
    }

    companion object
}
