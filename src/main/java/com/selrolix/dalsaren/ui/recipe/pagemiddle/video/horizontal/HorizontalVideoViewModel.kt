/*
 * Holds the state behind a horizontally paged list of recipe videos and changes it only by copying
 * the feed list through setState. Selecting a page updates currentIndex and previousIndex, reports
 * the quit of the page left and marks only the chosen page visible. startCurrentVideo or
 * pauseCurrent then set which pages play. Feeds come from initFeeds, loadSingleVideo or
 * loadNextPage, whose results all pass through execute into generateNewState. getAdAndStoryTag
 * then fills ad and tag fields for one recipe.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

import android.annotation.SuppressLint
import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.selrolix.dalsaren.common.isInMyRange
import com.selrolix.dalsaren.common.isNotInMyRange
import com.selrolix.dalsaren.common.core.LanfanViewModel
import com.draberia.dalsaren.common.core.backgroundDispatcher
import com.draberia.dalsaren.common.core.threadPoolDispatcher
import com.selrolix.dalsaren.io.repositories.AdRepository
import com.selrolix.dalsaren.io.repositories.HomeRepository
import com.selrolix.dalsaren.io.repositories.RecipeRepository
import com.selrolix.dalsaren.io.repositories.SearchRepository
import com.selrolix.dalsaren.model.recipe.PinRecipe
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.base.ShareActivityArgs
import com.selrolix.dalsaren.ui.main.story.StoryRepository
import com.selrolix.dalsaren.ui.recipe.checklist.PinHelper
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoTrackSession
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.TrackUtil
import io.reactivex.Observable
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

class HorizontalVideoViewModel(state: HorizontalVideoState) : LanfanViewModel<HorizontalVideoState>(state) {
    companion object :
            MvRxViewModelFactory<HorizontalVideoViewModel, HorizontalVideoState> {

        /**
         * MvRx calls this factory to build the view model from its initial state, so no
         * repositories are passed in and each one is created on first use.
         */
        override fun create(viewModelContext: ViewModelContext, state: HorizontalVideoState): HorizontalVideoViewModel? {
            return HorizontalVideoViewModel(state)
        }
    }

    var shareArgs: ShareActivityArgs? = null
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    var currentIndex = 0
    var currentRecipeId: String = ""
        private set
    /**
     * Starts at -1, so the first selection finds no previous page and reports no quit.
     */
    var previousIndex: Int = -1
        private set
    val scrollRequest = MutableLiveData<Int>() //当滑动到末尾时，请求新数据
    private val storyRepository: StoryRepository by lazy(LazyThreadSafetyMode.NONE) { StoryRepository() }
    private val visitedIds = mutableListOf<String>() // 当前videoList里的历史浏览数
    private val adRepository: AdRepository by lazy(LazyThreadSafetyMode.NONE) { AdRepository() }

    /**
     * Counts distinct ids only, because updateCurrentRecipe and loadSingleVideo add an id only
     * when it is not already in the list.
     */
    val visitedCount: Int
        get() = visitedIds.size

    private var autoPlayEnabled: Boolean = false

    var currentRecipeName: String = ""
        private set

    val pinHelper = PinHelper() // 记录 pin 状态的辅助类

    init {
        ArrayMap<String, Any>()
    }

    /**
     * If currentIndex is out of range of the feeds, it returns without pinning.
     */
    fun updatePin() = withState { state ->
        if (state.feeds.isNotInMyRange(currentIndex)) {
            return@withState
        }

        val model = state.feeds[currentIndex]
        // watchType 为 2 时，需要用户已登录
        if (model.watchType == 2 && !UserRegistry2.isLogin()) {
            return@withState
        }

        pinHelper.pin(model.recipeId, PinRecipe.from(model))
    }

    /**
     * Raising the mute counter on every model makes each copy unequal to the old one, so the new
     * list always differs even when no other field changes.
     */
    fun updateMuteSate() = withState { state ->
        val newList = state.feeds.map { model ->
            model.copy(mute = model.mute + 1)
        }
        setState { copy(feeds = newList) }
    }

    /**
     * Works like updateMuteSate: only the checkControllerVisible counter is raised, on every
     * model.
     */
    fun updateControllerViews() = withState { state ->
        val newList = state.feeds.map { model ->
            model.copy(checkControllerVisible = model.checkControllerVisible + 1)
        }
        setState { copy(feeds = newList) }
    }

    @SuppressLint("CheckResult", "AutoDispose")
    fun updateCollect(recipeId: String, status: Boolean, serverId: Int, isOptimistic: Boolean = false) = withState {
        if (status) addFavRecipe() else deleteFavRecipe()
    }

    /**
     * Sets shouldPause on every model and leaves isVisible unchanged, so the visible page stays
     * selected but paused.
     */
    fun stopAll() = withState {
        setState { copy(feeds = feeds.map { it.copy(shouldPause = true) }) }
    }

    /**
     * 开始播放当前视频
     */
    fun startCurrentVideo() = withState { state ->
        val newList = state.feeds.mapIndexed { index, model ->
            model.copy(
                    isVisible = index == currentIndex,
                    shouldPause = index != currentIndex,
                    resetUi = model.resetUi + 1,
                    mute = model.mute + 1,
                    forceUpdatePlay = model.forceUpdatePlay + 1
            )
        }
        setState { copy(feeds = newList) }
    }

    /**
     * Calls updateIndex before reading state, so previousIndex holds the page being left; for
     * example, moving from 3 to 4 reports the quit for feeds[3] and enters feeds[4].
     */
    fun selectRecipeVideo(
            position: Int,
            sessions: ConcurrentHashMap<String, VideoTrackSession>
    ) {
        shareArgs = null
        LCLogger.d("HorizontalVideoViewModel", "selectRecipeVideo: $position time:${System.currentTimeMillis()}")

        updateIndex(position)
        withState { state ->
            if (state.feeds.isNotInMyRange(position)) return@withState

            val model = state.feeds[position]
            updateCurrentRecipe(model.recipeId, model.name)

            // 埋点：上报上一个视频的退出
            if (state.feeds.isInMyRange(previousIndex)) {
                val previousModel = state.feeds[previousIndex]
                val session = sessions[previousModel.recipeId]

                if (session != null) {
                    val quitDuration = session.quitDuration
                    val sessionData = session.sessionId
                    LCLogger.d("HorizontalVideoViewModel", "trackQuitForVideoDetail-- quitDuration = $quitDuration name = ${previousModel.name} " +
                            "session = $sessionData")
                    // The session holds milliseconds, so 2500 is reported as "2.5" seconds.
                    TrackUtil.trackQuit(previousModel.recipeId, (quitDuration.toFloat() / 1000).toString(), sessionData)
                }
            }

            // 埋点：更新进入时间
            sessions[model.recipeId]?.let { session ->
                sessions[model.recipeId] = session.copy(enterTimestamp = VideoTrackSession.now())
            }

            // With 10 feeds, lastIndex is 9, so positions 7, 8 and 9 ask for more data.
            if (position == state.feeds.lastIndex || position == state.feeds.lastIndex - 1 || position == state.feeds.lastIndex - 2) {
                scrollRequest.postValue(1) //滑动到最后三条之内时，请求新的数据
            }
            // Every model, including the selected one, is left paused here; playback starts only
            // through startCurrentVideo.
            val newList = state.feeds.mapIndexed { index, item ->
                item.copy(
                        isVisible = (index == position),
                        shouldPause = true
                )
            }
            LCLogger.d("HorizontalVideoViewModel", "setState: $position time:${System.currentTimeMillis()}")
            setState { copy(feeds = newList) }
        }
    }

    fun updateIndex(index: Int) {
        previousIndex = currentIndex
        currentIndex = index
    }

    fun refreshExtData(
            recipeId: String,
            nComments: Int,
            nNotes: Int,
            videoUrl: String,
            squareVideo: String,
            watchType: Int,
            nCollects: Int
    ) = withState { state ->
        val newList = state.feeds.map { model ->
            val nameEquals = recipeId == model.recipeId
            // Only models whose recipeId matches take the new values; if several share the id, all
            // of them are updated.
            model.copy(
                    nComments = if (nameEquals) nComments else model.nComments,
                    nNotes = if (nameEquals) nNotes else model.nNotes,
                    videoUrl = if (nameEquals) videoUrl else model.videoUrl,
                    squareVideo = if (nameEquals) squareVideo else model.squareVideo,
                    refreshWatchType = model.refreshWatchType + if (nameEquals) 1 else 0,
                    watchType = if (nameEquals) watchType else model.watchType,
                    nCollects = if (nameEquals) nCollects else model.nCollects
            )
        }
        setState { copy(feeds = newList) }
    }

    fun updateCurrentRecipe(id: String, name: String) {
        currentRecipeId = id
        currentRecipeName = name
        if (!visitedIds.contains(id))
            visitedIds.add(id)
    }

    fun preloadVideo(recipeId: String) {
        withState { }
    }

    fun pauseCurrent() {
        // Checks currentIndex first, but once it is in range, every model is hidden and paused,
        // not just the current one.
        withState { state ->
            if (state.feeds.isNotInMyRange(currentIndex)) return@withState
            val newList = state.feeds.mapIndexed { index, model ->
                model.copy(
                        isVisible = false,
                        shouldPause = true,
                        forceUpdatePlay = model.forceUpdatePlay + 1
                )
            }
            setState { copy(feeds = newList) }
        }
    }

    /**
     * A null or empty cursor means there is no further page, so nothing is requested; a type not
     * listed below also does nothing.
     */
    fun loadNextPage(type: String) = withState { state ->
        if (state.cursor.isNullOrEmpty()) {
            return@withState
        } else {
            when (type) {
                "collect_search_result" -> {
                    // Each branch maps its response to a pair of video models and the next cursor,
                    // and passes it to generateNewState with false, which the first loads never
                    // use.
                    SearchRepository.getInstance()
                            .search(state.cursor, 15, state.searchKey)
                            .map { response -> response.recipes.map { RecipeVideoModel.from(it) } to response.cursor }
                            .execute { generateNewState(false, it) }
                }
                "home_category" -> {
                    HomeRepository.instance
                            .getHomeCategory(state.flowId, state.cursor)
                            .map { response -> response.recipes.map { RecipeVideoModel.from(it) } to response.cursor }
                            .execute { generateNewState(false, it) }
                }
                "page_collect" -> {
                    RecipeRepository.getInstance()
                            .getPageCollect(state.cursor, 15)
                            .map { response -> response.recipes.map { RecipeVideoModel.from(it) } to response.cursor }
                            .execute { generateNewState(false, it) }
                }
                "home_feed" -> {
                    HomeRepository.instance
                            .getHomeFeed(state.cursor)
                            .map { response -> response.recipes.map { RecipeVideoModel.from(it) } to response.cursor }
                            .execute { generateNewState(false, it) }
                }
            }
        }

    }

    /**
     * Resets the position to the single page this load produces and records the id as visited
     * before the request starts.
     */
    fun loadSingleVideo(recipeId: String) {
        currentIndex = 0
        currentRecipeId = recipeId
        if (!visitedIds.contains(recipeId))
            visitedIds.add(recipeId)
        loading.postValue(true)
        withState {
            RecipeRepository.getInstance()
                    .getRecipe(recipeId)
                    .map { recipe -> listOf(RecipeVideoModel.from(recipe)) to null }
                    .execute { recipes ->
                        if (recipes !is Loading) loading.postValue(false)
                        this.generateNewState(true, recipes)
                    }

        }

        getAdAndStoryTag(recipeId)
    }

    /**
     * Wrapping the list in Observable.just lets a list the caller already has go through execute
     * and generateNewState the same way as loaded pages, keeping the cursor from the current
     * state.
     */
    fun initFeeds(recipeId: String, videos: List<RecipeVideoModel>) {
        withState { state ->
            Observable
                    .just(videos)
                    .map { list ->
                        list.map { model ->
                            val isCurrent = model.recipeId == recipeId
                            // Only models matching recipeId become visible; if none matches, none
                            // is visible.
                            model.copy(isVisible = isCurrent)
                        } to state.cursor
                    }
                    .execute { generateNewState(true, it) }
        }

        getAdAndStoryTag(recipeId)
    }

    suspend fun getPin(recipeId: String): Boolean {
        // isPinned runs on threadPoolDispatcher, and the caller suspends until it returns.
        return withContext(threadPoolDispatcher) {
            pinHelper.isPinned(recipeId)
        }
    }

    /**
     * Fetches the ad and then the first page of stories in sequence on backgroundDispatcher, and
     * writes both into every model with this recipeId.
     */
    fun getAdAndStoryTag(recipeId: String) {
        launch(backgroundDispatcher) {
            val ad = adRepository.getAd("recipe", recipeId)
            val (stories, _) = storyRepository.getStoryPaged(recipeId, null)
            LCLogger.d("HorizontalVideoViewModel", "ad = ${ad?.name}")
            withState { state ->
                if (state.feeds.isEmpty()) return@withState
                val newList = state.feeds.map { model ->
                    // 与 recipeId 对应的 model
                    if (recipeId == model.recipeId) {
                        // A null ad clears all five ad fields to empty strings instead of leaving
                        // the old values.
                        val newModel = if (ad == null) {
                            model.copy(adIconUrl = "", adText = "", adSlogan = "", adActionUrl = "", adType = "")
                        } else {
                            // A missing image or square resource also gives an empty icon URL.
                            model.copy(adIconUrl = ad.image?.squareSmallRes
                                    ?: "", adText = ad.name, adSlogan = ad.nameAdj, adActionUrl = ad.url, adType = ad.type)
                        }
                        // An empty story list leaves the model's existing tags and tagIds as they
                        // are.
                        if (stories.isNotEmpty()) {
                            return@map newModel.copy(tags = stories.map { it.name }, tagIds = stories.map { it.id })
                        }

                        return@map newModel
                    }

                    return@map model
                }
                setState { copy(feeds = newList) }
            }
        }
    }

    private fun deleteFavRecipe() {
        launch { }
    }

    /**
     * The reducer only receives the model at currentIndex; nothing it does is passed to setState.
     */
    fun currentRecipe(reducer: RecipeVideoModel.() -> Unit) {
        withState { state ->
            if (state.feeds.isNotInMyRange(currentIndex)) return@withState
            reducer.invoke(state.feeds[currentIndex])
        }
    }

    private fun addFavRecipe() {
        launch { }
    }

    fun isAutoPlayEnabled() = autoPlayEnabled

    fun setAutoPlayEnabled(enabled: Boolean) {
        autoPlayEnabled = enabled
    }
}
