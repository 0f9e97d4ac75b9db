/*
 * Backs a profile notes screen with two data paths: paged notes kept in MvRx state, and a
 * one-month calendar published through LiveData. fetchFeeds loads the first page on refresh and
 * later pages by cursor, and setNewData injects a list from outside; all of them pass a (list,
 * cursor, count) triple to generateNewState. requestLatestCalendar finds the newest month that has
 * data, and requestCalendar loads a chosen month unless LiveData already holds it. digg sends a
 * like or unlike request and flips the item in state at once.
 */
package com.selrolix.dalsaren.ui.main.profile.note

import androidx.lifecycle.MutableLiveData
import com.airbnb.mvrx.MvRxViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.selrolix.dalsaren.common.core.LanfanViewModel
import com.draberia.dalsaren.common.core.threadPoolDispatcher
import com.selrolix.dalsaren.common.ui.LoadingHandler
import com.selrolix.dalsaren.io.repositories.RecipeMetaRepository
import com.selrolix.dalsaren.io.repositories.UserRepository
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.recipe.DraroDor
import com.selrolix.dalsaren.model.user.UserContent
import com.selrolix.dalsaren.model.recipe.NoteModel
import com.selrolix.dalsaren.util.getMainThreadScheduler
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.rxSingle
import kotlinx.coroutines.withContext

class ProfileNoteViewModel(initialState: ProfileNoteState, private val userId: String) :
    LanfanViewModel<ProfileNoteState>(initialState) {

    /**
     * Only setYear and setMonth write these fields, and the calendar requests never update them,
     * so they hold whatever the caller last stored; year starts at -1.
     */
    private var year: Int = -1
    private var month: Int = 0
    private val calendarLiveData =
        MutableLiveData<Triple<Int, Int, List<LanfanCalendarView.CalendarModel>>>()

    private fun fetchUserContent(): Observable<UserContent> {
        // rxSingle runs the suspend call as a Single, and the !! turns a null result into an error
        // on the stream instead of an emission.
        return rxSingle { UserRepository.instance.getUserContent(userId)!! }.toObservable()
    }

    fun setYear(year: Int) {
        this.year = year
    }

    fun setMonth(month: Int) {
        this.month = month
    }

    fun setNewData(list: List<NoteModel>, cursor: String?) {
        withState { state ->
            Observable.just(ArrayList(list))
                .observeOn(getMainThreadScheduler())
                .map {
                    // The third value uses the same slot that fetchFeeds fills with the note
                    // count; here it reuses state.notes, and the result is always handled as a
                    // refresh.
                    Triple(it, cursor, state.notes)
                }
                .execute {
                    generateNewState(true, it)
                }
        }
    }

    fun requestLatestCalendar() {
        launch(threadPoolDispatcher()) {
            //请求最新的一个calendar
            val years = UserRepository.instance.getCalendarYearOverview(userId)
            // The year comes from the first overview entry and the month from that entry's last
            // monthInfo; for months [1, 3, 7] the month is 7.
            val year = years.firstOrNull()?.year
            val month = years.firstOrNull()?.monthInfo?.lastOrNull()?.month
            if (year == null || month == null) {
                // (0, 0, empty) marks that there is no calendar data, so a later
                // requestCalendar(0, 0) returns early at the cache check.
                calendarLiveData.postValue(Triple(0, 0, emptyList()))
                return@launch
            }
            // A failed month request falls back to an empty list, so the month is still posted,
            // with no days.
            val calendarMonth = UserRepository.instance.getCalendarMonthOverview(year, month, userId).getOrDefault { emptyList() }
            calendarLiveData.postValue(
                Triple(year, month, calendarMonth.map {
                    // Each day is built from its first note only, and any missing field becomes ""
                    // or false.
                    LanfanCalendarView.CalendarModel(
                        it.notes.firstOrNull()?.id?.toString() ?: "",
                        it.notes.firstOrNull()?.text ?: "",
                        true,
                        it.day,
                        "",
                        it.notes.firstOrNull()?.image?.squareSmallRes ?: "",
                        it.notes.firstOrNull()?.recipeName?.isNotEmpty() ?: false,
                        ""
                    )
                })
            )
        }
    }

    fun requestCalendar(year: Int, month: Int, loadingHandler: LoadingHandler) {
        // The check compares against the last value applied to the LiveData; postValue lands on
        // the main thread later, so two quick calls for the same month can both fetch.
        if (year == this.calendarLiveData.value?.first && month == this.calendarLiveData.value?.second)
            return //用缓存
        loadingHandler.showLoading(true)
        launch(threadPoolDispatcher()) {
            val calendarMonth = UserRepository.instance.getCalendarMonthOverview(year, month, userId).getOrDefault { emptyList() }
            val list = calendarMonth.map {
                LanfanCalendarView.CalendarModel(
                    it.notes.firstOrNull()?.id?.toString() ?: "",
                    it.notes.firstOrNull()?.text ?: "",
                    true,
                    it.day,
                    "",
                    it.notes.firstOrNull()?.image?.squareSmallRes ?: "",
                    it.notes.firstOrNull()?.recipeName?.isNotEmpty() ?: false,
                    ""
                )
            }
            calendarLiveData.postValue(Triple(year, month, list))
            // The loading indicator is switched on before the launch and switched off on Main only
            // after the list has been posted.
            withContext(Dispatchers.Main) {
                loadingHandler.showLoading(false)
            }
        }
    }

    fun getYear(): Int {
        return year
    }

    fun getMonth(): Int {
        return month
    }

    fun getCalendarLiveData(): MutableLiveData<Triple<Int, Int, List<LanfanCalendarView.CalendarModel>>> {
        return calendarLiveData
    }

    fun fetchFeeds(refresh: Boolean) {
        withState { state ->
            if (state.isLoading()) return@withState

            // A null cursor starts from the first page; fetchNotesPage sends it as "".
            val cursor = if (refresh) null else state.cursor

            val observable = if (refresh) {
                // zip emits only after both the page and the user content arrive, and an error
                // from either one fails the combined stream.
                Observable.zip(
                    fetchNotesPage(cursor),
                    fetchUserContent(),
                    BiFunction<
                            Pair<Cursor, List<DraroDor>>,
                            UserContent,
                            Pair<Pair<Cursor, List<DraroDor>>, UserContent>>
                    { first, second ->
                        Pair(first, second)
                    })
                    .map { pair ->
                        val list = ArrayList<NoteModel>()
                        pair.first.second.forEach {
                            list.add(NoteModel.from(it))
                        }
                        // The count comes from the user content's nNotes, falling back to 0 when
                        // any part is null.
                        Triple(
                            list, pair.first.first.nextCursor, pair.second.content?.noteData?.nNotes
                                ?: 0
                        )
                    }
            } else {
                fetchNotesPage(cursor).map {
                    val list = ArrayList<NoteModel>()
                    it.second.forEach { note ->
                        list.add(NoteModel.from(note))
                    }
                    // Load-more has no user content, so -1 fills the count slot.
                    Triple(list, it.first.nextCursor, -1)
                }
            }
            observable.observeOn(getMainThreadScheduler()).execute {
                it.postLoadMoreState(!refresh)
                generateNewState(refresh, it)
            }
        }
    }

    private fun fetchNotesPage(cursor: String?): Observable<Pair<Cursor, List<DraroDor>>> {
        // The !! throws when the repository returns no Observable.
        return RecipeMetaRepository.getInstance().observePagedRecipeNotes(userId, cursor ?: "", null)!!
    }

    fun digg(position: Int, model: NoteModel) {
        // isDigg is the new state. For an item with digg false and diggs 5, the like request is
        // sent and the item becomes digg true with diggs 6.
        val isDigg = !model.digg
        RecipeMetaRepository.getInstance().run {
            (if (isDigg) observeLikeNote(model.noteId) else observeSimpleAction(model.noteId))!!
                .subscribe().disposeOnClear()
        }
        withState { state ->
            if (state.isLoading()) return@withState
            setState {
                val newList = ArrayList(feeds)
                val item = feeds[position]
                // The item is replaced at the same index in a copied list, so position must be a
                // valid index into feeds.
                newList.removeAt(position)
                newList.add(
                    position, item.copy(
                        performDiggAnim = true,
                        digg = isDigg,
                        diggs = if (isDigg) item.diggs + 1 else item.diggs - 1
                    )
                )
                copy(feeds = newList)
            }
        }
    }

    companion object : MvRxViewModelFactory<ProfileNoteViewModel, ProfileNoteState> {
        override fun create(
            viewModelContext: ViewModelContext,
            state: ProfileNoteState
        ): ProfileNoteViewModel {
            // A null userId becomes "".
            return ProfileNoteViewModel(state, state.userId.orEmpty())
        }
    }

    fun onDarkModeChanged() {
        //夜间不需要重新请求，只需要一个新的数据，然后通知adapter刷新就好了
        withState { state ->
            if (state.feeds.isEmpty()) {
                this@ProfileNoteViewModel.fetchFeeds(true)
            } else {
                // Bumping darkMode makes every copied item unequal to its old value, so the new
                // list differs item by item without a network call.
                val dataList = state.feeds.map {
                    it.copy(darkMode = it.darkMode + 1)
                }
                setState {
                    copy(feeds = dataList)
                }
            }
        }
    }
}
