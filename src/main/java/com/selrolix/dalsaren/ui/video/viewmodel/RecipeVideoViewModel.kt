/*
 * Backs a swipeable recipe video pager. It holds the list of video models and the current play
 * position. It reports how long the video just left was watched. When the user reaches the last
 * item, it fetches the next page from one of four sources chosen by `from`. Callers are expected
 * to call saveVideoArgs and initFeeds before swipePosition, since paging reads the saved cursor,
 * source and mode, and swipe handling indexes into recipeList. Page subscriptions are collected in
 * a CompositeDisposable that is cleared when the ViewModel is cleared, and the MutableLiveData
 * fields carry UI events to observers.
 */
package com.selrolix.dalsaren.ui.video.viewmodel

import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData

import com.draberia.dalsaren.common.net.http.HttpState
import com.draberia.dalsaren.common.ui.BaseViewModel
import com.selrolix.dalsaren.io.repositories.HomeRepository
import com.selrolix.dalsaren.io.repositories.RecipeRepository
import com.selrolix.dalsaren.io.repositories.SearchRepository
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.home.BaseFeed
import com.selrolix.dalsaren.model.home.RecipeFeed
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoArgs
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoTrackSession
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.dalsaren.util.getMainThreadScheduler

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.concurrent.ConcurrentHashMap

import kotlin.LazyThreadSafetyMode

@Keep
class RecipeVideoViewModel : BaseViewModel() {

    companion object {
        private const val TAG = "RecipeVideoViewModel"
    }

    /**
     * Paging cursor for the next page. When it is null or empty, requirePageNext stops loading
     * more pages. Each successful page replaces it with the cursor the repository returned.
     */
    var cursor: String? = null

    /** 记录点击进入时间  */
    var entryTime: Long = 0

    /** 是否是定义列表展示  */
    var isList = false

    /** 当前是否展开步骤  */
    var isStepsExpanded = false
        get() = liveShowDetail.value?.second == true
        set(value) {
            field = value
            // The getter reads the flag back from liveShowDetail, so this pair is the value that
            // counts. It keeps the current title, or "" when nothing was set yet. Assigning
            // `value` directly means the setter must run on the main thread.
            liveShowDetail.value = Pair(liveShowDetail.value?.first ?: "", value)
        }

    /** 视频是否正在播放  */
    var isVideoPlaying = false

    var isVideoStop = false

    /** 是否点击了视频中的故事tag  */
    var liveTouchStoryTag = false

    var mCurrentChildPosition = 0

    /** 当前播放的位置  */
    var playPosition = 0

    var isFirstPlay = true

    /*** 上一次的索引  */
    var previousPosition = -1

    /** 当前切换的视频的id  */
    var currentRecipeId = ""

    var currentModeName = ""

    /**
     * Keyed by recipeId. selectRecipeVideo reads the session of the video being left to get its
     * longest play time and session id.
     */
    val videoTrackMap = ConcurrentHashMap<String, VideoTrackSession>()

    /**
     * A set, so swiping back to a recipe already seen does not raise the count returned by
     * getExitRecipeViewCounts.
     */
    private val browseRecipeList = mutableSetOf<String>()

    private fun addBrowseRecipeId(model: RecipeVideoModel) {
        browseRecipeList.add(model.recipeId)
        currentModeName = model.name
        currentRecipeId = model.recipeId
    }

    var liveCurrentPinState: MutableLiveData<Boolean> = MutableLiveData()

    var liveCollectState: MutableLiveData<Boolean> = MutableLiveData()

    var liveShowCollectSnackBar: MutableLiveData<Triple<String, String, Boolean>> = MutableLiveData()

    val liveOnBackPressed: MutableLiveData<Int> = MutableLiveData()

    val liveControllerPlayState: MutableLiveData<Boolean> = MutableLiveData()

    var liveShowDetail: MutableLiveData<Pair<String, Boolean>> = MutableLiveData()

    /**
     * Created on the first disposeOnClear call, without locking.
     */
    private val disposables by lazy(LazyThreadSafetyMode.NONE) {
        CompositeDisposable()
    }

    /**
     * Returns the same Disposable so it can end a subscribe chain.
     */
    fun Disposable.disposeOnClear(): Disposable {
        disposables.add(this)
        return this
    }

    override fun onCleared() {
        super.onCleared()
        // clear disposes every tracked subscription, so a page result arriving after this is
        // dropped.
        disposables.clear()
    }

    val liveRecipeDetailShareAction = MutableLiveData<String>()

    val livePinAction = MutableLiveData<String>()

    val livePreloadVideo = MutableLiveData<String>()

    /** 背景透明度  */
    val liveBackgroundAlpha: MutableLiveData<Float> = MutableLiveData(1f)

    /**
     * Only this class posts; observers get the read-only pageNextLiveData, which fires after new
     * items are appended to recipeList.
     */
    private val _pageNextMutableLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val pageNextLiveData: LiveData<Boolean> = _pageNextMutableLiveData

    /** 保存数据源  */
    val recipeList: MutableList<RecipeVideoModel> = mutableListOf()

    var recipeId = ""

    var from = ""

    var searchKey = ""

    /** 首页分类的flowId  */
    var flowId = ""

    /** Set while a next-page request is pending. */
    private var isPageLoading = false

    /** 根据距离最后的条数，判断是不是最后一条数据，如果是的话，去预加载下一页数据  */
    private fun requirePageNext(playPosition: Int) {
        // This runs before the mode checks, so every swipe is recorded even outside list mode.
        // playPosition must be a valid index, or get throws.
        addBrowseRecipeId(recipeList.get(playPosition))
        if (!isList) {
            return
        }
        if (cursor.isNullOrEmpty()) {
            return
        }
        // True only on the last item. With 10 items, position 8 gives 10 > 10, which is false.
        // Position 9 gives 11 > 10, which is true.
        val index = playPosition + 2 > recipeList.size
        // 如果是最后一条了
        if (index && !isPageLoading) {
            LCLogger.d("dev_debug", "\u53bb\u52a0\u8f7d\u4e0b\u4e00\u9875\u7684\u6570\u636e")
            loadNextPage()
        }
    }

    /*** 加载下一页数据  */
    private fun loadNextPage() {
        // An unrecognised `from` yields null, so no request is made and isPageLoading stays false.
        val provider: Observable<ArrayList<RecipeVideoModel>>? = when {
            from == "home_feed" -> {
                HomeRepository.instance.getDefaultHomeFeed(cursor ?: "").map { pair ->
                    val data: List<BaseFeed> = pair.first
                    val cursor: Cursor = pair.second
                    val result = ArrayList<RecipeVideoModel>()
                    // The cursor is updated inside map, before observeOn, so it already changes
                    // before the items reach the main thread.
                    this.cursor = cursor.nextCursor
                    for (feed in data) {
                        if (feed is RecipeFeed) {
                            result.add(RecipeVideoModel.fromApiRecipe(feed.data))
                        }
                    }
                    result
                }
            }

            from == "home_category" -> {
                HomeRepository.instance.getCategoryRecipes(flowId, cursor ?: "").map { pair ->
                    val data: List<BaseFeed> = pair.first
                    val cursor: Cursor = pair.second
                    val result = ArrayList<RecipeVideoModel>()
                    this.cursor = cursor.nextCursor
                    for (feed in data) {
                        if (feed is RecipeFeed) {
                            result.add(RecipeVideoModel.fromApiRecipe(feed.data))
                        }
                    }
                    result
                }
            }

            from == "page_collect" -> {
                // This source receives the cursor as is, possibly null, with a page size of 15,
                // while the others substitute "".
                RecipeRepository.getInstance().getCollectedRecipes(cursor, 15).map {
                    val recipes: List<ApiRecipe> = it.first
                    val cursor: String = it.second
                    val result = ArrayList<RecipeVideoModel>()
                    this.cursor = cursor
                    for (recipe in recipes) {
                        // Items loaded from the collected list are marked collected, unlike the
                        // other sources.
                        result.add(RecipeVideoModel.fromApiRecipe(recipe).copy(isCollected = true))
                    }
                    result
                }
            }

            from == "collect_search_result" -> {
                SearchRepository.instance.getRecipePage(cursor ?: "", 15, searchKey).map {
                    val recipes = it.first
                    val cursor: String? = it.second
                    val result = ArrayList<RecipeVideoModel>()
                    this.cursor = cursor
                    for (recipe in recipes) {
                        result.add(RecipeVideoModel.fromApiRecipe(recipe))
                    }
                    result
                }
            }

            else -> null
        }
        // Set before subscribing, so repeated swipes onto the last item do not start a second
        // request.
        isPageLoading = provider != null
        // Results are delivered on the main thread, where recipeList is appended and
        // pageNextLiveData is posted.
        provider?.observeOn(getMainThreadScheduler())?.subscribe({
            isPageLoading = false
            // An empty page appends nothing and posts no signal, but the cursor was still advanced
            // in map.
            if (it.isNotEmpty()) {
                recipeList.addAll(it)
                _pageNextMutableLiveData.postValue(true)
            }
        }, {
            // Clearing the flag on error lets the next swipe to the last item retry with the
            // unchanged cursor.
            isPageLoading = false
            LCLogger.d(TAG, "loadNextPage failed: ${it.message}")
        })?.disposeOnClear()
    }

    /** 结束上一个视频的浏览，并上报其停留时长  */
    private fun selectRecipeVideo() {
        val index = previousPosition
        // -1 means no earlier video, as on the first swipe.
        if (index == -1) {
            return
        }
        val model: RecipeVideoModel = recipeList[index]
        // A video without a tracking session is not reported.
        val session = videoTrackMap.get(model.recipeId) ?: return
        val durationMillis = session.longestPlay
        val sessionId = session.id
        LCLogger.d(
            TAG, "trackQuitForVideoDetail-- quitDuration = $durationMillis name = ${model.name} session = $sessionId"
        )
        // The duration is sent in seconds as text. For example, a longestPlay of 4500 becomes
        // "4.5".
        TrackUtil.storeEventData(model.recipeId, (durationMillis * 1F / 1000).toString(), sessionId)
    }

    /*** 初始化对应注入的数据集
     *
     * @param recipeId 进入的菜谱的Id
     * @param recipeList 列表数据
     */
    fun initFeeds(
        recipeId: String, recipeList: List<RecipeVideoModel>
    ) {
        this.recipeId = recipeId
        // The contents are replaced in place, so holders of recipeList keep a valid reference.
        this.recipeList.clear()
        this.recipeList.addAll(recipeList)
    }

    /*** 加载单个数据  */
    fun loadSingleVideo(recipeId: String): LiveData<HttpState<ApiRecipe>> {
        // The builder runs when the LiveData becomes active and emits a single HttpState for the
        // request.
        return liveData {
            val recipe = RecipeRepository.getInstance().getRecipe(recipeId)
            emit(recipe)
        }
    }

    fun getExitRecipeViewCounts(): Int {
        return browseRecipeList.size
    }

    /*** 保存参数数据  */
    fun saveVideoArgs(videoArgs: VideoArgs) {
        cursor = videoArgs.cursor
        recipeId = videoArgs.recipeId
        from = videoArgs.from
        searchKey = videoArgs.searchKey
        flowId = videoArgs.flowId
        // isList decides whether swipes may trigger next-page loading at all.
        isList = videoArgs.isList
    }

    /** 根据滑动到的位置进行对应的逻辑处理 */
    fun swipePosition(currentPosition: Int) {
        // The old playPosition must be copied first, because selectRecipeVideo reports the video
        // at previousPosition before playPosition moves to the new one.
        previousPosition = playPosition
        // 结束上一个视频的选中时间并上报
        selectRecipeVideo()
        playPosition = currentPosition
        requirePageNext(currentPosition)
    }
}
