/*
 * Keeps the page list for a vertical recipe video pager in Mavericks state. initFeeds turns an
 * incoming recipe list into pages, flags the one whose id matches, records it as the current
 * recipe and publishes the list. getAdAndStoryTag then loads an ad and stories at the same time
 * and rewrites only the matching page with them. currentRecipe reads a page by position, and
 * delayLoadNext runs loadNext after a short pause. The index and identity fields are plain mutable
 * properties that these calls read and overwrite; onCleared cancels loadJob and empties feedCache.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import androidx.lifecycle.MutableLiveData
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.draberia.dalsaren.common.core.BaseViewModel
import com.draberia.dalsaren.common.ktx.launchCoroutine
import com.draberia.dalsaren.common.ktx.launchSerialIOState
import com.selrolix.dalsaren.common.isNotInMyRange
import com.selrolix.dalsaren.io.repositories.AdRepository
import com.selrolix.dalsaren.model.prime.RecipeDetail
import com.selrolix.dalsaren.ui.recipe.checklist.PinHelper
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel
import com.selrolix.dalsaren.ui.story.StoryRepository
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import unnamed.CachedResult
import unnamed.FeedCache

class PageVideoViewModel(
    initialState: PageVideoState,
    val recipeId: String
) : BaseViewModel<PageVideoState>(initialState) {
    /**
     * initFeeds sets this to the matched recipe's position; if nothing matches it keeps its
     * previous value, 0 at first.
     */
    var currentIndex: Int = 0
    var loadJob: Job? = null
    var hasLoaded = false
    var lastLoadTime = 0L
    val feedCache = FeedCache()
    var pendingIndex: Int = -1
    val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * Stays -1 until initFeeds finds a recipe whose id matches.
     */
    var selectedIndex: Int = -1
    var currentTitle: String = ""
    var currentId: String = ""
    /**
     * rememberRecipe adds each id here once, in the order it was first seen.
     */
    val seenIds = ArrayList<String>()
    val resultCache = ConcurrentHashMap<String, CachedResult>()
    val pinHelper = PinHelper()
    var recipeDetail = RecipeDetail()
    val collectRepository = CollectRepository()

    override fun onCleared() {
        super.onCleared()
        // Cancelling here stops a pending load from running on after the ViewModel is gone.
        loadJob?.cancel()
        feedCache.clear()
    }

    /**
     * 用于记录当前正在看的菜谱
     */
    fun rememberRecipe(id: String, title: String) {
        currentId = id
        currentTitle = title
        // The current id and title are updated even for a repeat id; only the list insert is
        // skipped.
        if (id in seenIds) {
            return
        }
        seenIds.add(id)
    }


    // 同时加载广告和故事，并更新对应菜谱的页面
    fun getAdAndStoryTag(id: String) {
        launchCoroutine {
            // Both loads start before either await, so they run concurrently and the total wait is
            // the slower of the two.
            val adDeferred =  async { AdRepository.instance.loadAd("recipe", id) }
            val storyDeferred = async { StoryRepository.instance.loadStories(id) }
            val ad =  adDeferred.await()
            val stories = storyDeferred.await().first
            ad?.name
            withState { state ->
                if (state.pages.isEmpty()) return@withState
                // Only the page whose id equals the requested id is replaced; if none matches, the
                // state is set to an unchanged copy of the list.
                val new = state.pages.map {
                    if (id == it.id) {
                        val storyNames = ArrayList(stories.map { it.name })
                        val storyIds = ArrayList(stories.map { it.id })
                        var adImageUrl = ""
                        var adName: String?
                        var adDes: String?
                        var adUrl = ""
                        var adType = ""
                        // 如果有广告信息，则添加到故事列表
                        if (ad != null) {
                            // The ad URL goes into storyIds at the same index as this label, so
                            // the two lists stay aligned.
                            storyNames.add("查看懒饭同款")
                            storyIds.add(ad.url)
                            adImageUrl = ad.image?.squareSmallRes ?: ""
                            adName = ad.name
                            adDes = ad.nameAdj
                            adUrl = ad.url
                            adType = ad.type
                            it.copy(
                                adImageUrl = adImageUrl, adTitle = adName, adDes = adDes,
                                adUrl = adUrl, adType = adType,
                                storyNames = storyNames,
                                storyIds = storyIds
                            )
                        } else {
                            // With no ad, the title and description become empty and the other ad
                            // fields keep their empty defaults, which drops any ad shown before
                            // while the stories are still applied.
                            it.copy(
                                adImageUrl = adImageUrl,
                                adTitle =  "",
                                adDes =  "",
                                adUrl = adUrl, adType = adType,
                                storyNames = storyNames,
                                storyIds = storyIds
                            )
                        }
                    } else it
                }
                setState {
                    copy(
                        pages = new,
                    )
                }
            }
        }
    }

    /**
     * 检索当前推荐列表中对应下标的菜谱
     */
    fun currentRecipe(position: Int, runnable: (RecipeVideoModel) -> Unit) {
        withState { state ->
            if (state.pages.isNotInMyRange(position)) {
                return@withState
            }
            runnable(state.pages[position])
        }
    }

    /**
     * 延时加载下一页面数据
     */
    fun delayLoadNext(position: Int) {
        launchCoroutine {
            delay(200)
            loadNext(position)
        }
    }

    /**
     * 内容流构造器
     *
     * @param recipeList 视频数据
     *
     */
    fun initFeeds(recipeList: List<RecipeVideoModel>, recipeId: String) {
        launchSerialIOState {
            // Each input recipe yields exactly one page, in input order; 10 is only the starting
            // capacity.
            val recipes = ArrayList<RecipeVideoModel>(10).apply {
                recipeList.forEachIndexed { index, recipe ->
                    val isCurrent = if (recipe.id == recipeId) {
                        selectedIndex = index
                        currentIndex = index
                        // recipeList[selectedIndex] is the same recipe as recipe here, because
                        // selectedIndex was just set to index.
                        rememberRecipe(recipeId, recipeList[selectedIndex].name)
                        true
                    } else {
                        false
                    }

                    // Every page gets the same recipeDetail instance.
                    add(recipe.copy(isCurrent = isCurrent, isVisible = true, apiRecipe = recipeDetail))
                }
            }

            val pageIndex = currentIndex

            // The cache is refilled only when it already reports itself valid; otherwise it is
            // left untouched.
            if (feedCache.isValid()) {
                feedCache.clear()
                feedCache.update(-1, pageIndex, recipes)
            }

            // 通知更新
            setState { copy(pages = recipes) }
        }
    }

    companion object : MavericksViewModelFactory<PageVideoViewModel, PageVideoState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: PageVideoState
        ): PageVideoViewModel {
            // The recipe id comes from the incoming state.
            return PageVideoViewModel(state, state.recipeId)
        }

        /**
         * Returning null means this factory supplies no initial state of its own.
         */
        override fun initialState(viewModelContext: ViewModelContext): PageVideoState? {
            return null
        }
    }
}
