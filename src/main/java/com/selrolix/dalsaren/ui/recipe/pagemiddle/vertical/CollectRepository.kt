/*
 * Applies a favorite or unfavorite request for a recipe, and only after the server accepts it does
 * the change spread. updateCollect first requires a logged-in user and a successful
 * RecipeRepository update. It then mirrors the change into the local favorites table, adjusts the
 * favorites badge, posts the bean to collectUpdates and sends events on two buses. A false return
 * means that nothing local was changed or announced.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import com.jeremyliao.liveeventbus.LiveEventBus
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.io.repositories.RecipeRepository
import com.selrolix.dalsaren.model.recipe.FavoriteRecipe
import com.selrolix.dalsaren.persistence.sqlitedb.lcDataBase
import unnamed.AnalyticsTracker
import unnamed.BadgeManager
import unnamed.BadgeNumber
import unnamed.CollectMessageEvent
import unnamed.CollectStateBean
import unnamed.CollectSuccessEvent
import unnamed.FavoriteRecipeIds
import unnamed.LoginChecker
import unnamed.PrimeConfig

class CollectRepository {

    private val mutableCollect = MutableLiveData<CollectStateBean>()
    /**
     * Observers read the posted CollectStateBean here. It is the same instance as mutableCollect,
     * so every successful updateCollect reaches them.
     */
    val collectUpdates: MutableLiveData<CollectStateBean> = mutableCollect

    @SuppressLint("CheckResult")
    suspend fun updateCollect(bean: CollectStateBean, pageName: String) : Boolean{
        if (!LoginChecker.isLoggedIn()) {
            return false
        }
        // The remote update is awaited first. Local records, the badge and the events are touched
        // only after it reports success, so a failed request leaves them as they were.
        val isSuccess = RecipeRepository.instance.updateCollectState(bean.recipeId, bean.isCollected)
        if (!isSuccess) {
            return false
        } else {
            if (bean.isCollected) {
                // 记录登记数据
                AnalyticsTracker.trackCollect(bean.recipeId, "", pageName, bean.analyticsParam)
                lcDataBase().favoriteRecipeDao()
                        .addRecord(
                                FavoriteRecipe(
                                        bean.recipeId,
                                        System.currentTimeMillis()
                                )
                        )
                // 收藏角标 +1
                BadgeManager.instance.update(BadgeNumber(327681, 1))
            } else {
                //取消收藏
                lcDataBase().favoriteRecipeDao()
                        .deleteRecord(
                                FavoriteRecipe(
                                        bean.recipeId,
                                        System.currentTimeMillis()
                                )
                        )
                // 收藏角标 -1，最小为 0
                val badgeManager = BadgeManager.instance
                // The read-modify-write of the badge row is locked on the BadgeManager instance,
                // so concurrent removals cannot interleave. If no row exists for 327681, nothing
                // changes. A stored count of 0 would become -1 and is clamped back to 0.
                synchronized(badgeManager) {
                    val dao = badgeManager.badgeNumberDao()
                    val badge = dao.load(327681)
                    if (badge != null) {
                        badge.count--
                        if (badge.count <= 0) {
                            badge.count = 0
                        }
                        dao.update(badge)
                    }
                }
            }
        }
        // postValue is used because this suspend function may resume off the main thread;
        // observers receive the bean later on the main thread.
        mutableCollect.postValue(bean)
        // The message event goes out only when the bean carries a non-empty key. The success event
        // and the KEY_COLLECT_UPDATE post below are sent on every successful update.
        if (bean.messageKey.isNotEmpty()) {
            EventBus.bus
                    .send(
                            CollectMessageEvent(
                                    bean.messageKey,
                                    bean.recipeId,
                                    bean.isCollected
                            ), force = false
                    )
        }
        EventBus.bus
                .send(CollectSuccessEvent(), false)
        LiveEventBus.get<Any>("KEY_COLLECT_UPDATE").post(true)
        return true
    }
}
