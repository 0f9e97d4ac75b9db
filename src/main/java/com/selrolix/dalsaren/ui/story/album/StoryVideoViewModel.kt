/*
 * Holds the story album screen's state plus mutable bookkeeping that same-package launchers read
 * and write, such as the current recipe index, loaded story IDs and the fetched recipe detail.
 * Paging is debounced through delayLoadNext, which starts LoadNextPageLauncher on the IO
 * dispatcher near the end of the feed. resolveStoryKey maps a feed page back to a story ID and
 * position, and pending work is cancelled when the model is cleared.
 */
package com.selrolix.dalsaren.ui.story.album

import androidx.lifecycle.MutableLiveData
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.draberia.dalsaren.common.core.BaseViewModel
import com.selrolix.dalsaren.model.prime.RecipeDetail
import com.selrolix.dalsaren.ui.recipe.checklist.PinHelper
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical.CollectRepository
import com.selrolix.dalsaren.ui.story.StoryAlbumActivity
import com.selrolix.dalsaren.ui.story.StoryMainArgs
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.JobTracker
import unnamed.StoryCacheItem

class StoryVideoViewModel constructor(state: StoryState, from: String) : BaseViewModel<StoryState>(state) {
  val jobTracker = JobTracker()

  private var loadJob: Job? = null

  fun delayLoadNext(position: Int) {
    // Cancelling the previous job and waiting 200 ms means only the last call in a quick run of
    // page changes checks for more data.
    loadJob?.cancel()
    loadJob = viewModelScope.launch {
      delay(200)
      withState {
        // Passes only for a position of at least feeds.size - 1, for example with 10 feeds
        // position 9 triggers a load and 8 does not.
        if (it.feeds.size - 2 < position && !it.isNextLoading && it.isNextPage) {
          // 加载下一页
          com.airbnb.mvrx.withState(this@StoryVideoViewModel,
              LoadNextPageLauncher(this@StoryVideoViewModel, AppDispatchers.IO, CoroutineStart.DEFAULT,
                  this@StoryVideoViewModel))
        }
      }
    }
  }

  companion object : MavericksViewModelFactory<StoryVideoViewModel, StoryState> {
    override fun create(viewModelContext: ViewModelContext, state: StoryState): StoryVideoViewModel {
      return StoryVideoViewModel(state, state.from)
    }

    /**
     * resolve story ID 和位置 , 用于区分当前是在哪个story
     *
     * 有可能是不在同一个story的处理
     */
    fun resolveStoryKey(model: StoryVideoViewModel, original: StoryState, page: Int): Pair<String, Int> {
      // page must be a valid index into original.feeds; non-video items fall through to the
      // current story key.
      val item = original.feeds[page] as? RecipeVideoModel

      return when {
        item != null && item.storyId != original.currentStoryId -> {
          val position = original.storys.indexOfFirst {
            it.storyId == item.storyId
          }

          // Example: a video from story B while A is current, with B at index 2 in storys, yields
          // B to 2.
          when (position) {
            -1 -> {
              // 如果在story MAIN 中找不到 , 就用当前的story ID
              original.currentStoryId to original.currentStoryPosition
            }
            else         -> {
              val storyId = original.storys[position].storyId

              // 如果在MAIN中找到了story id
              storyId to position
            }
          }
        }

        else                                                   -> {
          original.currentStoryId to original.currentStoryPosition
        }
      }
    }
  }

  /**
   * -1 means no video matched the initial recipe; InitStoryLauncher replaces it with 0.
   */
  var currentRecipeIndex = -1
  private val loadingLiveData = MutableLiveData<Boolean>()
  internal var loadStartTime: Long = 0
  private var isLoadingNext: Boolean = false

  var pendingPosition: Int = -1
  var currentIndex: Int = 0

  /**
   * 加过的storyId记录
   */
  internal val loadedStories = mutableMapOf<String, Boolean>()
  lateinit var args: StoryAlbumActivity.StoryAlbumActivityArgs

  var storyId: String = ""
  private var recipeId: String = ""

  private val storyList = ArrayList<StoryMainArgs>()

  private val storyCache = ConcurrentHashMap<String, StoryCacheItem>()

  private val pinHelper = PinHelper()

  var recipeDetail: RecipeDetail = RecipeDetail()

  val collectRepository = CollectRepository()

  // 供同包的启动器更新状态
  internal fun updateState(reducer: StoryState.() -> StoryState) = setState(reducer)

  /**
   * Cancels the debounced page load and clears the job tracker so no queued work outlives the view
   * model.
   */
  override fun onCleared() {
    super.onCleared()
    loadJob?.cancel()
    jobTracker.clear()
  }


}
