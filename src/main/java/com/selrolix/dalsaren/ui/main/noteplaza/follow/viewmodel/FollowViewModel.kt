/*
 * Builds the list for a follow feed. fetchFollow pages through one of two comment-node sources
 * with a shared cursor. On a refresh it first checks whether the user follows anyone, and it puts
 * a top node of shortcut entries at the head of the list. toTopNode refreshes the unread badge and
 * the plaza preview image at the same time, then buildTopNode reads the fields those calls filled.
 * Separately, updateFollowModelUrl publishes the newest plaza note's create time.
 */
package com.selrolix.dalsaren.ui.main.noteplaza.follow.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData

import com.chad.library.adapter.base.entity.node.BaseNode
import com.draberia.dalsaren.common.core.defaultDispatcher
import com.draberia.dalsaren.common.ktx.launchSerialIO
import com.draberia.dalsaren.common.net.RvState
import com.draberia.dalsaren.common.net.error.ErrorHttpKtx
import com.draberia.dalsaren.common.net.http.HttpState
import com.selrolix.dalsaren.common.badgenumber.BadgeNumberTreeManager
import com.selrolix.dalsaren.io.repositories.NotificationRepository
import com.selrolix.dalsaren.io.repositories.RecipeMetaRepository
import com.selrolix.dalsaren.io.repositories.UserRepository
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.main.noteplaza.follow.UnreadInfo
import com.selrolix.dalsaren.ui.main.noteplaza.follow.data.FollowTopItemModel
import com.selrolix.dalsaren.ui.recipe.anew.adapter.node.FollowTitleNode
import com.selrolix.dalsaren.ui.recipe.anew.adapter.node.FollowTopNode
import com.selrolix.dalsaren.ui.recipe.anew.data.RecipeCommentNodeData
import com.selrolix.dalsaren.ui.recipe.anew.viewModel.NodeCommentViewModel

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * listEmpty is set only during a refresh fetch and then picks the source for every later page, so
 * paging keeps one source until the next refresh.
 */
class FollowViewModel : NodeCommentViewModel() {
    /*
      关注页面的数据源是不是广场
     */
    @Volatile
    var listEmpty = false

    /**
     * Stays null until requestPlazaTopInfo gets a non-null pair; after that it is the first note's
     * medium image or an empty string, and any non-null value makes buildTopNode add the plaza
     * entry.
     */
    private var plazaImageUrl: String? = null

    /**
     * Filled by toTopNode from updateNotificationBadge; null switches buildTopNode to the plain
     * message entry.
     */
    var unreadInfo: UnreadInfo? = null
    var unreadInfoLiveData = MutableLiveData<UnreadInfo?>()
        private set

    private val mutableCreateTime = MutableLiveData<String>()
    val createTime: LiveData<String> = mutableCreateTime

    /**
     * A count of zero or less clears the LiveData and returns null; otherwise the first
     * notification image is fetched and a label is built from the count, so a badge of 3 gives
     * "3条新消息".
     */
    suspend fun updateNotificationBadge(): UnreadInfo? {
        val badge = BadgeNumberTreeManager.getInstance().queryBadgeCountSingle(262151)
        if (badge <= 0) {
            unreadInfoLiveData.postValue(null)
            return null
        }
        val value = NotificationRepository.getInstance().getFirstNotificationImage()
        return UnreadInfo("${badge}条新消息", value).also { unreadInfoLiveData.postValue(it) }
    }

    /**
     * Any exception is caught and the error state is then dropped, so on failure createTime keeps
     * its last value; on success only the first note's createTime is posted.
     */
    fun updateFollowModelUrl() {
        launchSerialIO {
            val state = try {
                HttpState.Success(RecipeMetaRepository.getInstance().getPagedPlazaNotesNew("", 1, null, null))
            } catch (e: Throwable) {
                val errorPair = ErrorHttpKtx.resolveErrorPair(e)
                HttpState.Error(e, errorPair.second, errorPair.first)
            }
            state.getOrNull()?.first?.firstOrNull()?.apply {
                mutableCreateTime.postValue(createTime)
            }

        }
    }

    private suspend fun toTopNode(): FollowTopNode {
        try {
            // coroutineScope waits for both children; if either fails, the other is cancelled and
            // the catch absorbs the error, and buildTopNode still runs with whatever fields are
            // already set.
            val deferred = coroutineScope {
                launch { unreadInfo = updateNotificationBadge() }
                async { requestPlazaTopInfo() }
            }
            HttpState.Success(deferred)
        } catch (e: Throwable) {
            val errorPair = ErrorHttpKtx.resolveErrorPair(e)
            HttpState.Error(e, errorPair.second, errorPair.first)
        }
        return buildTopNode()
    }

    private suspend fun requestPlazaTopInfo() {
        RecipeMetaRepository.getInstance()
            .getPagedPlazaNotesNew("", 15, 4, "1")?.let { pair ->
                plazaImageUrl = pair.first.firstOrNull()?.image?.mediumRes ?: ""
            }
    }

    /**
     * The write-note entry always comes first and the ranking entry last. Between them come id "1"
     * with the unread image when unreadInfo is set, else id "3", then id "2" when plazaImageUrl is
     * non-null. With no unread info and no plaza image, the ids are 0, 3, 4.
     */
    fun buildTopNode(): FollowTopNode {
        val list = mutableListOf<FollowTopItemModel>()
        list.add(FollowTopItemModel("0", "", "写笔记"))
        unreadInfo?.let {
            list.add(FollowTopItemModel("1", it.image, "新消息", true))
        } ?: list.add(FollowTopItemModel("3", "", "消息"))

        plazaImageUrl?.let {
            list.add(FollowTopItemModel("2", it, "笔记广场"))
        }
        list.add(FollowTopItemModel("4", "", "排行榜"))

        return FollowTopNode(list, listEmpty)
    }

    /**
     * A null nextCursor becomes an empty string, which starts from the beginning; listEmpty true
     * reads recipe comment nodes, false reads plaza comment nodes.
     */
    private suspend fun fetchPage(): Pair<List<RecipeCommentNodeData>, Cursor> {
        return if (listEmpty) {
            RecipeMetaRepository.getInstance().getRecipeCommentNodes(nextCursor ?: "")
        } else {
            RecipeMetaRepository.getInstance().getPlazaCommentNodes(nextCursor ?: "")
        }
    }

    /**
     * page true means a refresh: the cursor is reset and the user's following list is reloaded to
     * set listEmpty before the first page is fetched.
     */
    fun fetchFollow(page: Boolean) =
        liveData<RvState<List<BaseNode>>>(context = defaultDispatcher) {
            val state = try {
                if (page) {
                    nextCursor = null
                    val (following, _) = UserRepository.getInstance()
                        .getFollowingPageSuspend(UserRegistry2.getId(), "")
                    listEmpty = following.isEmpty()
                }
                HttpState.Success(fetchPage())
            } catch (e: Throwable) {
                val errorPair = ErrorHttpKtx.resolveErrorPair(e)
                HttpState.Error(e, errorPair.second, errorPair.first)
            }
            val result = when (state) {
                is HttpState.Success -> state.t
                is HttpState.Error -> {
                    // An error emits once and the block returns early, leaving nextCursor
                    // unchanged.
                    emit(RvState.error(state))
                    null
                }
            } ?: return@liveData
            val (data, c) = result
            // 转换数据
            val dataModels = data.map { toListItem(it) }
            val models: MutableList<BaseNode> =
                dataModels.toMutableList()
            if (page) {
                val topNode = toTopNode()
                // Both inserts go at index 0, so the top node ends up first and the title node,
                // when present, second.
                if (listEmpty) models.add(0, FollowTitleNode())
                models.add(0, topNode)
            }
            nextCursor = c.nextCursor
            // More pages are offered only when hasNext is true and the next cursor is non-null;
            // otherwise the list is reported as ended.
            emit(if (c.hasNext && c.nextCursor != null) {
                RvState.success(models)
            } else if (page && models.isEmpty()) {
                RvState.Empty
            } else {
                RvState.end(models)
            })
        }
}
