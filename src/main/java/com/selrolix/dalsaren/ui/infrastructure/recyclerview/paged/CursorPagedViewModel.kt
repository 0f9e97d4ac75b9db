package com.selrolix.dalsaren.ui.infrastructure.recyclerview.paged

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.draberia.dalsaren.common.net.error.getErrorMessage
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.getAsyncTaskScheduler

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger

/**
 * Loads pages by cursor, appends each page to mList and publishes the whole list through
 * liveListData.
 */
abstract class CursorPagedViewModel<T> : ViewModel() {
    var cursor: String? = null
    var isExhausted = false
        private set
    var pageIndex = 0
        private set
    /**
     * A counter rather than a flag. It goes up in fire() and down in doFinally, which also
     * runs on dispose.
     */
    private val loadingCount = AtomicInteger(0)
    var pageSize = DEFAULT_PAGE_SIZE
    /**
     * Holds every page loaded since the last reset. liveListData only ever gets a read-only view
     * of it.
     */
    private val mList: MutableList<T> = Collections.synchronizedList(ArrayList())
    private var mUnmodifiableList: List<T> = Collections.emptyList()
    /**
     * Holds only the last page that was delivered. It is an empty list when that page was empty.
     */
    private var mDiffList: List<T> = Collections.emptyList()
    private var ongoingRequest: Disposable? = null
    val liveLoadStatus = MutableLiveData<Int>()
    val liveListData = MutableLiveData<List<T>>()
    val liveException = MutableLiveData<Throwable>()
    val liveExceptionLocalized = MutableLiveData<String>()
    /**
     * Weak references, so this store never keeps a disposable alive. One that is already collected
     * is not disposed in onCleared.
     */
    private val disposableStore: MutableCollection<WeakReference<Disposable>> = ArrayList()

    /**
     * to dispatch message to user
     */
    private fun internalDispatchException(e: Throwable?) {
        if (e == null) return
        liveExceptionLocalized.postValue(e.getErrorMessage())
    }

    /**
     * we must judge if the loading duty has been finished
     */
    private val isLoading: Boolean
        get() = loadingCount.get() > 0

    /**
     * deciding the next page index is usually plus one, but who cares?
     *
     * @param oldPageIndex already paged index
     * @param isExhausted  exhausted or not
     * @return next pageIndex
     */
    open fun decideNextPageIndex(oldPageIndex: Int, isExhausted: Boolean): Int {
        return oldPageIndex + 1
    }

    /**
     * to decide to exhaust if cursor is null or... whenever
     */
    open fun decideExhaust(cursor: String?, dataList: List<T>?): Boolean {
        // A null or empty cursor means there is no next page.
        return cursor == null || cursor.isEmpty()
    }

    /**
     * this method need to be implemented according to subclass network APIs
     *
     * @param cursor the cursor of the page to load
     * @return the loaded view models and the next cursor
     */
    @Throws(Exception::class)
    abstract fun retrieveViewModels(cursor: String?): Pair<List<T>?, String?>

    /**
     * api data call came back.
     * what then ? this is the hook-method to help decorate new added data entries. especially meaningful
     * to add view models that match header/footer-view, et all.
     */
    open fun appendToResult(pageIndex: Int, cursor: String?, dataList: List<T>?): List<T>? {
        return null
    }

    open fun prependToResult(pageIndex: Int, cursor: String?, dataList: List<T>?): List<T>? {
        return null
    }

    /**
     * there must be tail... header... so header, footer will be attached to data list
     */
    open fun appendToResultWhatever(pageIndex: Int, cursor: String?, dataList: List<T>?): List<T>? {
        return null
    }

    open fun prependToResultWhatever(pageIndex: Int, cursor: String?, dataList: List<T>?): List<T>? {
        return null
    }

    /**
     * to decide if to decorate empty-list items to serve as empty-view or list loading view
     */
    open fun shouldDecorateEmptyLoad(pageIndex: Int): Boolean {
        return false
    }

    fun fire() {
        // A call made while a page is in flight is dropped, not queued.
        if (isLoading) {
            LCLogger.logDebug("CursorPagedViewModel", "the fire is loading")
            return
        }
        notifyLoadingStarted()
        ongoingRequest = Observable.create<List<T>> { emitter: ObservableEmitter<List<T>> ->
            var dataList: List<T>? = null
            var retrievalCursor: String? = null
            // Once exhausted, no request is made. dataList stays null, so only the "Whatever"
            // hooks add rows.
            if (!isExhausted) {
                try {
                    val pair = retrieveViewModels(cursor)
                    dataList = pair.first
                    retrievalCursor = pair.second
                } catch (e: Exception) {
                    // An interruption, such as from dispose() in reset, ends the load without
                    // emitting an error.
                    if (!(e is InterruptedException || e.cause is InterruptedException)) {
                        emitter.onError(e)
                    }
                    return@create
                }
            }
            // The index is captured before it advances, so the hooks see the page being loaded (0
            // for the first).
            val currentPageIndex = synchronized(this@CursorPagedViewModel) {
                // A reset disposes the load first, so a load it cancelled writes nothing over it.
                if (emitter.isDisposed) return@create
                val index = pageIndex
                cursor = retrievalCursor
                isExhausted = decideExhaust(retrievalCursor, dataList)
                pageIndex = decideNextPageIndex(pageIndex, isExhausted)
                index
            }
            val totalDataList: MutableList<T> = ArrayList()
            // The order is prependWhatever, prepend, page data, append, appendWhatever. For
            // example, 1 + 0 + 20 + 1 + 1 gives 23 rows.
            if (dataList != null && !dataList.isEmpty() || shouldDecorateEmptyLoad(currentPageIndex)) {
                val appendToResultInFront = prependToResult(currentPageIndex, retrievalCursor, dataList)
                val appendToResultSpecial = appendToResult(currentPageIndex, retrievalCursor, dataList)
                // The "Whatever" hooks always get a null cursor and null data.
                val appendToResultWhateverInFront = prependToResultWhatever(currentPageIndex, null, null)
                if (appendToResultWhateverInFront != null) {
                    totalDataList.addAll(appendToResultWhateverInFront)
                }
                if (appendToResultInFront != null) {
                    totalDataList.addAll(appendToResultInFront)
                }
                dataList?.let { totalDataList.addAll(it) }
                totalDataList.let { if (appendToResultSpecial != null) it.addAll(appendToResultSpecial) }
                val appendToResultSpecialWhatever = appendToResultWhatever(currentPageIndex, null, null)
                totalDataList.let { if (appendToResultSpecialWhatever != null) it.addAll(appendToResultSpecialWhatever) }
                emitter.onNext(totalDataList)
                emitter.onComplete()
            } else {
                // An empty page without empty-load decoration still delivers the "Whatever" rows,
                // and may deliver nothing at all.
                val appendToResultWhateverInFront = prependToResultWhatever(currentPageIndex, null, null)
                if (appendToResultWhateverInFront != null) {
                    totalDataList.addAll(appendToResultWhateverInFront)
                }
                val appendToResultSpecialWhatever = appendToResultWhatever(currentPageIndex, null, null)
                if (appendToResultSpecialWhatever != null) {
                    totalDataList.addAll(appendToResultSpecialWhatever)
                }
                emitter.onNext(totalDataList)
                emitter.onComplete()
            }
        }
                .doOnSubscribe {
                    liveLoadStatus.postValue(LOAD_STATUS_LOADING)
                }
                .subscribeOn(getAsyncTaskScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { notifyLoadingFinished() }
                .subscribe(
                        { dataList: List<T> ->
                            mList.addAll(dataList)
                            mUnmodifiableList = if (mList.size == 0) {
                                Collections.emptyList()
                            } else {
                                Collections.unmodifiableList(mList)
                            }
                            // A new read-only view is made on every page, so liveListData
                            // observers see a changed value each time.
                            mDiffList = if (dataList.isEmpty()) {
                                Collections.emptyList()
                            } else {
                                Collections.unmodifiableList(dataList)
                            }
                            liveListData.setValue(mUnmodifiableList)
                            // A success ends in either END or DEFAULT, never LOADING.
                            liveLoadStatus.setValue(if (isExhausted) LOAD_STATUS_END else LOAD_STATUS_DEFAULT)
                        }
                ) { t: Throwable? ->
                    if (t != null) {
                        liveException.postValue(t)
                    }
                    internalDispatchException(t)
                    // postValue is used because the error callback may run off the main thread.
                    liveLoadStatus.postValue(LOAD_STATUS_FAIL)
                }
    }

    fun notifyLoadingFinished() {
        loadingCount.decrementAndGet()
    }

    fun notifyLoadingStarted() {
        loadingCount.getAndIncrement()
    }

    public override fun onCleared() {
        ongoingRequest?.dispose()
        for (disposableRef in disposableStore) {
            disposableRef.get()?.dispose()
        }
    }

    open fun reset() {
        // Disposing interrupts the worker, and doFinally brings loadingCount back down.
        if (ongoingRequest != null) {
            ongoingRequest!!.dispose()
        }
        synchronized(this) {
            pageIndex = 0
            cursor = null
            isExhausted = false
        }
        mList.clear()
        mUnmodifiableList = Collections.emptyList()
        // Posts null, so liveListData observers must accept a null list. mDiffList is not reset.
        liveListData.postValue(null)
    }

    fun storeDisposable(disposable: Disposable) {
        // Disposables that are already disposed are not tracked.
        if (disposable.isDisposed) return
        disposableStore.add(WeakReference(disposable))
    }

    companion object {
        const val DEFAULT_PAGE_SIZE = 20
        /**
         * The status values are distinct powers of two.
         */
        const val LOAD_STATUS_DEFAULT = 1
        const val LOAD_STATUS_LOADING = 2
        const val LOAD_STATUS_FAIL = 4
        const val LOAD_STATUS_END = 8
    }
}
