/*
 * Drives a vertical recipe-video feed: it loads pages of video recipes from HomeRepository into
 * the MvRx state and publishes UI values through Wwwwwwwwwwww holders. loadData picks between the
 * first-page load and the cursor-based page load. The caller must feed the next cursor back
 * through setCursorValue. showRecipe builds an ordered, de-duplicated list of recipe ids that
 * selectRecipe and the scroll position index into. Favorite changes go to the local database and
 * post an app-wide event, while viewed, shared and play-duration reports go to RecipeRepository
 * tied to this view model's lifecycle.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video

import Wwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkk

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwww.Wwwwwwwwwwww
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2

import android.graphics.Bitmap

import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.app.common.core.Tuple5
import com.app.common.core.event.AppEvent
import com.app.common.core.event.AppEventBus
import com.app.common.core.mvrx.MvRxViewModel
import com.app.common.data.db.LCAppDatabase
import com.app.common.data.platform.AppPlatRecipe
import com.app.common.data.repository.RecipeRepository
import com.app.common.home.repository.HomeRepository
import com.app.common.util.ImageScaler
import com.app.common.util.SchedulerProvider
import com.app.common.util.bitmapToBytes
import com.app.common.util.copyBitmap
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDisposable

import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.model.recipe.FavoriteRecipe
import com.selrolix.dalsaren.model.recipe.RecipeCommentWrapper
import com.selrolix.dalsaren.model.recipe.DraroDorWrapper
import com.selrolix.dalsaren.model.recipe.ShareData
import com.selrolix.dalsaren.model.recipe.TrendingRecipeRecommendation
import com.selrolix.dalsaren.shareloginlib.Share

class VideoViewModel(state: VideoState) : MvRxViewModel<VideoState>(state) {

    /**
     * Handed out as the same instance by getPlayPositionsMap, so callers that read or write it all
     * share one map keyed by recipe id.
     */
    private val playPositionsMap = Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<String, Long>()

    /**
     * Feed order of recipe ids, grown only by showRecipe; its indexes are what currentIndex and
     * the scroll position refer to.
     */
    private val recipeIdsList = ArrayList<String>()

    private var filter = ""

    /**
     * Only setCursorValue changes it; the load methods put nextCursor into state and never write
     * it here.
     */
    private var cursor = ""

    /**
     * Set by favoriteRecipe just before addFavorite or removeFavorite, which read it instead of
     * taking a parameter.
     */
    private var favoriteId = ""

    // 当前播放位置
    private var currentIndex = 0

    var isPlaying = false

    private val _refreshing = Wwwwwwwwwwww<Boolean>()
    private val _currentVideo = Wwwwwwwwwwww<RecipeVideoModel>()
    private val _favoriteState = Wwwwwwwwwwww<Boolean>()
    private val _shareVideo = Wwwwwwwwwwww<RecipeVideoModel>()
    private val _recipeDetail =
        Wwwwwwwwwwww<Tuple5<ApiRecipe, RecipeCommentWrapper, DraroDorWrapper, TrendingRecipeRecommendation, ShareData>>()
    private val _commentState = Wwwwwwwwwwww<Pair<String, Int>>()
    /**
     * The repository reports below are bound to this scope through autoDisposable, so they end
     * with this view model's lifecycle.
     */
    private val lifeScope = AndroidLifecycleScopeProvider.from(this)
    private val _loadingMore = Wwwwwwwwwwww<Boolean>()
    private val _scrollPosition = Wwwwwwwwwwww<Int>()

    fun getCurrentVideoValue(): Wwwwwwwwwwww<RecipeVideoModel> = _currentVideo

    fun getShareVideoValue(): Wwwwwwwwwwww<RecipeVideoModel> = _shareVideo

    fun getRefreshingState(): Wwwwwwwwwwww<Boolean> = _refreshing

    fun getCommentStateValue(): Wwwwwwwwwwww<Pair<String, Int>> = _commentState

    fun getFavoriteStateLiveData(): Wwwwwwwwwwww<Boolean> {
        return _favoriteState
    }

    fun getRecipeDetailLiveData(): Wwwwwwwwwwww<Tuple5<ApiRecipe, RecipeCommentWrapper, DraroDorWrapper, TrendingRecipeRecommendation, ShareData>> =
        _recipeDetail

    fun getLoadingMoreState(): Wwwwwwwwwwww<Boolean> = _loadingMore

    fun getScrollPositionLiveData(): Wwwwwwwwwwww<Int> = _scrollPosition

    /**
     * A refresh or an empty cursor loads the first page with the current filter; otherwise the
     * stored cursor continues the feed. With refresh false and cursor "", it still goes to
     * loadVideos.
     */
    fun loadData(refresh: Boolean) {
        Wwwwwwwwwwwwwwwwwwwwwwwww { _ ->
            if (refresh || cursor.isEmpty()) {
                loadVideos(refresh, filter)
            } else {
                loadMoreVideos(refresh, filter, cursor)
            }
        }
    }

    /**
     * The published index is the sum, so position 3 with offset 1 posts 4.
     */
    fun updatePosition(position: Int, offset: Int = 0) {
        launch {
            _scrollPosition.value = position + offset
        }
    }

    fun setFilterValue(value: String) {
        filter = value
    }

    fun markRecipeViewed(recipeId: String) {
        RecipeRepository.instance.markViewed(recipeId)
            .autoDisposable(lifeScope)
            .QQOOOOOOOOO()
    }

    fun markRecipeShared(recipeId: String) {
        RecipeRepository.instance.markShared(recipeId)
            .autoDisposable(lifeScope)
            .QQOOOOOOOOO()
    }

    fun setCursorValue(value: String) {
        cursor = value
    }

    fun setCurrentIndexValue(index: Int) {
        currentIndex = index
    }

    fun changeFilter(id: String, name: String) {
        // runs on a background dispatcher
        launch(Kkkkkkkkkkkkkkk.AP()) {
            // The filter is stored before loading so later loadData calls keep using the new id;
            // the name argument is not read.
            filter = id
            loadVideos(true, id)
        }
    }

    /**
     * Each result is reduced to a Pair of its first value and the response's nextCursor, and
     * execute copies the request into videosRequest together with the refresh flag.
     */
    private fun loadVideos(refresh: Boolean, filter: String) {
        val single = HomeRepository.instance
            .getVideoRecipes(filter)
            .Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(SchedulerProvider.scheduler())
            .Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(SchedulerProvider.scheduler())
            .Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww {
                Pair(it.first, it.second.nextCursor)
            }
        single.execute {
            copy(videosRequest = it, isRefresh = refresh)
        }
    }

    fun getCurrentIndexValue(): Int {
        return currentIndex
    }

    /**
     * Stores the recipe in favoriteId with the current time, then posts an add event so other
     * listeners of AppEventBus learn of the change.
     */
    private fun addFavorite() {

        LCAppDatabase.getInstance().favoriteRecipeDao().addRecord(
            FavoriteRecipe(
                favoriteId,
                System.currentTimeMillis()
            )
        )
        AppEventBus.get().postAdd(AppEvent(262147, 1))
    }

    /**
     * Builds a FavoriteRecipe with the same id and a fresh timestamp for the DAO delete, then
     * posts the matching remove event.
     */
    private fun removeFavorite() {
        LCAppDatabase.getInstance().favoriteRecipeDao().deleteRecord(
            FavoriteRecipe(
                favoriteId,
                System.currentTimeMillis()
            )
        )
        AppEventBus.get().postRemove(AppEvent(262147, 1))
    }

    fun getCursorValue(): String {
        return cursor
    }

    fun getRecipeCount(): Int {
        return recipeIdsList.size
    }

    fun getPlayPositionsMap(): Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<String, Long> {
        return playPositionsMap
    }

    /**
     * indexOf gives -1 when the id was never added by showRecipe.
     */
    fun selectRecipe(recipeId: String) {
        launch {
            currentIndex = recipeIdsList.indexOf(recipeId)
        }
    }

    fun reportPlayDuration(recipeId: String, duration: Long) {
        RecipeRepository.instance.reportPlayDuration(recipeId, duration)
            .autoDisposable(lifeScope)
            .QQOOOOOOOOO()
    }

    fun favoriteRecipe(recipeId: String, favorite: Boolean) {
        launch {
            // Must come before the add or remove call, since both read favoriteId.
            favoriteId = recipeId
            if (favorite) {
                addFavorite()
            } else {
                removeFavorite()
            }
            _favoriteState.value = favorite
        }
    }

    /**
     * New ids are appended in list order and ids already known are skipped. With [b] stored and a
     * list of a then b, the list becomes [b, a].
     */
    fun showRecipe(recipeId: String, list: List<RecipeVideoModel> = emptyList()) {
        launch {
            // 重复数据过滤
            for (video in list) {
                if (!recipeIdsList.contains(video.id)) {
                    // 不存在数据
                    recipeIdsList.add(video.id)
                }
            }
            // Posts the recipe's index in the merged list; with [b, a] and id a this is 1, and an
            // unknown id gives -1.
            _scrollPosition.value = recipeIdsList.indexOf(recipeId)
        }
    }

    /**
     * The thumbnail is a 50 by 50 scaled copy of the bitmap, while imageData carries the full
     * bitmap.
     */
    fun createShare(item: RecipeVideoModel, noteBt: Bitmap): Share {
        // Null until recipe detail has been posted, in which case path and weappId fall back to
        // empty strings.
        val data = _recipeDetail.value?.fifth
        return Share(
            item.name,
            item.recipeAd,
            item.url,
            bitmapToBytes(ImageScaler.scale(copyBitmap(noteBt), 50, 50)),
            path = data?.path ?: "",
            weappId = data?.weappId ?: "",
            imageUrl = item.imageUrl,
            imageData = bitmapToBytes(noteBt),
            type = "recipe"
        )
    }

    /**
     * Same mapping and state update as loadVideos, but the request starts from the given cursor.
     */
    private fun loadMoreVideos(refresh: Boolean, filter: String, cursor: String) {
        val single = HomeRepository.instance
            .getMoreVideoRecipes(cursor, filter)
            .Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(SchedulerProvider.scheduler())
            .Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww {
                Pair(it.first, it.second.nextCursor)
            }
        single.execute {
            copy(videosRequest = it, isRefresh = refresh)
        }
    }

    /**
     * MvRx calls create with the initial VideoState to build each instance.
     */
    companion object : MvRxViewModelFactory<VideoViewModel, VideoState> {
        override fun create(viewModelContext: ViewModelContext, state: VideoState): VideoViewModel {
            return VideoViewModel(state)
        }
    }
}
