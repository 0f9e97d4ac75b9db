/*
 * Holds the state that the home screen's tabs share: feed categories, the selected tab and
 * category, badge counts, favorite actions, and banner and video events. At construction it
 * migrates stored user fields, subscribes to video-quit and share bus events for tracking, and
 * starts a delayed user-info fetch. The unread notification count flows from
 * NotificationRepository through feedSource, which stores it in the badge tree and posts it to
 * LiveData. subscribeUnreadBadge uses refreshLocked so that subscribeFeed skips while its request
 * is pending. Favorite changes go to the repository first; only a successful result updates the
 * local database, the badge tree and the bus listeners.
 */
package com.selrolix.dalsaren.ui.main.home

import android.util.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jeremyliao.liveeventbus.LiveEventBus
import com.draberia.dalsaren.common.core.serialDispatcher
import com.draberia.dalsaren.common.ktx.launchIO
import com.draberia.dalsaren.common.ktx.launchSerialIO
import com.draberia.dalsaren.common.ktx.toMain
import com.draberia.dalsaren.common.net.error.ErrorHttpKtx
import com.draberia.dalsaren.common.net.error.toastOnError
import com.draberia.dalsaren.common.net.http.HttpState
import com.draberia.dalsaren.common.ui.BaseViewModel
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.common.badgenumber.BadgeNumber
import com.selrolix.dalsaren.common.badgenumber.BadgeNumberTreeManager
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.io.engine.Policy
import com.selrolix.dalsaren.io.repositories.CollectAlbumRepository
import com.selrolix.dalsaren.io.repositories.CommonRepository
import com.selrolix.dalsaren.io.repositories.NotificationRepository
import com.selrolix.dalsaren.io.repositories.RecipeMetaRepository
import com.selrolix.dalsaren.io.repositories.RecipeRepository
import com.selrolix.dalsaren.io.repositories.UserRepository
import com.selrolix.dalsaren.model.home.FeedCategory
import com.selrolix.dalsaren.model.recipe.FavoriteRecipe
import com.selrolix.dalsaren.persistence.sharedpref.LCConfigRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.persistence.sqlitedb.recipeDataBase
import com.selrolix.dalsaren.track.TrackManager
import com.selrolix.dalsaren.ui.main.noteplaza.OnPlazaTabSelectEvent
import com.selrolix.dalsaren.ui.main.plan.PlanFeed
import com.selrolix.dalsaren.ui.recipe.pagemiddle.TrackAllVideoQuitEvent
import com.selrolix.dalsaren.ui.share.ShareActionEvent
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.dalsaren.util.asyncTaskScheduler
import com.selrolix.dalsaren.util.exceptionHandler
import com.selrolix.dalsaren.util.mainThreadScheduler
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeViewModel : BaseViewModel() {

    /**
     * Reset to 0 in onCleared.
     */
    var selectedIndex: Int = 0

    var pendingTab: Int = 0

    var feedLoaded = false

    // 首页 tab
    val feedCategories: MutableList<FeedCategory> = ArrayList()

    val reloadFeedEvent = MutableLiveData<Boolean>()

    // 是否有待刷新的收藏 true 表示有
    private val _hasPendingCollect = MutableLiveData<Boolean>()
    /**
     * Read-only view; the value is written only through setPendingCollect.
     */
    val hasPendingCollect: LiveData<Boolean> = _hasPendingCollect

    private val _unreadNotificationCount = MutableLiveData<Int>()
    /**
     * Written with postValue from updateNotificationNum and feedSource. feedSource compares each
     * new count against this value to skip posting an unchanged count.
     */
    val unreadNotificationCount: LiveData<Int> = _unreadNotificationCount

    val planFeed = MutableLiveData<PlanFeed>()

    // selectedCategory <position,category>
    var selectedCategory = MutableLiveData(0 to FeedCategory.DEFAULT_CATEGORY)

    // 搜索关键词
    var searchKeyword = MutableLiveData<String>()

    val liveShowCollectSnackBar = MutableLiveData<Triple<String, String, Boolean>>()

    /**
     * The lazy has no synchronization, so the first access must come from one thread; the
     * disposeOnClear calls in init create it during construction.
     */
    val disposables: CompositeDisposable by lazy(LazyThreadSafetyMode.NONE) {
        CompositeDisposable()
    }

    private val _refreshingLiveData = MutableLiveData<Boolean>()
    /**
     * Only triggerRefresh writes this, and it only ever sets true.
     */
    val refreshingLiveData: LiveData<Boolean> = _refreshingLiveData
    val errorMsgLiveData = MutableLiveData<Pair<String, String>>()

    val favoriteChanged = MutableLiveData<Boolean>()

    val shareActionEvent = MutableLiveData<Triple<Int, String, String>>()

    val onPlazaTabSelectEvent = MutableLiveData<OnPlazaTabSelectEvent>()

    private val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)

    val countLiveData = MutableLiveData<Int>()

    /**
     * The three counts below are filled by checkAllBadgeNumber and set to 0 by clearAllBadges.
     */
    val badgeCountCollect = MutableLiveData<Int>();
    val badgeCountCollectAlbum = MutableLiveData<Int>();
    val badgeCountMyPlan = MutableLiveData<Int>();

    /**
     * Filled by checkCollectBadge from badge type 327681, which is the same type that addFavRecipe
     * and deleteFavRecipe change by one.
     */
    val badgeCount4Consume = MutableLiveData<Int>();

    val homeBadgeNumberMap = ArrayMap<String, Int>(2);

    companion object {
        private const val TAG = "HomeViewModel"
        private val logger = LCLogger(tag = TAG)
    }

    /**
     * initUserRegistry runs first so that UserRegistry2.id is filled before updateUserInfo's
     * delayed work reads it. The two bus subscriptions are added to disposables and end in
     * onCleared.
     */
    init {
        initUserRegistry()


        disposeOnClear(
            EventBus.eventBus.createBus(TrackAllVideoQuitEvent::class.java)
                .subscribeImpl {
                    LCLogger.logDebug(TAG, "TrackAllVideoQuitEvent = " + it);
                    // Integer division drops the remainder before conversion to text; for example,
                    // a duration of 65432 is sent as "65".
                    TrackUtil.trackEndVideo(
                        it.recipeId,
                        it.recipeName,
                        it.browseCount,
                        (it.duration.toLong() / 1000).toString()
                    );
                }
        )

        disposeOnClear(
            EventBus.eventBus.createBus(ShareActionEvent::class.java)
                .subscribeImpl {
                    LCLogger.logDebug(TAG, "extra = " + it.model.extra);
                    TrackUtil.trackShare(
                        it.plateformName,
                        it.model.objectType,
                        it.model.webPageUrl,
                        it.model.shareSource,
                        it.model.extra
                    )
                }
        )

        updateUserInfo()
    }

    /**
     * Subscribes only for feedSource's side effects: saving the badge and posting the count. It
     * does nothing while subscribeUnreadBadge holds refreshLocked.
     */
    fun subscribeFeed() {
        if (refreshLocked) return
        disposeOnClear(
            feedSource()
                .subscribe()
        )
    }


    /**
     * Only subscribeUnreadBadge changes this flag, and only subscribeFeed reads it.
     */
    var refreshLocked = false

    fun updateUserInfo() {
        launchSerialIO {
            // The work waits 200 ms before it starts.
            delay(200)
            // Outside the default host, albums are loaded and then the user is fetched. On the
            // default host, the stored badge types listed in clearAllBadges are removed instead.
            if (LCConstants.isNotDefaultHost()) {

                // Runs before the user request, and its return value is not used.
                CollectAlbumRepository.getRepository().getAllAlbums()
                // 获取用户信息
                val dataState =
                    try {
                        HttpState.Success(
                            UserRepository.instance.getUserContent()
                        )
                    } catch (e: Throwable) {
                        // The pair is destructured as (type, message) and passed to Error in the
                        // order e, message, type.
                        val (type, message) = ErrorHttpKtx.resolveErrorPair(e)

                        HttpState.Error(e, message, type)
                    }
                // Only a success is acted on, so a failed request leaves every UserRegistry2 field
                // as it was.
                if (dataState is HttpState.Success) {
                    val data = dataState.t

                    // If any link in this chain is null, nothing is written and no login is
                    // tracked.
                    val user = data?.content?.user
                    if (user != null) {
                        UserRegistry2.isPrime = user.isPrime
                        UserRegistry2.id = user.id
                        UserRegistry2.name = user.name
                        // Missing image or description values are stored as empty strings.
                        UserRegistry2.imageUrl = user.image?.mediumRes ?: ""
                        UserRegistry2.desc = user.desc ?: ""
                        // This is called after the registry update, so it receives the id just
                        // fetched.
                        TrackManager.login(UserRegistry2.id)
                    }
                }
            } else {
                clearAllBadges()
            }
        }
    }

    /**
     * 更新消息通知数
     */
    fun updateNotificationNum(count: Int) {
        launchSerialIO {
            // Removes the stored badge entry of type 262151, the type feedSource saves the unread
            // count under, and then publishes the given count.
            BadgeNumberTreeManager.getInstance().deleteByType(262151);
            _unreadNotificationCount.postValue(count)
        }
    }

    fun updateAllAlbums() {
        launchIO {
            CollectAlbumRepository.getRepository().getAllAlbums()
        }
    }

    suspend fun getAgreement(): Triple<Policy, Policy, Policy>? {
        // The caller suspends until the agreement configuration is returned on serialDispatcher;
        // the result may be null.
        return withContext(serialDispatcher) {
            CommonRepository.instance.getAgreementConfiguration()
        }
    }


    fun triggerRefresh() {
        // setValue must be called on the main thread.
        _refreshingLiveData.setValue(true)
    }


    /**
     * The effect is the same as assigning the value of has directly; because it uses setValue, it
     * must run on the main thread.
     */
    fun setPendingCollect(has: Boolean) {
        if (has) {
            _hasPendingCollect.value = true
        } else {
            _hasPendingCollect.value = false
        }
    }

    /**
     * Chooses the like-note stream for notes and the simple-action stream otherwise. Work runs on
     * asyncTaskScheduler, results arrive on the main thread, and errors show a toast. The
     * observable is returned without a subscription, so the caller owns its disposal.
     */
    fun observeCollectState(isNote: Boolean, recipeId: String): Observable<Int> {
        return if (isNote)
            RecipeMetaRepository.getInstance().observeLikeNote(
                recipeId
            )!!
                .subscribeOn(asyncTaskScheduler)
                .observeOn(mainThreadScheduler)
                .toastOnError()
        else
            RecipeMetaRepository.getInstance().observeSimpleAction(
                recipeId
            )!!
                .subscribeOn(asyncTaskScheduler)
                .observeOn(mainThreadScheduler)
                .toastOnError()
    }

    /**
     * This method only removes: it sends the cancel-collect request for a note or a recipe.
     * cleanUp and the local delete run only when the request emits true; false does nothing.
     */
    fun setFav(
        isNote: Boolean,
        recipeId: String,
        shouldShowSnackBar: Boolean = true,
        cleanUp: () -> Unit = {}
    ) {

        val observable = if (isNote)
            RecipeRepository.getInstance().cancelNoteCollect(
                recipeId
            )
        else
            RecipeRepository.getInstance().cancelRecipeCollect(
                recipeId
            )

        // Added to disposables, so onCleared drops the callback of a request that is still
        // pending.
        disposeOnClear(
            observable
                .subscribeOn(asyncTaskScheduler)
                .observeOn(mainThreadScheduler)
                .toastOnError()
                .subscribe { b ->
                    if (b) {
                        // cleanUp runs before the local delete coroutine is launched.
                        cleanUp()
                        if (isNote) {
                            deleteFavRecipe(recipeId, shouldShowSnackBar)

                        } else {
                            deleteFavRecipe(recipeId, shouldShowSnackBar)
                        }
                    }
                }

        )
    }

    fun deleteFavRecipe(recipeId: String, shouldShowSnackBar: Boolean) {
        // Removes the local favorite record, lowers badge type 327681 by 1 and tells listeners to
        // refresh the home badges. Exceptions go to exceptionHandler.
        viewModelScope.launch(exceptionHandler) {
            recipeDataBase
                .favoriteRecipeDao()
                .deleteRecord(FavoriteRecipe(recipeId, System.currentTimeMillis()))

            BadgeNumberTreeManager.getInstance()
                .decreaseBadgeNumber(BadgeNumber(327681, 1))
            EventBus.eventBus.postEvent(UpdateHomeBadgesEvent())
            // Listeners on KEY_COLLECT_UPDATE are notified only when a snack bar was requested.
            if (shouldShowSnackBar) {
                // 给收藏发送数据
                LiveEventBus.get<Boolean>("KEY_COLLECT_UPDATE").post(true)
            }
        }
    }

    fun addFavRecipe(recipeId: String, shouldShowSnackBar: Boolean) {
        // Mirrors deleteFavRecipe but adds the record and raises the same badge by 1, so an add
        // followed by a delete leaves the count where it started.
        viewModelScope.launch(exceptionHandler) {
            recipeDataBase
                .favoriteRecipeDao()
                .addRecord(FavoriteRecipe(recipeId, System.currentTimeMillis()))
            BadgeNumberTreeManager.getInstance()
                .increaseBadgeNumber(BadgeNumber(327681, 1))
            EventBus.eventBus.postEvent(UpdateHomeBadgesEvent())
            if (shouldShowSnackBar) {
                LiveEventBus.get<Boolean>("KEY_COLLECT_UPDATE").post(true)
            }
        }
    }

    /**
     * 埋点获取点击某个tab收藏子tab
     */
    fun trackTabSelect(index: Int) {
        // Index 0 maps to "default" and 1 to "done"; every other index, including 2 and negative
        // values, keeps "undone".
        var tabTag = "undone";
        when (index) {
            0 -> {
                tabTag = "default";
            }
            1 -> {
                tabTag = "done";
            }
        }
        TrackUtil.trackClickAccountCollectFilter(tabTag);
    }

    /**
     * Returns the same disposable so that callers can keep a reference to it.
     */
    fun disposeOnClear(disposable: Disposable): Disposable {
        disposables.add(disposable)
        return disposable
    }


    override fun onCleared() {
        selectedIndex = 0
        // clear() disposes every subscription but leaves the container usable, unlike dispose().
        disposables.clear()
        super.onCleared()
    }

    fun checkCollectBadge() {
        // Launched without exceptionHandler, unlike the favorite coroutines.
        viewModelScope.launch {
            val count = BadgeNumberTreeManager.getInstance()
                .queryBadgeCountSingle(327681);
            badgeCount4Consume.postValue(count)
        }
    }

    /**
     * Each emitted count is saved as badge type 262151 and passed on unchanged. For example, if
     * the current value is 3, an emission of 3 is not posted, while an emission of 5 is posted.
     * Before any value is set, the current value is null, so the first count is posted unless on
     * the default host.
     */
    fun feedSource(): Observable<Int> {
        return NotificationRepository.instance.unreadCount()
                .subscribeOn(asyncTaskScheduler)
                .observeOn(asyncTaskScheduler)
                .map {
                    BadgeNumberTreeManager.getInstance()
                            .saveBadgeNumber(
                                    BadgeNumber(
                                            262151,
                                            it
                                    )
                            )
                    if (!LCConstants.isNotDefaultHost() || unreadNotificationCount.value == it) {
                        LCLogger.logDebug("notification", "消息通知---- 未读消息数一直，屏蔽刷新")
                    } else {
                        _unreadNotificationCount.postValue(it)
                        LCLogger.logDebug("notification", "消息通知---- 触发网络通知")
                    }
                    return@map it
                }
    }

    fun subscribeUnreadBadge() {
        if (!LCConstants.isNotDefaultHost()) return;
        // Held until feedSource delivers a value or an error on the main thread. On the default host we return
        // before locking, so subscribeFeed stays open.
        refreshLocked = true
        // Each value, and also an error, releases the lock on the main thread. Only a value also
        // triggers checkAllBadgeNumber.
        disposeOnClear(
                feedSource()
                        .subscribeOn(asyncTaskScheduler)
                        .observeOn(mainThreadScheduler)
                        .subscribe({
                            checkAllBadgeNumber()
                            refreshLocked = false
                        }, {
                            refreshLocked = false
                        })
        )

    }

    /**
     * Reads badge types 1, 5 and 2 in the background, then sets the three counts together on the
     * main thread.
     */
    fun checkAllBadgeNumber() {
        launchSerialIO {
            val badgeCollect = BadgeNumberTreeManager.getInstance().queryBadgeCountSingle(1)
            val badgeAlbum = BadgeNumberTreeManager.getInstance().queryBadgeCountSingle(5)
            val badgePlan = BadgeNumberTreeManager.getInstance().queryBadgeCountSingle(2)
            BadgeNumberTreeManager.getInstance().queryBadgeCountSingle(4);
            toMain {
                badgeCountCollect.setValue(badgeCollect);
                badgeCountCollectAlbum.setValue(badgeAlbum);
                badgeCountMyPlan.setValue(badgePlan);
            }
        }
    }

    /**
     * Clears the first-launch flag on every construction. The copy from UserRegistry runs only
     * while UserRegistry2.id is empty, and each field is copied only if it is still empty, so
     * existing values are never overwritten.
     */
    fun initUserRegistry() {
        LCConfigRegistry.isFirstIntoApp = false;
        if(UserRegistry2.id.isEmpty()){
            // 迁移
            UserRegistry2.id = UserRegistry.getOrCreateUid()
            if (UserRegistry2.sk.isEmpty()) {
                UserRegistry2.sk = UserRegistry.getSk()
            }
            if (UserRegistry2.imageUrl.isEmpty()) {
                // Copies the small square image. A later successful updateUserInfo replaces it
                // with the medium image.
                UserRegistry2.imageUrl = UserRegistry.getCurrentUser()?.image?.squareSmallRes ?: ""
            }
            if (UserRegistry2.name.isEmpty()) {
                UserRegistry2.name = UserRegistry.getCurrentUser()?.name ?:""
            }
            // (The policy-URL migration went: no older store holds those URLs; see SRC-A's notes.)
        }
    }

    /**
     * Removes eight badge types and then zeroes only the three counts that checkAllBadgeNumber
     * fills; the other badge LiveData are left unchanged.
     */
    suspend fun clearAllBadges() {
        BadgeNumberTreeManager.getInstance().deleteByType(65537);
        BadgeNumberTreeManager.getInstance().deleteByType(327681);
        BadgeNumberTreeManager.getInstance().deleteByType(327682);
        BadgeNumberTreeManager.getInstance().deleteByType(327683);
        BadgeNumberTreeManager.getInstance().deleteByType(131073);
        BadgeNumberTreeManager.getInstance().deleteByType(131074);
        BadgeNumberTreeManager.getInstance().deleteByType(262148);
        BadgeNumberTreeManager.getInstance().deleteByType(262146);
        toMain {
            badgeCountCollect.setValue(0);
            badgeCountCollectAlbum.setValue(0);
            badgeCountMyPlan.setValue(0);
        }
    }

    // 底部栏角标：首页、收藏、我的
    val homeBadge = MutableLiveData<Int>()
    /**
     * homeBadge, collectBadge and profileBadge are filled by updateBadges from types 1, 5 and 4.
     */
    val collectBadge = MutableLiveData<Int>()
    val profileBadge = MutableLiveData<Int>()

    /**
     * Read once at construction from LCConstants.isLogin; nothing in this class updates it.
     */
    val loginStatus = MutableLiveData(LCConstants.isLogin())

    val selectedCategoryId = MutableLiveData<String>()

    val hiddenChanged = MutableLiveData<Boolean>()

    // 当前底部栏下标，0 为首页
    var currentTab: Int = 0

    // true 停止所有视频，false 尝试播放
    val stopVideoEvent = MutableLiveData<Boolean>()

    val playingFlowId = MutableLiveData<String>()

    // (index, id, name) of the banner item shown in full
    val bannerClickEvent = MutableLiveData<Triple<Int, String, String>>()
    /**
     * The same object as bannerClickEvent, typed as read-only LiveData.
     */
    val bannerSelection: LiveData<Triple<Int, String, String>> = bannerClickEvent

    // (bannerId, recipeId) of the banner item to play
    val bannerRecipeEvent = MutableLiveData<Pair<String, String>>()
    /**
     * The same object as bannerRecipeEvent, typed as read-only LiveData.
     */
    val bannerPlayEvent: LiveData<Pair<String, String>> = bannerRecipeEvent

    /**
     * This HashMap and flowCache have no synchronization, so they should be used from one thread.
     */
    val bannerPositionMap = HashMap<String, Int>()

    val flowCache = HashMap<String, Any>()

    private val scrollPositionMap = HashMap<String, Int>()

    /**
     * Returns the map itself, not a copy, so the caller's changes are kept.
     */
    fun scrollPositions(): MutableMap<String, Int> = scrollPositionMap

    /**
     * Counts are read with queryBadgeCountByType, not the queryBadgeCountSingle used by
     * checkAllBadgeNumber, and are published together on the main thread.
     */
    fun updateBadges() {
        launchSerialIO {
            val manager = BadgeNumberTreeManager.getInstance()
            val home = manager.queryBadgeCountByType(1)
            val collect = manager.queryBadgeCountByType(5)
            val profile = manager.queryBadgeCountByType(4)
            toMain {
                homeBadge.value = home
                collectBadge.value = collect
                profileBadge.value = profile
            }
        }
    }

    /**
     * updateBadges does not wait for the unread-count request, and subscribeUnreadBadge does
     * nothing on the default host.
     */
    fun refreshBadges() {
        subscribeUnreadBadge()
        updateBadges()
    }

    fun setSelectedTab(position: Int) {
        currentTab = position
        // Any tab other than 0 stops video; for example, setSelectedTab(2) posts true. postValue
        // allows calls from any thread.
        stopVideoEvent.postValue(position != 0)
    }

    /**
     * callback and the local change run only when the repository returns true. addFavRecipe and
     * deleteFavRecipe each launch their own coroutine, with the snack bar always requested.
     */
    fun toggleCollect(shouldCollect: Boolean, id: String, callback: () -> Unit = {}) {
        viewModelScope.launch(exceptionHandler) {
            if (RecipeRepository.getInstance().setCollect(id, shouldCollect)) {
                callback()
                if (shouldCollect) {
                    addFavRecipe(id, true)
                } else {
                    deleteFavRecipe(id, true)
                }
            }
        }
    }

    fun diggNote(digged: Boolean, noteId: String): Observable<Int> {
        val observable = if (digged) {
            RecipeMetaRepository.getInstance().observeLikeNote(noteId)
        } else {
            RecipeMetaRepository.getInstance().observeSimpleAction(noteId)
        }
        // A null stream from the repository becomes an empty observable that completes without
        // emitting.
        return (observable ?: Observable.empty())
            .subscribeOn(asyncTaskScheduler)
            .observeOn(mainThreadScheduler)
            .toastOnError()
    }

    // 收藏筛选：0 全部，1 已做，2 未做
    private var collectFilter = 0

    fun selectedFilter(): Int = collectFilter

    /**
     * The value is stored without checking its range.
     */
    fun updateFilter(selection: Int) {
        collectFilter = selection
    }

    private val popupShowing = MutableLiveData<Boolean>()

    /**
     * Returns the private MutableLiveData itself, so callers can both set and observe it.
     */
    fun popupShowingLiveData(): MutableLiveData<Boolean> = popupShowing

    // 计划任务列表是否需要重新定位到当前任务
    private var refreshNeeded = false

    fun isRefreshNeeded(): Boolean = refreshNeeded

    fun setRefreshNeeded(needed: Boolean) {
        refreshNeeded = needed
    }

    // 计划页是否为空
    private var planEmpty = false

    fun setPlanEmpty(empty: Boolean) {
        planEmpty = empty
    }

    // 待切换的底部栏下标，null 表示没有
    val pendingTabLiveData = MutableLiveData<Int?>()

}
