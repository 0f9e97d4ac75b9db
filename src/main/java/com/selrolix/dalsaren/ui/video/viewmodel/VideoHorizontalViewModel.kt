/*
 * Keeps the collect state of one recipe for a horizontal video screen and changes it through
 * RecipeRepository. updateCollect sends the new state on a serial IO coroutine. Only when that
 * call succeeds does it update `collected`, add or delete a local favorite record with a matching
 * badge change, post the value to both LiveData streams and broadcast update events.
 * refreshCollected reloads the state, but only when LCConstants.isFirDevBuild() is true.
 */
package com.selrolix.dalsaren.ui.video.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jeremyliao.liveeventbus.LiveEventBus
import com.draberia.dalsaren.common.ktx.launchSerialIO
import com.draberia.dalsaren.common.ui.BaseViewModel
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.common.badgenumber.BadgeNumber
import com.selrolix.dalsaren.common.badgenumber.BadgeNumberTreeManager
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.io.repositories.RecipeRepository
import com.selrolix.dalsaren.model.recipe.FavoriteRecipe
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import com.selrolix.dalsaren.persistence.sqlitedb.recipeDataBase
import com.selrolix.dalsaren.ui.main.flow.CollectEvent
import com.selrolix.dalsaren.ui.main.home.UpdateHomeBadgesEvent
import com.selrolix.dalsaren.ui.user.checkLogin
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.dalsaren.util.ioContext

class VideoHorizontalViewModel : BaseViewModel() {

    lateinit var recipeId: String
    var recipeImageUrl: String? = null
    lateinit var collectTag: String

    //列表中的标记，接收事件是判断是否收藏
    lateinit var flowId: String
    var collectCount: Int = 0
    /**
     * Last state the repository confirmed; it is written from IO coroutines, not the main thread.
     */
    var collected = false

    var liveCurrentPinState = MutableLiveData<Boolean>()

    private val collectedLiveData = MutableLiveData<Boolean>()

    /**
     * Read-only views of the private streams; both get the same value after a successful update.
     */
    val collectedLive: LiveData<Boolean> = collectedLiveData

    private val favoriteLiveData = MutableLiveData<Boolean>()

    val favoriteLive: LiveData<Boolean> = favoriteLiveData

    /**
     * The position and tag are used only for tracking, and only when collecting.
     */
    @SuppressLint("CheckResult")
    fun updateCollect(recipeId: String, collect: Boolean, position: Int, flowId: String,  tag: String) {
        // When checkLogin() is false, nothing is sent and no state changes.
        if (!checkLogin()) return

        launchSerialIO(ioContext) {
            val success = RecipeRepository.getInstance().setCollect(recipeId, collect)
            if (success) {
                // This runs only after a successful call, so a failed request leaves the field,
                // the database, the badges and the LiveData unchanged.
                collected = collect
                if (collect) {
                    TrackUtil.trackRecipeCollect(recipeId, "", tag, position)
                    addFavorite(recipeId)
                } else {
                    removeFavorite(recipeId)
                }
                // postValue is used because this code runs on the IO context.
                collectedLiveData.postValue(collected)
                favoriteLiveData.postValue(collected)
                // An empty flowId skips the list event, while the badge and key events are still
                // posted.
                if (flowId.isNotEmpty()) {
                    EventBus.instance.postEvent(CollectEvent(flowId, recipeId, -1, collect))
                }
                EventBus.instance.postEvent(UpdateHomeBadgesEvent())
                LiveEventBus.get<Boolean>("KEY_COLLECT_UPDATE").post(true)
            }
        }
    }

    fun refreshCollected(recipeId: String) {
        // An empty id returns at once, so no query is made and collected stays as it is.
        if (recipeId.isEmpty()) {
            return
        }
        if (LCConstants.isFirDevBuild()) {
            launchSerialIO {
                collected = RecipeRepository.getInstance().isNoteCollected(recipeId)
                collectedLiveData.postValue(collected)
            }
        }
    }
    /**
     * Deletes the record built from the id and the current time, then lowers the badge by one;
     * updateCollect calls it from its IO coroutine.
     */
    fun removeFavorite(recipeId: String) {
        val recipe =
            FavoriteRecipe(recipeId, System.currentTimeMillis())
        recipeDataBase.favoriteRecipeDao().deleteRecord(recipe)
        BadgeNumberTreeManager.instance.decreaseBadgeNumber(BadgeNumber(327681, 1))
    }

    /**
     * Mirrors removeFavorite: it stores the record and raises the same badge by one.
     */
    fun addFavorite(recipeId: String) {
        val recipe =
            FavoriteRecipe(recipeId, System.currentTimeMillis())
        recipeDataBase.favoriteRecipeDao().addRecord(recipe)
        BadgeNumberTreeManager.instance.increaseBadgeNumber(BadgeNumber(327681, 1))
    }
}
