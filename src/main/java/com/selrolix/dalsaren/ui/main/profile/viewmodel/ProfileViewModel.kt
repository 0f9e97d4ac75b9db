/*
 * Holds the state behind a user profile screen: the shown user's id, their profile and prime data,
 * follow and note counts, and a flat list of profile models that starts with a calendar overview
 * and continues with note rows. requestUserInfo loads the profile, stores it in userPair and posts
 * it. feedNodes pages notes by cursor, rebuilds the calendar on refresh and emits one list state.
 * Follow, unfollow and note likes run as Rx streams whose subscriptions go into a
 * CompositeDisposable cleared in onCleared. id must be set before any request runs, and
 * profileModels is changed from background coroutines under a lock on the list itself.
 */
package com.selrolix.dalsaren.ui.main.profile.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData

import com.draberia.dalsaren.common.core.defaultDispatcher
import com.draberia.dalsaren.common.ktx.ioAsync
import com.draberia.dalsaren.common.ktx.launchSerialIO
import com.draberia.dalsaren.common.ktx.timeInterval
import com.draberia.dalsaren.common.ktx.timeMonth
import com.draberia.dalsaren.common.ktx.timeYear
import com.draberia.dalsaren.common.net.RvState
import com.draberia.dalsaren.common.net.error.callOnError
import com.draberia.dalsaren.common.net.http.HttpState
import com.draberia.dalsaren.common.ui.BaseViewModel
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.io.repositories.RecipeMetaRepository
import com.selrolix.dalsaren.io.repositories.RecipeRepository
import com.selrolix.dalsaren.io.repositories.UserRepository
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.recipe.NoteModel
import com.selrolix.dalsaren.model.recipe.DraroDor
import com.selrolix.dalsaren.model.user.PrimeUser
import com.selrolix.dalsaren.model.user.User
import com.selrolix.dalsaren.model.user.UserContent
import com.selrolix.dalsaren.model.user.UserDetail
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.main.profile.data.CalendarDataModel
import com.selrolix.dalsaren.ui.main.profile.data.ProfileModel
import com.selrolix.dalsaren.ui.main.profile.feedback.FeedbackRepository
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.asyncTaskScheduler
import com.selrolix.dalsaren.util.mainThreadScheduler

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import kotlin.LazyThreadSafetyMode

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.rx2.rxSingle

class ProfileViewModel : BaseViewModel() {
    /**
     * Set by updateCounts, which stores 0 whenever the detail or its follow or note section is
     * null.
     */
    var followingCount = 0
    var noteCount = 0
    var noteDiggCount = 0
    /**
     * Cursor for the next notes page; null is sent as an empty string through orEmpty, and
     * feedReset puts it back to null on refresh.
     */
    var nextCursor: String? = null
    /**
     * Read only by feedNodes: on a refresh, a true value also runs the date-list check that fills
     * the calendar's isNoteWorkUp.
     */
    var hasMore = false

    /**
     * 保存用户信息
     */
    var userPair: Pair<PrimeUser?, UserContent?>? = null

    /**
     * Null as soon as any link from userPair to the content is null.
     */
    val blackList get() = userPair?.second?.content?.blackList

    /**
     * False unless a blacklist exists and its flag is exactly true.
     */
    val isOnBlacklist get() = blackList?.anOnHisBlacklist == true

    private var currentUser: User? = null

    /**
     * lateinit, so isCurrentUser, requestUserInfo and feedNodes throw if they run before this is
     * assigned.
     */
    lateinit var id: String

    fun updateCounts(detail: UserDetail?) {
        detail?.followData?.nFollowers
        followingCount = detail?.followData?.nFollowings ?: 0
        noteCount = detail?.noteData?.nNotes ?: 0
        noteDiggCount = detail?.noteData?.nNoteDiggs ?: 0
    }

    /**
     * After a refresh that builds the calendar, index 0 holds the CalendarModel and each later
     * entry is one CalendarListModel per loaded note. getMonthYear relies on this order.
     */
    val profileModels = mutableListOf<ProfileModel>()

    /** The shown user's detail, posted by requestUserInfo; the profile header is built from it. */
    val userDetailLiveData = MutableLiveData<UserDetail?>()

    /** Whether the feedback (customer service) has unread replies; posted by syncFeedback. */
    val feedbackUnread = MutableLiveData<Boolean>()

    /**
     * 参数：true 已关注，false 已取消关注
     */
    private val loadingLiveData = MutableLiveData<Boolean>()
    /**
     * feedNodes never posts here; follow posts true after it succeeds and unfollow posts false.
     */
    val loading: LiveData<Boolean> = loadingLiveData

    /**
     * 参数：笔记位置，更新它的赞的状态
     */
    private val noteDiggPositionLiveData = MutableLiveData<Int>()
    /**
     * Posts an index into profileModels, not into the notes list.
     */
    val noteDiggPosition: LiveData<Int> = noteDiggPositionLiveData

    /**
     * 更新列表中对应笔记的赞的状态，并通知该笔记的位置
     */
    fun updateMyNoteDiggState(noteId: String, isDigg: Boolean, diggCount: Int) {
        // Returning from the launch block ends the scan at the first match, so only one row is
        // changed and posted; nothing is posted when no row has this id.
        launchSerialIO {
            synchronized(profileModels) {
                profileModels.forEachIndexed { position, model ->
                    if (model is ProfileModel.CalendarListModel && noteId == model.node.noteId) {
                        model.node.digg = isDigg
                        model.node.diggs = diggCount
                        this@ProfileViewModel.noteDiggPositionLiveData.postValue(position)
                        return@launchSerialIO
                    }
                }
            }
        }
    }

    /**
     * The suspend call is wrapped in rxSingle, and its result is compared with true, so a null or
     * false reply is dropped by filter and the subscriber runs only on a confirmed unfollow.
     */
    fun unfollow(userId: String) {
        callOnError(
            rxSingle { UserRepository.instance.setFollowState(false, userId) == true }
                .toObservable()
                .filter { it }
                .observeOn(mainThreadScheduler)
        ).subscribe {
            // Changes the cached flag in place; nothing happens when userPair or any link in the
            // chain is null.
            userPair?.second?.content?.followData?.apply {
                followedByReqUser = false
            }
            loadingLiveData.postValue(false)
        }.disposeOnClear()
    }

    /**
     * Unlike unfollow there is no filter, so the subscriber runs for every item followUser emits.
     */
    fun follow(userId: String) {
        callOnError(
            UserRepository.instance
                .followUser(userId)
                .observeOn(mainThreadScheduler)
        ).subscribe {
            userPair?.second?.content?.followData?.apply {
                followedByReqUser = true
            }
            loadingLiveData.postValue(true)
        }.disposeOnClear()
    }

    /**
     * 刷新日历数据后调用
     */
    fun onFeedUpdated(showFiveStarTip: Boolean) {

    }

    /**
     * Returns early when the content has no user; the registries are written only when the shown
     * id is the stored user's id, with false or an empty string in place of missing fields.
     */
    fun updateCurrentUser(userContent: UserContent) {
        val user = userContent.content?.user ?: return
        currentUser = user
        if (isCurrentUser()) {
            with(UserRegistry2.instance) {
                setIsPrime(currentUser?.isPrime ?: false)
                setName(currentUser?.name ?: "")
                setImageUrl(currentUser?.image?.mediumRes ?: "")
            }
            UserRegistry.instance.saveUser(userContent.content.user)
        }
    }

    /**
     * The prime user is fetched first, and only when id equals the uid from getOrCreateUid and the
     * LCConstants flag is set. Any throwable from either request or from the state updates becomes
     * the result of HttpState.fromThrowable instead of propagating.
     */
    suspend fun requestUserInfo(): HttpState<Pair<PrimeUser?, UserContent?>> {
        return try {
            val prime: PrimeUser? =
                if (id == (UserRegistry.instance.getOrCreateUid()) && LCConstants.isRoyalFinalFirDev) {
                    // 请求 prime user api
                    UserRepository.instance.getPrimeUser()
                } else {
                    // 如果不是 "我", 本次 request prime user api 不需要返回结果
                    null
                }

            val userContent =
                UserRepository.instance.getUserContent(id)

            userContent?.let { updateCurrentUser(it) }
            val currentUserPair = Pair(prime, userContent)
            userPair = currentUserPair
            updateCounts(userContent?.content)
            userDetailLiveData.postValue(userContent?.content)
            HttpState.Success(currentUserPair)
        } catch (e: Throwable) {
            HttpState.fromThrowable(e)
        }
    }

    /**
     * No catch here, so errors from the unread count reach the caller.
     */
    suspend fun syncFeedback() {
        feedbackUnread.postValue(FeedbackRepository.instance.getCountUnread() > 0)
    }

    /**
     * Adds one entry per month of every year in the order the overview returns them; for example,
     * two years with three months each give six entries.
     */
    private suspend fun requestLatestCalendar(
        currentFirst: String,
        hasMade: Boolean
    ): ProfileModel.CalendarModel {
        val list = UserRepository.instance.getCalendarYearOverview(id)

        val items = mutableListOf<CalendarDataModel>()
        if (list.isEmpty() && isCurrentUser()) {
            // add  248 + 1 = status_code
            items.add(CalendarDataModel(timeMonth, timeYear, id, 248 + 1))
        } else {
            for (item in list) {
                for (monthData in item.monthInfo) {
                    items.add(
                        CalendarDataModel(
                            monthData.month, item.year, id
                        )
                    )
                }
            }
            // 判断，如果为本人
            if (isCurrentUser()) {
                // The last entry is the last month of the last year returned.
                val latest = items.last()
                LCLogger.d("ProfileViewModel", "刷新日历，传入的当前时间--------$currentFirst")
                // An entry with status code 151 is put at index 0 only for the current user. This
                // needs the latest month to be in the current year but not the current month, a
                // known first-note time, and a timeInterval result above 15: 20 adds it, 15 does
                // not.
                if (latest.year == timeYear && latest.month != timeMonth && currentFirst.isNotEmpty()) {
                    // 存在笔记，且最新时间跟当前时间距离 > 15天
                    val days = timeInterval(currentFirst, System.currentTimeMillis())
                    if (days.toInt() > 15) {
                        // add 151
                        items.add(0, CalendarDataModel(timeMonth, timeYear, id, 150 + 1))
                    }
                }
            }
        }
        // isNoteWorkUp carries the date-list result, which is false unless that check ran.
        return ProfileModel.CalendarModel(models = items, isNoteWorkUp = hasMade)
    }

    /**
     * Compares against UserRegistry2's id, while requestUserInfo compares against UserRegistry's
     * uid.
     */
    fun isCurrentUser(): Boolean {
        return id == UserRegistry2.instance.id
    }

    /**
     * itemPosition indexes the calendar entries inside the model at index 0, not profileModels.
     * The result is null when the list is empty or holds only one model.
     */
    fun getMonthYear(itemPosition: Int): Pair<Int, Int>? {
        return if (profileModels.isNotEmpty()) {
            if (profileModels.size == 1) {
                return null
            }
            val calendarModels = (profileModels[0] as ProfileModel.CalendarModel).models
            calendarModels[itemPosition].run {
                Pair(month, year)
            }
        } else {
            null
        }
    }

    /**
     * Emits exactly once per call. Inside coroutineScope, the notes page and the optional
     * date-list check run at the same time, so a failure in either cancels the other and ends in
     * the catch.
     */
    fun feedNodes(refresh: Boolean): LiveData<RvState<List<DraroDor>>> = liveData(
        defaultDispatcher
    ) {
        val state: HttpState<Pair<Cursor, List<DraroDor>>> = try {
            val feed = coroutineScope {
                // Runs before the request, so a refresh always asks for the first page.
                if (refresh) {
                    feedReset()
                }
                // 获取笔记列表
                val await = ioAsync {
                    RecipeMetaRepository.getInstance().getRecipeNotesPage(id, nextCursor.orEmpty())
                }
                // Without both refresh and hasMore no deferred is started, and hasMadeResult falls
                // back to false.
                val hasMade = if (refresh && hasMore) {
                    ioAsync {
                        RecipeRepository.getInstance().getDateList().isNotEmpty()
                    }
                } else {
                    null
                }

                val result = await.await()
                val hasMadeResult = hasMade?.await() ?: false
                // 保存第一篇笔记的时间，在下面查看是否插入prompt
                val first = if (result.second.isNotEmpty()) result.second[0].createTime else ""

                // 如果为本人，或者不为是空
                if (refresh && (isCurrentUser() || result.second.isNotEmpty())) {
                    // The calendar is rebuilt only on a refresh for the own profile or when some
                    // notes came back. The list is cleared and gets the calendar at index 0 before
                    // the notes are added below it.
                    val requestLatestCalendar = requestLatestCalendar(first, hasMadeResult)
                    synchronized(profileModels) {
                        profileModels.clear()
                        profileModels.add(requestLatestCalendar)
                    }
                    onFeedUpdated(true)
                }

                result
            }
            HttpState.Success(feed)
        } catch (e: Throwable) {
            HttpState.fromThrowable(e)
        }

        // On a failed refresh the list is emptied, so stale notes never sit under a missing calendar.
        if (refresh && state is HttpState.Error) {
            synchronized(profileModels) {
                profileModels.clear()
            }
        }

        // On success the cursor moves forward, and the notes are added under the same
        // own-profile-or-non-empty rule as the calendar.
        val calendarList = if (state is HttpState.Success) {
            state.t.apply {
                nextCursor = first.nextCursor

                if (isCurrentUser() || second.isNotEmpty()) {
                    synchronized(profileModels) {
                        profileModels.addAll(second.map { ProfileModel.CalendarListModel(NoteModel.from(it)) })
                    }
                }
            }
            with(state.t) {
                // A page with a next cursor is always a success. On the final page, a refresh with
                // no notes gives Empty, while a load-more with no notes gives success with an
                // empty list.
                if (first.hasNext && first.nextCursor != null) {
                    RvState.success(this.second)
                } else {
                    if (refresh) {
                        if (this.second.isEmpty()) {
                            RvState.Empty
                        } else {
                            RvState.success(this.second)
                        }
                    } else {
                        // 加载更多的情况
                        RvState.success(this.second)
                    }
                }
            }
        } else {
            RvState.error(state as HttpState.Error)
        }

        emit(calendarList)
    }

    /**
     * The new state is the inverse of model.digg: liking calls observeLikeNote and unliking calls
     * observeSimpleAction. The model is changed only when the stream emits on the main thread.
     */
    fun toggleNoteDigg(model: NoteModel, function: () -> Unit) {
        val isDigg = !model.digg

        val digg = if (isDigg) {
            RecipeMetaRepository.getInstance().observeLikeNote(model.noteId)
        } else {
            RecipeMetaRepository.getInstance().observeSimpleAction(model.noteId)
        }

        callOnError(
            digg!!.subscribeOn(asyncTaskScheduler)
                .observeOn(mainThreadScheduler)
        ).subscribe {
            if (isDigg) {
                // The count moves by one for each emission, and the like animation flag is true
                // only when liking.
                model.diggs += 1
            } else {
                model.diggs -= 1
            }
            model.digg = isDigg
            model.performDiggAnim = isDigg
            function()
        }.disposeOnClear()
    }

    /**
     * Created on first use without locking, so it is meant to be reached from one thread.
     */
    val disposables by lazy(LazyThreadSafetyMode.NONE) { CompositeDisposable() }

    /**
     * Adds the subscription to disposables so that onCleared disposes it along with the view
     * model.
     */
    fun Disposable.disposeOnClear(): Disposable {
        disposables.add(this)
        return this
    }

    private fun feedReset() {
        nextCursor = null
    }

    override fun onCleared() {
        super.onCleared()
        // clear disposes every added subscription but leaves the container usable.
        disposables.clear()
    }

    companion object
}
