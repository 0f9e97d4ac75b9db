/*
 * Launches the first load of a story album in the view model's scope, using the given coroutine
 * context and start mode. It shows a loading state, fetches the story, marks the tapped video as
 * the one to start, and writes positions and previous/next flags into StoryVideoViewModel before
 * reducing the state. The StoryVideoViewModel must already have args set, since they are read
 * right after the launch.
 */
package com.selrolix.dalsaren.ui.story.album

import com.airbnb.mvrx.MavericksViewModel
import com.draberia.dalsaren.common.net.http.HttpState
import com.selrolix.dalsaren.io.repositories.PrimeRepository
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel
import com.selrolix.dalsaren.ui.story.StoryRepository
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.ErrorRequest
import unnamed.EventTracker
import unnamed.LoadingRequest

class InitStoryLauncher(private val model: MavericksViewModel<*>,
                        private val context: CoroutineContext,
                        private val start: CoroutineStart,
                        private val storyModel: StoryVideoViewModel
) : (StoryState) -> Job {
  override fun invoke(state: StoryState): Job = model.viewModelScope.launch(context, start) {
    // States that are already initialised are left as they are, so repeated invocations do not
    // reload.
    if (state.isInit) return@launch

    storyModel.updateState {
      copy(request = LoadingRequest())
    }

    val args = storyModel.args

    val recipeId = args.initStory.recipeId
    val tracker = EventTracker.instance
    tracker.track(tracker.eventFactory.recipeEvent(recipeId)).send()

    storyModel.loadStartTime = System.currentTimeMillis()

    val storyPosition = Ref.IntRef()
    val initStoryId = args.initStory.storyId
    val initRecipeId = args.initStory.recipeId
    // There is no early exit. When several entries share the story ID, the last index wins, and
    // with no match the position stays at the IntRef default of 0.
    args.list.forEachIndexed { index, story ->
      if (story.storyId == args.initStory.storyId) {
        storyPosition.element = index
      }
    }

    val recipeDetail = PrimeRepository.getInstance().getPromotionToRecipeDetail()
    storyModel.recipeDetail = recipeDetail

    StoryRepository.instance.loadStory(initStoryId).let {
      when (it) {
        is HttpState.Failure        -> {
          val failure = it
          storyModel.updateState {
            copy(request = ErrorRequest(failure.error, null),
                currentStoryPosition = storyPosition.element, currentStoryId = initStoryId)
          }
          // Recorded as false so the story counts as not loaded.
          storyModel.loadedStories[initStoryId] = false
        }
        is HttpState.HttpSuccessState -> {
          val p = it.value
          if (p == null) {
            // A success carrying no value is reduced with emptyStoryUpdate, and none of the index
            // fields below are touched.
            storyModel.updateState(emptyStoryUpdate)
          }
          else {
            val recipeFeedItems = p.first
            val items = recipeFeedItems.mapIndexed { i, c ->
              val recipeItem = when {
                // With several matching videos the last one's index is kept, because every match
                // overwrites currentRecipeIndex.
                c is RecipeVideoModel && c.recipeId == initRecipeId -> {
                  // 标记当前第一个视频
                  storyModel.currentRecipeIndex = i
                  // 将点击的帖子对应的食谱详情附着到帖子上
                  c.withRecipeDetail(storyModel.recipeDetail)
                }
                else                  -> {
                  c
                }
              }
              recipeItem
            }.toMutableList()

            // 如果没有查询到视频， 手动设置为 0
            if (storyModel.currentRecipeIndex == -1) {
              storyModel.currentRecipeIndex = 0
            }

            // Guarded because index 0 does not exist in an empty list; withStart(true, true) turns
            // on the start flag of the video to play first.
            if (items.isNotEmpty()) {
              //当前要播放的视频
              val c = items[storyModel.currentRecipeIndex]
              //把当前视频的播放标志待为true
              items[storyModel.currentRecipeIndex] = c.withStart(true, true)
            }
            //记录当前视频的位置
            storyModel.currentIndex = storyModel.currentRecipeIndex
            //记录当前视频的StoryId已经加载过了
            storyModel.loadedStories[initStoryId] = true

            var previousEnabled = Ref.BooleanRef()
            var nextEnabled = Ref.BooleanRef()

            previousEnabled.element = true
            nextEnabled.element = true

            // Example: with three stories and the initial one at index 0, previous ends false and
            // next stays true; with a single story both are false. Next is not turned off for the
            // last index here.
            if (args.list.size == 1) {
              previousEnabled.element = false
              nextEnabled.element = false
            }

            if (storyPosition.element == 0) {
              previousEnabled.element = false
            }

            // The new items are placed in front of the feeds already in the state passed in.
            storyModel.updateState(loadedStoryUpdate(storyModel, p.second, storyPosition, nextEnabled, previousEnabled, items + state.feeds))
          }
        }
        else -> {}
      }
    }
  }
}
