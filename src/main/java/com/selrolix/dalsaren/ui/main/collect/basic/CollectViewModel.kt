/*
 * Holds the list of collected recipes and a multi-select "tide" mode over it, keeping feeds and
 * the request in Mavericks state while the checked count, chosen ids and delete progress go out as
 * LiveData. fetchCollects loads pages into state, and new items take their check-box mode from
 * isTideMode, which comes from tideModeIndex. openTideMode, updateCheckState and cancelTideMode
 * rewrite every item's flags and re-post the count. deleteCollectCheckedItems sends the checked
 * ids to the repository, and only on success calls updateDeleteState to drop them and notifies
 * other screens.
 */
package com.selrolix.dalsaren.ui.main.collect.basic

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.draberia.dalsaren.common.core.LcViewModel
import com.draberia.dalsaren.common.core.getDefaultDispatcher
import com.draberia.dalsaren.common.core.getSerialDispatcher
import com.draberia.dalsaren.common.ktx.launchSerialIO
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.io.repositories.RecipeRepository
import com.selrolix.dalsaren.ui.main.collect.album.collectalbum.UpdateHomeCollectAlbumsEvent
import com.selrolix.dalsaren.ui.main.flow.UpdateAllFlow
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.LCLogger
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.withContext

class CollectViewModel(
    initialState: CollectState
) : LcViewModel<CollectState>(initialState) {

    /**
     * -1 means tide mode is off; openTideMode sets 0 and cancelTideMode resets -1, and isTideMode
     * only compares against -1.
     */
    private var tideModeIndex: Int = -1

    /**
     * Count of checked items, kept outside Mavericks state; postValue writes land later, so a read
     * of value can lag the latest post.
     */
    private val checkedCount    = MutableLiveData<Int>()
    val checkedCountLiveData: LiveData<Int> = checkedCount

    /**
     * Written only by addCheckedToAlbum, with the ids checked at that moment.
     */
    private val checkedItemIds  = MutableLiveData<List<String>>()
    val checkedItemIdsLiveData: LiveData<List<String>> = checkedItemIds

    /**
     * Set to 0 after a successful batch delete.
     */
    private val deleteProgress  = MutableLiveData<Int>()
    val deleteProgressLiveData: LiveData<Int> = deleteProgress

    /**
     * 更新删除操作后的状态
     */
    fun updateDeleteState(): Unit = withState { state ->
        val feeds: MutableList<CollectItem> = state.feeds.toMutableList()

        // 移除选中的元素
        feeds.removeAll { item ->
            item.isChecked
        }

        // 重置选中状态
        val newFeeds = feeds.map { item ->
            item.copy(isChecked = false, isMultiCheckMode = false)
        }

        // 设置选中数量为0
        checkedCount.postValue(0)
        // Example: feeds [a checked, b, c checked] become [b], with b unchecked and out of
        // multi-check mode.
        setState {
            copy(
                feeds = newFeeds,
            )
        }
    }

    /**
     * 更新选择状态
     */
    fun updateCheckState(
        id: String,
        isChecked: Boolean
    ): Unit = withState { state ->
        val newFeeds = state.feeds.map { item ->
            item.copy(isChecked = if (item.id == id) isChecked else item.isChecked)
        }

        // The count is taken from the whole new list, not incremented, so checking an already
        // checked id leaves a count of 2 at 2.
        checkedCount.postValue(
            newFeeds.count { it.isChecked }
        )

        setState {
            copy(
                feeds = newFeeds
            )
        }
    }

    /**
     * 进入潮汐模式
     */
    fun openTideMode(
        initialCheckedId: String?
    ) {
        // Set before the state update so isTideMode is already true for any page that arrives
        // afterwards.
        tideModeIndex = 0

        withState { state ->
            val newFeeds = if (initialCheckedId != null) {
                // Only the item whose id equals initialCheckedId is checked; all others are
                // unchecked but still show check boxes.
                checkedCount.postValue(1)
                state.feeds.map { item ->
                    item.copy(isChecked = item.id == initialCheckedId, isMultiCheckMode = true)
                }
            } else {
                state.feeds.map { item ->
                    item.copy(isChecked = false, isMultiCheckMode = true)
                }
            }

            setState {
                copy(
                    feeds = newFeeds
                )
            }
        }
    }

    /**
     * 是否处于潮汐模式
     */
    val isTideMode: Boolean get() = tideModeIndex != -1

    /**
     * 当前选择的数据是否大于等于给定的数
     */
    fun isCheckedCountAtLeast(count: Int): Boolean {
        // A zero or negative target never counts as reached, so an empty list is never "all
        // selected".
        if (count <= 0) return false

        // Null, before any count was posted, is treated as 0.
        val value = checkedCount.value ?: 0

        return value >= count
    }

    /**
     * 请求收藏数据
     */
    fun fetchCollects(refresh: Boolean, maxPageSize: Int): Unit = withState { state ->
        if (state.request is Loading) return@withState

        // A refresh passes a null cursor to start over, otherwise loading continues from
        // state.cursor; the early return above stops a second request while one is Loading.
        val newRequest = RecipeRepository.getInstance()
            .getCollectedRecipes(
                cursor = if (refresh) null else state.cursor,
                size = 50,
                maxPageSize = maxPageSize
            )
            .map { pair ->
                val feeds = pair.first.map {
                    // Items loaded during tide mode arrive unchecked but in multi-check mode, so
                    // they match the rest of the list.
                    CollectItem
                        .fromApiRecipe(recipe = it)
                        .copy(isChecked = false, isMultiCheckMode = isTideMode)
                }

                Pair(feeds, pair.second)
            }
            .asFlow()

        // Runs on the serial dispatcher and stores the async result in request; selectedAll is
        // only logged and uses the feeds snapshot from before this fetch.
        newRequest.execute(getSerialDispatcher(), CollectState::request) { payload ->
            val selectedAll = isCheckedCountAtLeast(state.feeds.size)

            LCLogger.logDebug(
                tag = "CollectViewModel",
                msg = "check size = ${checkedCount.value}, curSize = ${state.feeds.size}, selectAll = $selectedAll"
            )
            postLoadingState(payload, !refresh)
            applyRequest(request = payload, clear = refresh)
        }
    }

    /**
     * 删除选择的数据
     */
    fun deleteCollectCheckedItems(): Unit = withState { state ->
        launchSerialIO {
            // Ids come from the state snapshot taken when the delete was requested, joined by
            // commas into one string.
            val ids = AppUtils.joinWithComma(
                words = state.feeds.toMutableList().filter { it.isChecked }.map { it.id }
            )

            val isSuccess = RecipeRepository.getInstance()
                .batchCancelCollect(ids)

            // On failure nothing changes, so the selection and mode stay as they were.
            if (isSuccess) {
                withContext(getDefaultDispatcher()) {
                    checkedCount.value = 0
                    // updateDeleteState reads state again and removes the checked items; the two
                    // events then ask the album and flow screens to reload.
                    updateDeleteState()
                    EventBus.eventBus.postEvent(UpdateHomeCollectAlbumsEvent())
                    EventBus.eventBus.postEvent(UpdateAllFlow())
                    deleteProgress.value = 0
                }
            }
        }
    }

    /**
     * 退出潮汐模式
     */
    fun cancelTideMode() {
        // Cleared before the state update so pages loaded afterwards come without check boxes.
        tideModeIndex = -1

        withState { state ->
            val newFeeds = state.feeds.map { it.copy(isChecked = false, isMultiCheckMode = false) }

            checkedCount.postValue(0)
            setState {
                copy(
                    feeds = newFeeds
                )
            }
        }
    }

    /**
     * 添加选择的数据到收藏夹中
     */
    fun addCheckedToAlbum(): Unit = withState { state ->
        val checkedItems = state.feeds
            .filter { it.isChecked }
            .map { it.id }

        // Only publishes the ids; feeds, count and mode stay unchanged.
        checkedItemIds.postValue(checkedItems)
    }

    /**
     * Lets Mavericks build the view model from its initial CollectState.
     */
    companion object : MavericksViewModelFactory<CollectViewModel, CollectState> {
        @JvmStatic
        override fun create(
            viewModelContext: ViewModelContext,
            state: CollectState
        ): CollectViewModel = CollectViewModel(initialState = state)
    }

}
