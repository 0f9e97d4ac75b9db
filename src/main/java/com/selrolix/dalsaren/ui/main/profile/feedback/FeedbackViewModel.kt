/*
 * Backs the feedback chat screen. It pages through feedback messages from FeedbackRepository,
 * sends text and image messages, and records when messages were last read. Paging keeps state:
 * load stores each returned Cursor, and loadNextPage reads it to fetch the following page or to
 * stop. Each image batch runs as one Rx chain whose Disposable is kept in disposables until
 * onCleared, and results reach the screen through sendingLiveData and msgLiveData.
 */
package com.selrolix.dalsaren.ui.main.profile.feedback

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.draberia.dalsaren.common.ktx.launchSerialIO
import com.draberia.dalsaren.common.ui.BaseViewModel
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.io.engine.RemoteImageRepository
import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.home.FeedbackMsg
import com.selrolix.dalsaren.ui.recipe.drarodor.NoteImage
import com.selrolix.dalsaren.util.BitmapUtils
import com.selrolix.dalsaren.util.asyncTaskScheduler
import com.selrolix.dalsaren.util.mainThreadScheduler
import com.selrolix.dalsaren.util.reportErrors
import com.selrolix.dalsaren.util.ktx.deleteImageCache
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class FeedbackViewModel : BaseViewModel() {
    private val repository: FeedbackRepository = FeedbackRepository.getFeedbackRepositoryLazy()
    private var cursor: Cursor? = null
    fun trackReadMsg() {
        launchSerialIO { repository.updateLastReadTime() }
    }

    val disposables by lazy(LazyThreadSafetyMode.NONE) { CompositeDisposable() }
    /**
     * Adds the receiver to disposables and returns the receiver itself rather than the Boolean
     * from add, so it can end a call chain.
     */
    fun Disposable.disposeOnClear(): Disposable {
        return disposables.add(this).run { this@disposeOnClear }
    }

    val msgLiveData = MutableLiveData<FeedbackMsg>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val sendingLiveData = MutableLiveData<Boolean>()

    override fun onCleared() {
        super.onCleared()
        // Clearing disposes any image upload still running, which also triggers that chain's
        // doFinally step.
        disposables.clear()
    }

    fun setCursor(cursor: Cursor) {
        this.cursor = cursor
    }

    /**
     * Returned unsubscribed: the work runs on the IO scheduler and results arrive on the Android
     * main thread.
     */
    fun sendText(text: String): Observable<FeedbackMsg> {
        return repository.createTextMsg(text)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun sendImageMsg(filePath: String): Observable<FeedbackMsg> {
        return repository.createImageMsg(filePath)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun loadNextPage(): Observable<Pair<Cursor, List<FeedbackMsg>>> {
        // A null cursor, or one whose hasNext is not true, ends paging. Loading is switched off
        // and an empty Cursor with an empty list is emitted without calling the repository.
        if (cursor?.hasNext != true) {
            loadingLiveData.postValue(false)
            return Observable.just(Cursor() to arrayListOf())
        }
        return load(cursor?.nextCursor ?: "")
    }

    /**
     * Each emitted page's cursor replaces the stored one, so the next loadNextPage continues from
     * it. No schedulers are applied here, so the caller chooses the threads.
     */
    fun load(cursor: String = ""): Observable<Pair<Cursor, List<FeedbackMsg>>> {
        return repository.getFeedbackList(cursor)
            .doOnNext { (cursor, _) ->
                setCursor(cursor)
            }
    }

    // Each image is cropped and uploaded; a successful upload is then sent as an image message.
    fun uploadImages(imageUris: List<Pair<Uri, String>>) {
        // The resulting Disposable is registered through disposeOnClear, so onCleared stops the
        // batch.
        val disposable =
            Flowable
                .fromIterable(imageUris)
                .doOnSubscribe {
                    sendingLiveData.postValue(true)
                }
                .map {
                    val (uri, path) = it
                    // tri holds width, height and rotation. whScale is width divided by height, so
                    // 1080 by 1920 gives 0.5625.
                    val tri = BitmapUtils.readImageInfo(uri, path)
                    NoteImage(
                        whScale = tri.first * 1.0f / tri.second,
                        originUri = uri,
                        originPath = path,
                        originWidth = tri.first,
                        originHeight = tri.second,
                        width = tri.first,
                        height = tri.second,
                        rotateDegree = tri.third
                    )
                }
                .flatMap {
                    // The cropped result is uploaded with the image id passed as both id
                    // arguments.
                    BitmapUtils.cropFile(it.originUri, it.originPath, it.originWidth, it.originHeight, it.rotateDegree)
                        .run {
                            RemoteImageRepository.instance
                                .uploadAsFlowable(this, it.id, it.id)
                                .doOnNext { (success, ident) ->
                                    if (success) {
                                        // Sent only after a successful upload, using the returned
                                        // ident. The resulting message is posted to msgLiveData,
                                        // and errors are only printed.
                                        sendImageMsg(ident)
                                            .doOnNext { msg -> msgLiveData.postValue(msg) }
                                            .doOnError { error ->
                                                error.printStackTrace()
                                            }
                                            .subscribe({ }, { })
                                    }
                                }
                        }
                }
                .subscribeOn(asyncTaskScheduler)
                .observeOn(mainThreadScheduler)
                .reportErrors()
                .doFinally {
                    // Runs on completion, error or disposal, so the sending flag is reset and
                    // cached images are deleted in every case.
                    sendingLiveData.postValue(false)
                    deleteImageCache(LCApp.app)
                }
                .subscribe()

        disposable
            .disposeOnClear()
    }
}
