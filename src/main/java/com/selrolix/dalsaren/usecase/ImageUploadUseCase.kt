/*
 * Keeps a note's pictures in a list and uploads the ones without a server ident through
 * RemoteImageRepository, giving one HttpState result per upload chain. uploadPics adds pictures
 * and starts a chain. Each success swaps the entry for a copy that carries the server ident, and
 * when the chain ends it reports either the comma-joined idents or an error. invokePicsChain stops
 * running work, then either reports a finished result or starts a retry chain. Every chain is held
 * in one CompositeDisposable, so clearUploadJob and clear can stop them all.
 */
package com.selrolix.dalsaren.usecase

import com.draberia.dalsaren.common.net.http.HttpState
import com.selrolix.dalsaren.io.engine.RemoteImageRepository
import com.selrolix.dalsaren.model.upload.ImgUploadStatus
import com.selrolix.dalsaren.util.BitMapRunTimeException
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.CoroutineUtils
import unnamed.PictureInput
import unnamed.UploadOnSubscribe

class ImageUploadUseCase: IUploadUseCase {
    /**
     * The main-thread subscriber and the callers both use this list; an empty ident marks a
     * picture that is not uploaded yet.
     */
    private val currentNoteImageList =
        CopyOnWriteArrayList<PictureInput>()

    /**
     * clear() disposes the held chains but keeps the container usable for later adds.
     */
    private var disposables = CompositeDisposable()
    fun clear() {
        disposables.clear()
    }

    /**
     * Also true for an empty list, because all() holds when there are no elements.
     */
    private fun isUploadCompleted() = currentNoteImageList.all { it.ident.isNotEmpty() }

    private fun uploadImage(callback: (state: HttpState<String>) -> Unit, retry: Boolean = false) {
        // Last upload error, reported once the whole chain has finished
        var error: Throwable? = null

        // Uploads the pictures that have no server ident yet and are not already uploading, at most 10 at a time.
        // A retry uploads all of them: the calls it has just cancelled stay listed as running until their
        // callbacks end, and a disposed chain may still start its call after cancelAll.
        var disposable = Flowable.fromIterable(currentNoteImageList)
            .filter { it.ident.isEmpty() && (retry || !RemoteImageRepository.instance.isUploading(it.id)) }
            .flatMap({ input ->
                Flowable.create(UploadOnSubscribe(
                    CoroutineUtils.decodeBitmap(
                        input.path,
                        input.width,
                        input.height
                    ), RemoteImageRepository.instance, input.id, input.tag
                ), BackpressureStrategy.LATEST)
            }, false, 10)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // Example: with three pictures where one fails, that ident stays empty, so the
                // callback gets an error rather than the other two idents.
                if (isUploadCompleted()) {
                    callback(HttpState.Success(getServerIdents()))
                } else {
                    callback(
                        HttpState.fromThrowable(
                            error ?: BitMapRunTimeException(
                                "图片上传失败"
                            )
                        )
                    )
                }

            }
            .subscribe { imgUploadStatus ->

                when (imgUploadStatus) {
                    is ImgUploadStatus.Success -> {

                        // The entry is found by id, not by position, because removePic may have
                        // moved or removed it meanwhile; an index of -1 drops the result.
                        val index = currentNoteImageList.indexOfFirst {
                            it.id == imgUploadStatus.id
                        }

                        if (index != -1) {
                            val item = currentNoteImageList[index]

                            // The entry is replaced at the same index, so the list order, and with
                            // it the ident order, stays as the pictures were added.
                            currentNoteImageList.removeAt(index)
                            currentNoteImageList.add(
                                index, item.copy(
                                    ident = imgUploadStatus.pic.picIdent,
                                    pic = imgUploadStatus.pic
                                )
                            )
                        }

                    }

                    is ImgUploadStatus.Error -> {
                        // Errors come in as items, not as onError, so the other uploads keep
                        // running.
                        error = imgUploadStatus.error
                    }
                }

            }
        disposables.add(disposable)

    }

    /**
     * Example: idents "a", "" and "b" give "a,b"; a list with no idents gives an empty string.
     */
    override fun getServerIdents() = buildString {

        currentNoteImageList.forEach {
            if (it.ident.isEmpty()) return@forEach
            append(it.ident)
            append(",")
        }
    }.removeSuffix(",")


    override fun uploadPics(
        images: List<PictureInput>,
        callback: (state: HttpState<String>) -> Unit
    ) {
        currentNoteImageList.addAll(images)

        uploadImage(callback)

    }

    override fun invokePicsChain(callback: (HttpState<String>) -> Unit) {
        // An empty list succeeds at once without calling the repository.
        if (isEmptyJob()){
            callback.invoke(HttpState.Success(getServerIdents()))
            return
        }

        RemoteImageRepository.instance.cancelAll()

        // Disposing runs the doFinally of each earlier chain, so its callback still gets a result.
        disposables.clear()

        if (isUploadCompleted()) {
            callback.invoke(HttpState.Success(getServerIdents()))
            return
        }

        uploadImage(callback, retry = true)

    }

    override fun removePic(id: String) {
        val index = currentNoteImageList.indexOfFirst {
            it.id == id
        }

        if (index == -1) return
        // The upload is cancelled before the entry is removed; a late success for this id then
        // finds no entry and is dropped.
        RemoteImageRepository.instance.cancelUpload(id)
        currentNoteImageList.removeAt(index)
    }

    override fun clearUploadJob() {
        // The list is kept, so a later invokePicsChain can retry or report it.
        disposables.clear()
    }

    override fun isEmptyJob() = currentNoteImageList.isEmpty()
}
