/*
 * Loads a cursor-paged list one page at a time in the background and publishes it through
 * LiveData. fire() calls the subclass's retrieveViewModels with the stored cursor on the io
 * scheduler. Back on the main thread it appends the page to mList, saves the returned cursor,
 * decides exhaustion and advances pageIndex, then posts an unmodifiable snapshot and a status.
 * loadingCount blocks overlapping loads, and reset() drops the pending request and clears paging
 * state so the next fire() starts from a null cursor.
 */
package app.ui.pager.listener

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.Logger
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.model.ServerError
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger

/**
 用cursor来分页表示的paged的接口都能用这个
 */
abstract class CursorPagedViewModel<T> : ViewModel() {
    /**
     * Counts successful loads: it starts at 0 and each success replaces it with
     * decideNextPageIndex's result, e.g. 0 then 1.
     */
    var pageIndex = 0
        private set
    /**
     * Incremented before a request and decremented in doFinally, so fire() refuses to start while
     * a load is in flight; doFinally also runs when the request is disposed.
     */
    private val loadingCount = AtomicInteger(0)
    var pageSize = DEFAULT_PAGE_SIZE

    var cursor: String? = null
    var exhausted = false
        /**
         * JvmName gives Java callers isExhausted().
         */
        @JvmName("isExhausted") get
        private set

    /**
     * Every loaded page accumulates here, while observers are given copies through
     * mUnmodifiableList.
     */
    val mList: MutableList<T> = Collections.synchronizedList(ArrayList())
    var mUnmodifiableList: List<T> = Collections.emptyList()

    //最近一次加载新增的数据
    private var mDiffList: List<T> = Collections.emptyList()

    /**
     * Holds one of the LOAD_STATUS constants.
     */
    val liveLoadStatus = MutableLiveData<Int>()
    val liveListData = MutableLiveData<List<T>>()
    val liveException = MutableLiveData<Throwable>()
    val liveExceptionLocalized = MutableLiveData<String>()

    var ongoingRequest: Disposable? = null
    /**
     * Weak references let collected disposables drop out, and onCleared disposes whichever are
     * still reachable.
     */
    val disposableStore: MutableCollection<WeakReference<Disposable>> = ArrayList()

    private fun isLoading(): Boolean {
        return loadingCount.get() > 0
    }

    open fun decideNextPageIndex(currentPageIndex: Int, exhausted: Boolean): Int = currentPageIndex + 1

    /**
     * Runs off the main thread and returns the page's items together with the cursor for the next
     * page.
     */
    abstract fun retrieveViewModels(cursor: String?): Pair<List<T>, String?>
    open fun shouldDecorateEmptyLoad(loadIndex: Int): Boolean = false

    fun fire() {
        if (isLoading()) {
            Logger.log("CursorPagedViewModel", "the fire is loading")
            return
        }
        notifyLoadingStarted()

        ongoingRequest = Observable.fromCallable { retrieveViewModels(cursor) }
                .doOnSubscribe {
                    liveLoadStatus.postValue(LOAD_STATUS_LOADING)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    notifyLoadingFinished()
                }
                .subscribe(
                        { (da, curS) ->
                            //回包
                            val appended = appendToResultWhatever(pageIndex, curS, da) ?: da
                            mList.addAll(appended)
                            mDiffList = appended
                            cursor = curS
                            exhausted = decideExhaust(curS, da)
                            pageIndex = decideNextPageIndex(pageIndex, exhausted)
                            // A fresh copy is posted so that observers never see later additions
                            // to mList.
                            mUnmodifiableList = Collections.unmodifiableList(ArrayList(mList))
                            liveListData.value = mUnmodifiableList
                            // Here value is used directly because this callback runs on the main
                            // thread.
                            liveLoadStatus.value = if (exhausted) LOAD_STATUS_END else LOAD_STATUS_DEFAULT
                        },
                        {
                            internalDispatchException(it)
                            liveException.value = it
                            //返回load failed
                            liveLoadStatus.postValue(LOAD_STATUS_FAIL)
                        })

    }

    private fun internalDispatchException(it: Throwable?) {
        it?.let { thr ->
            if (thr is IOException || thr.cause is IOException) {
                liveExceptionLocalized.value = LCApp.appContext.getString(R.string.error_network)
            }
            if (thr is ServerError) {
                liveExceptionLocalized.value = thr.message
            }
        }

    }


    public override fun onCleared() {
        ongoingRequest?.dispose()
        for (wreference in disposableStore) {
            wreference.get()?.dispose()
        }
    }

    open fun reset() {
        ongoingRequest?.dispose()
        // After this the next fire() requests the first page again with a null cursor.
        pageIndex = 0
        cursor = null
        exhausted = false
        mList.clear()
        mUnmodifiableList = Collections.emptyList()
        liveListData.value = null

    }

    fun notifyLoadingFinished() {
        loadingCount.decrementAndGet()
    }

    fun notifyLoadingStarted() {
        loadingCount.getAndIncrement()
    }

    open fun decideExhaust(responseCursor: String?, responseViewModels: List<T>): Boolean {
        // A null or empty cursor means there is no next page, so "" gives true, and subclasses may
        // also look at the items.
        return responseCursor == null || responseCursor.isEmpty()
    }

    fun storeDisposable(disposable: Disposable) {
        // Disposables that are already disposed are not stored.
        if (disposable.isDisposed) {
            return
        }
        disposableStore.add(WeakReference(disposable))
    }

    companion object {
        const val LOAD_STATUS_DEFAULT = 1
        const val LOAD_STATUS_LOADING = 2
        const val LOAD_STATUS_FAIL = 4
        const val LOAD_STATUS_END = 8
        const val DEFAULT_PAGE_SIZE = 20
    }

    open fun appendToResult(pageIndex: Int, cursor: String?, result: List<T>): List<T>? {
        return null
    }

    open fun appendToResultWhatever(pageIndex: Int, cursor: String?, result: List<T>): List<T>? {
        return null
    }


    open fun prependToResult(pageIndex: Int, cursor: String?, result: List<T>): List<T>? {
        return null
    }

    open fun prependToResultWhatever(pageIndex: Int, cursor: String?, result: List<T>): List<T>? {
        return null
    }


}
