/*
 * Holds the home feed tab list and publishes it together with the index of the tab to select. On
 * creation it loads cached tabs from SQLite into feedTabs and, only if that load succeeds, fetches
 * tabs from HomeRepository. A fetched list that differs from the cache is written to the database
 * and posted. Otherwise the cached list is posted. Every success state goes through postTabs,
 * which substitutes a default tab for an empty list and falls back to index 0.
 */
package com.selrolix.dalsaren.ui.main.home

import android.annotation.SuppressLint
import android.database.sqlite.SQLiteCantOpenDatabaseException
import android.database.sqlite.SQLiteDiskIOException
import android.database.sqlite.SQLiteFullException
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.draberia.dalsaren.common.BaseApplication
import com.draberia.dalsaren.common.net.RvState
import com.draberia.dalsaren.common.net.error.ApiErrorParser
import com.draberia.dalsaren.common.net.http.HttpState
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.io.repositories.HomeRepository
import com.selrolix.dalsaren.model.home.HomeFeedTab
import com.selrolix.dalsaren.persistence.sqlitedb.homeFeedTabDataBase
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.ToastUtils

@StabilityInferred(parameters = 0)
class HomeTabViewModel : BaseViewModel() {
    private val feedTabs: ArrayList<HomeFeedTab> = ArrayList()

    private val tabsState = MutableLiveData<RvState<Pair<Int, List<HomeFeedTab>>>>()

    /**
     * This is the same LiveData object as tabsState, so anything posted there reaches observers of
     * this property.
     */
    val publicTabsState: MutableLiveData<RvState<Pair<Int, List<HomeFeedTab>>>> = tabsState

    init {
        // Restore cached tabs from the database, then refresh them from the network
        viewModelScope.launch {
            // fetchTabs runs inside this try, so a SQLite error from updateCategoryList lands in
            // these catches too. In that case the cached tabs are posted instead.
            try {
                homeFeedTabDataBase.value.homeFeedTabDao().loadAll()
                        .let {
                            feedTabs.clear()
                            feedTabs.addAll(it)
                        }
                fetchTabs()
            } catch (emptyEx: SQLiteDiskIOException) {
                // If loadAll itself failed, feedTabs is still empty. postTabs then posts the
                // single default tab at index 0.
                postTabs(feedTabs, null)
            } catch (emptyEx: SQLiteFullException) {
                ToastUtils.show(BaseApplication.getAppContext())
                postTabs(feedTabs, null)
            } catch (emptyEx: SQLiteCantOpenDatabaseException) {
                postTabs(feedTabs, null)
            }
        }
    }

    @SuppressLint("CheckResult")
    suspend fun fetchTabs() {
        when (val state = HomeRepository.instance.loadTabs()) {
            is HttpState.HttpSuccessState -> {
                // fetchedIdent.ident names the tab to select, and fetchedTabs is the full list
                // from the server.
                val (fetchedIdent, fetchedTabs) = state.data
                // ArrayList equality compares the lists element by element, in order, using
                // HomeFeedTab's equals. A reordered list therefore counts as changed.
                val isSame = feedTabs == fetchedTabs
                if (!isSame) {
                    // 更新数据库缓存表
                    homeFeedTabDataBase.value.homeFeedTabDao().updateCategoryList(fetchedTabs)
                    postTabs(fetchedTabs, fetchedIdent.ident)
                } else {
                    postTabs(feedTabs, fetchedIdent.ident)
                }
            }
            is HttpState.Failure -> {
                val apiError = ApiErrorParser.parse(state.error)
                // For this error code the session is refreshed and nothing is posted, so observers
                // keep whatever state they already had.
                if (apiError.errorCode == 1105) {
                    LCApp.refreshSession(false, null)
                    return
                } else if (feedTabs.isEmpty()) {
                    val errorState: RvState<Pair<Int, List<HomeFeedTab>>> = RvState.fromFailure(state)
                    tabsState.postValue(errorState)
                } else {
                    postTabs(feedTabs, null)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Example: tabs with idents "a" and "b" and selectTabFeedTabIdent "b" give index 1. With null
     * or "" the method looks up "rcmd", and if that is absent it selects 0.
     */
    fun postTabs(tabs: List<HomeFeedTab>, selectTabFeedTabIdent: String?) {
        var tabs = tabs
        var selectTabFeedTabIdent = selectTabFeedTabIdent
        if (tabs.isEmpty()) {
            tabs = listOf(HomeFeedTab("rcmd", "今日推荐"))
        }
        if (selectTabFeedTabIdent == null || selectTabFeedTabIdent.isEmpty()) {
            selectTabFeedTabIdent = "rcmd"
        }
        val idx = tabs.indexOfFirst { selectTabFeedTabIdent == it.ident }
        val index = if (idx != -1) idx else 0
        // postValue hands the value to the main thread. If several posts arrive before that thread
        // runs, only the last one is delivered.
        tabsState.postValue(RvState.RvSuccessState(index to tabs))
    }
}
