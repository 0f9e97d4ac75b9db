/*
 * Holds the state of a note being written for a recipe and publishes it in two stages. First, each
 * attached image whose ident is empty is turned into a bitmap and sent through
 * RemoteImageRepository; on success its entry in noteImages is swapped for a copy carrying the
 * returned ident. Second, once every image has an ident, uploadNote sends the joined idents to
 * RecipeRepository.createNote and announces the new note on LiveEventBus. Progress and results
 * reach the UI through uploadStatus, whose first element is STATE_WAITING or STATE_UPLOADED.
 * Adding or editing images starts background uploads, and uploadPicsAndNotes cancels those uploads
 * and restarts the missing ones before publishing.
 */
package com.selrolix.dalsaren.ui.recipe.drarodor

import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.entity.LocalMedia
import com.tencent.bugly.crashreport.CrashReport
import com.draberia.dalsaren.common.core.defaultDispatcher
import com.draberia.dalsaren.common.ktx.launchSerialIO
import com.draberia.dalsaren.common.ui.BaseViewModel
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.io.engine.RemoteImageRepository
import com.selrolix.dalsaren.io.repositories.RecipeRepository
import com.selrolix.dalsaren.model.use.ShareData
import com.selrolix.dalsaren.model.use.UserData
import com.selrolix.dalsaren.ui.recipe.anew.adapter.FooterNoteNode
import com.selrolix.dalsaren.ui.recipe.anew.adapter.ParentNoteNode
import com.selrolix.dalsaren.ui.recipe.anew.data.DraroDorData
import com.selrolix.dalsaren.util.BitmapUtils
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.UploadImageException
import com.selrolix.dalsaren.util.asyncTaskScheduler
import com.selrolix.dalsaren.util.mainThreadScheduler
import com.selrolix.dalsaren.util.ktx.toUriAndPath
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.withContext

/**
 * initRecipeId is posted to recipeIdData rather than set, so recipeId reads "" until that post is
 * delivered on the main thread.
 */
class DraroDorViewModel(initRecipeId: String = "") :
    BaseViewModel() {
    /**
     * The two state strings are used only as the first element of uploadStatus.
     */
    companion object {
        const val STATE_UPLOADED = "1"
        const val STATE_WAITING = "0"
        const val TAG = "DraroDorViewModel"
    }

    /**
     * Hands the recipe id it was built with to each model it creates.
     */
    class Factory(private val recipeId: String) :
        ViewModelProvider.NewInstanceFactory() {
        /**
         * The cast is unchecked. The factory always builds a DraroDorViewModel, whatever
         * modelClass is.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T = DraroDorViewModel(recipeId) as T
    }

    /**
     * Holds only the subscriptions made by uploadPics, so uploadPicsAndNotes and clearNoteImages
     * can dispose of them without ending the model.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Collects every upload subscription from both upload methods and is cleared only in
     * onCleared; the lazy initializer is unsynchronized.
     */
    val disposables by lazy(LazyThreadSafetyMode.NONE) { CompositeDisposable() }
    var noteContent: String = ""
    /**
     * An entry with an empty ident has not been uploaded yet. The copy-on-write list lets loops
     * iterate a snapshot while callbacks replace entries, but each replacement is a separate
     * remove and add.
     */
    val noteImages = CopyOnWriteArrayList<NoteImage>()
    val noteImageData = MutableLiveData<NoteImage>()
    /**
     * Passed as the last argument to createNote.
     */
    var noteIdent: String? = null

    /**
     * Written with setValue by setPickedMedia, so that call must happen on the main thread.
     */
    private val mutablePickedMedia = MutableLiveData<List<Pair<Uri, String>>>()

    val pickedMedia: LiveData<List<Pair<Uri, String>>>
        get() = mutablePickedMedia

    /**
     * Written with postValue by onMediaPicked, so it may be called from any thread.
     */
    private val pickedUriData = MutableLiveData<Pair<Uri, String>>()

    val pickedUri: LiveData<Pair<Uri, String>>
        get() = pickedUriData

    var pendingRecipeId: String = ""

    /**
     * Returns "" whenever recipeIdData has no value yet, including right after construction.
     */
    val recipeId: String
        get() = recipeIdData.value ?: ""

    val recipeIdData = MutableLiveData<String>().apply { postValue(initRecipeId) }

    val uploadProgress = MutableLiveData<Int>()

    //uploadStatues第一个参数表示状态 0表示上传中 1表示上传结束 第二个参数表示noteId 第三个参数表示toast
    val uploadStatus = MutableLiveData<Triple<String, String, String>>()

    /**
     * Serializes the result handlers in uploadPicsAndNotes, so the all-uploaded check, the flag
     * check and the call to uploadNote act as one step.
     */
    val uploadLock = Any()

    /**
     * Set to true when uploadNote starts and reset only when createNote fails. After a successful
     * publish it stays true.
     */
    @Volatile
    var isPerformUploadingNote = false

    /**
     * Stops all repository uploads and the uploadPics subscriptions, then starts a fresh upload
     * for each image still lacking an ident, or publishes at once if none lack one. Example: with
     * three images of which two already have idents, one upload runs, and its success triggers
     * uploadNote.
     */
    fun uploadPicsAndNotes(gmt: String) {
        RemoteImageRepository.instance.cancelAll()
        compositeDisposable.clear()
        if (!isAllImagesUploaded()) {
            //上传笔记上的图片
            uploadStatus.postValue(Triple(STATE_WAITING, "", ""))
            for ((index, noteImage) in noteImages.withIndex()) {
                // Images that already have an ident are skipped, so only missing ones are sent
                // again.
                if (noteImage.ident.isEmpty()) {
                    // The source emits one bitmap: the cached one, or one cropped from the
                    // original file. An exception there, including the null assertion, reaches the
                    // error handler because Flowable.create routes thrown errors to onError. The
                    // upload runs on asyncTaskScheduler and results arrive on the main thread.
                    disposeOnClear(
                        Flowable.create<Bitmap>({ emitter ->
                            emitter.onNext(noteImage.bitmap ?: loadImageBitmap(noteImage)!!)
                        }, BackpressureStrategy.LATEST)
                            .flatMap { bitmap ->
                                RemoteImageRepository.instance.uploadAsFlowable(
                                    bitmap,
                                    noteImage.id,
                                    noteImage.id
                                )
                            }
                            .subscribeOn(asyncTaskScheduler)
                            .observeOn(mainThreadScheduler)
                            .subscribe({ result: Pair<Boolean, String> ->
                                val (isSuccess, content) = result
                                synchronized(uploadLock) {
                                    if (isSuccess) {
                                        // Looks the image up again by id because the list may have
                                        // changed while the upload ran. If the image was removed,
                                        // the index is -1 and nothing is replaced.
                                        val noteImageIndex =
                                            noteImages.indexOfFirst { it.id == noteImage.id }
                                        if (noteImageIndex != -1) {
                                            val originNoteImage = noteImages[noteImageIndex]
                                            noteImages.removeAt(noteImageIndex)
                                            noteImages.add(
                                                noteImageIndex,
                                                originNoteImage.copy(ident = content)
                                            )
                                        }
                                        // Only the callback that fills the last missing ident
                                        // while no note upload is running publishes the note.
                                        // Example: with images A and B, A's success sees B still
                                        // empty and does nothing, then B's success sees both
                                        // filled and calls uploadNote.
                                        val shouldUploadNote = isAllImagesUploaded() && !isPerformUploadingNote
                                        LCLogger.logDebug(
                                            TAG,
                                            "uploadPicsAndNotes--> 第 $index 个图片上传成功 isUploadCompleted：${isAllImagesUploaded()}"
                                                    +
                                                    " isPerformUploadingNote:$isPerformUploadingNote"
                                        )
                                        if (shouldUploadNote) {
                                            uploadNote(gmt)
                                        }
                                    } else {
                                        //上传图片失败直接返回，toast提示
                                        uploadStatus.postValue(
                                            Triple(
                                                STATE_UPLOADED,
                                                "",
                                                "图片上传失败,网络状态不佳"
                                            )
                                        )
                                        // A failed result ends the wait with an empty note id and
                                        // a toast text, but the other image uploads keep running.
                                        LCLogger.logDebug(
                                            TAG,
                                            "uploadPicsAndNotes--> 第 $index 个图片上传失败：$content"
                                        )
                                    }
                                }
                            }, { throwable ->
                                synchronized(uploadLock) {
                                    LCLogger.logDebug(
                                        "upload_iamges",
                                        "uploadPicsAndNotes--> 第 $index 个图片 ${noteImage.id} 上传失败：$throwable"
                                    )
                                    // When LCConstants.isRoyalFinalFirDev() is true, the toast
                                    // shows the raw error message, unwrapped from
                                    // UploadImageException if present. Otherwise it shows a fixed
                                    // text.
                                    uploadStatus.postValue(
                                        Triple(
                                            STATE_UPLOADED,
                                            "",
                                            if (LCConstants.isRoyalFinalFirDev()) {
                                                ((throwable as? UploadImageException)?.originalThrowable
                                                    ?: throwable).message.orEmpty()
                                            } else {
                                                "图片上传失败,请稍后重试"
                                            }
                                        )
                                    )
                                    // Reports the error to Bugly as a caught exception without
                                    // crashing the app.
                                    CrashReport.postCatchedException(throwable)
                                }
                            })
                    )
                }
            }
        } else {
            // This branch does not check isPerformUploadingNote before publishing.
            uploadNote(gmt)
        }
    }

    /**
     * Uploads images in the background without publishing. It skips images that already have an
     * ident and any id the repository reports as still uploading. A failed result is only logged,
     * while a thrown error posts STATE_UPLOADED with a toast, and no path here calls uploadNote.
     */
    fun uploadPics() {
        noteImages.forEachIndexed { index, noteImage ->
            if (noteImage.ident.isEmpty() && !RemoteImageRepository.instance
                    .isUploading(noteImage.id)
            ) {
                // disposeOnClear returns the same disposable, so each subscription is tracked both
                // here and in disposables.
                compositeDisposable.add(
                    disposeOnClear(
                        Flowable.create<Bitmap>({ emitter ->
                            emitter.onNext(noteImage.bitmap ?: loadImageBitmap(noteImage)!!)
                        }, BackpressureStrategy.LATEST)
                            .flatMap { bitmap ->
                                RemoteImageRepository.instance.uploadAsFlowable(
                                    bitmap,
                                    noteImage.id,
                                    noteImage.id
                                )
                            }
                            .subscribeOn(asyncTaskScheduler)
                            .observeOn(mainThreadScheduler)
                            .subscribe({ result: Pair<Boolean, String> ->
                                val (isSuccess, content) = result
                                if (isSuccess) {
                                    LCLogger.logDebug(
                                        "upload_iamges",
                                        "uploadPics--> 第 $index 个图片 ${noteImage.id} 上传成功"
                                    )
                                    // Uses the same replace-by-id step as uploadPicsAndNotes, so a
                                    // later lookup still finds the image at its original position.
                                    val noteImageIndex =
                                        noteImages.indexOfFirst { it.id == noteImage.id }
                                    if (noteImageIndex != -1) {
                                        val originNoteImage = noteImages[noteImageIndex]
                                        noteImages.removeAt(noteImageIndex)
                                        noteImages.add(
                                            noteImageIndex,
                                            originNoteImage.copy(ident = content)
                                        )
                                    }
                                } else {
                                    LCLogger.logDebug(
                                        "upload_iamges",
                                        "uploadPics--> 第 $index 个图片 ${noteImage.id} 上传失败：$content"
                                    )
                                    //上传失败，不提示
                                }
                            }, { throwable ->
                                LCLogger.logDebug(
                                    "upload_iamges",
                                    "uploadPics--> 第 $index 个图片 ${noteImage.id} 上传失败：$throwable"
                                )
                                uploadStatus.postValue(
                                    Triple(
                                        STATE_UPLOADED,
                                        "",
                                        if (LCConstants.isRoyalFinalFirDev()) {
                                            ((throwable as? UploadImageException)?.originalThrowable
                                                ?: throwable).message.orEmpty()
                                        } else {
                                            //上传失败逻辑
                                            "图片上传失败,请稍后重试"
                                        }
                                    )
                                )
                                CrashReport.postCatchedException(throwable)
                            })
                    )
                )
            }
        }
    }

    //发布笔记
    fun uploadNote(gmt: String) {
        //防重复接口请求
        isPerformUploadingNote = true
        // Publishes the note with whatever idents are present at this moment. It posts the waiting
        // state first, then sends the request and reports the outcome through uploadStatus.
        uploadStatus.postValue(Triple(STATE_WAITING, "", ""))
        // Joins the non-empty idents with commas. An empty list gives null, and a list where every
        // ident is empty gives "".
        val imagesString = if (noteImages.isNotEmpty()) {
            val sb = StringBuilder()
            noteImages.forEach { noteImage ->
                if (noteImage.ident.isNotEmpty()) {
                    sb.append(noteImage.ident)
                    sb.append(",")
                }
            }
            // Drops the trailing comma left by the loop, for example "a,b," becomes "a,b".
            sb.toString().trimEnd(',')
        } else {
            null
        }
        launchSerialIO {
            LCLogger.logDebug(TAG, "uploadNote--> ident = $imagesString")
            // createNote returns the created note, or null, together with a message that is shown
            // on failure.
            val (note, content) = RecipeRepository.getInstance()
                .createNote(recipeId, imagesString, gmt, noteIdent)

            withContext(defaultDispatcher) {
                // On failure the flag is cleared so that a later call can try to publish again.
                if (note == null) {
                    uploadStatus.postValue(
                        Triple(
                            STATE_UPLOADED,
                            "",
                            "笔记发布失败！$content"
                        )
                    )
                    isPerformUploadingNote = false
                } else {
                    // Converts the returned note into the list item shape expected by listeners,
                    // copying its fields and using the gmt passed in.
                    val rp = note.run {
                        DraroDorData(
                            createTime,
                            diggedByReqUser,
                            id.toString(),
                            image,
                            images,
                            2,
                            comments,
                            nDiggs,
                            nViews,
                            recipeId.toString(),
                            recipeName.orEmpty(),
                            shareData?.run {
                                ShareData(weappId, weappPagePath)
                            },
                            gmt,
                            updateTime,
                            url,
                            user?.run {
                                UserData(
                                    false,
                                    id,
                                    image,
                                    isPrime,
                                    name,
                                    note.url
                                )
                            }!!,
                            userId
                        )
                    }
                    // Listeners on the "RECIPE_VIDEO_CREATE_NOTE" channel receive the new note
                    // wrapped with its comment footer.
                    val parentNoteNode = ParentNoteNode(rp, FooterNoteNode(rp.recipeId, note.comments))
                    LiveEventBus.get<ParentNoteNode>("RECIPE_VIDEO_CREATE_NOTE")
                        .post(parentNoteNode)
                    // The new note id is reported as the second element of the triple.
                    uploadStatus.postValue(
                        Triple(
                            STATE_UPLOADED,
                            note.id.toString(),
                            "笔记发布成功"
                        )
                    )
                    // Resets the draft only after a successful publish. A failed attempt keeps the
                    // images and text so they can be retried.
                    noteImages.clear()
                    noteContent = ""
                }
            }

        }
    }

    fun setPickedMedia(data: List<Pair<Uri, String>>) {
        mutablePickedMedia.value = data
    }

    fun onMediaPicked(media: LocalMedia) {
        // Converts the picked media item into a uri and path pair before posting it.
        pickedUriData.postValue(toUriAndPath(media))
    }

    /**
     * Crops the original file using the stored uri, path, size and rotation. A null result makes
     * the upload streams fail through their null assertion.
     */
    @Throws(UploadImageException::class)
    fun loadImageBitmap(noteImage: NoteImage): Bitmap? {
        return BitmapUtils.cropFile(
            noteImage.originUri, noteImage.originPath,
            noteImage.originWidth, noteImage.originHeight,
            noteImage.rotateDegree
        )
    }

    /**
     * Returns true for an empty list, which is why publishing with no images goes straight to
     * uploadNote.
     */
    fun isAllImagesUploaded(): Boolean {
        return noteImages.all { it.ident.isNotEmpty() }
    }


    /**
     * Reports whether there is any draft content: at least one image or some text.
     */
    fun hasContent() = noteImages.isNotEmpty() || noteContent.isNotEmpty()

    /**
     * Puts the edited image at the same position with its ident cleared, cancels the upload for
     * that id and starts uploads again. An id that is not in the list is ignored.
     */
    fun updateNoteImage(image: NoteImage) {
        val index = noteImages.indexOfFirst {
            it.id == image.id
        }
        if (index == -1) return
        noteImages.removeAt(index)
        noteImages.add(index, image.copy(ident = ""))
        RemoteImageRepository.instance.cancelUpload(image.id)
        uploadPics()
    }

    /**
     * Removes the image and cancels its repository upload. An unknown id is ignored.
     */
    fun removeNoteImage(image: NoteImage) {
        val index = noteImages.indexOfFirst {
            it.id == image.id
        }
        if (index == -1) return
        noteImages.removeAt(index)
        RemoteImageRepository.instance.cancelUpload(image.id)
    }

    /**
     * Empties the list, disposes the uploadPics subscriptions and cancels every repository upload.
     */
    fun clearNoteImages() {
        noteImages.clear()
        compositeDisposable.clear()
        RemoteImageRepository.instance.cancelAll()
    }

    /**
     * Appends the images and starts uploading them at once.
     */
    fun addNoteImages(images: List<NoteImage>) {
        noteImages.addAll(images)
        uploadPics()
    }

    /**
     * Returns its argument so the call can be nested inside compositeDisposable.add.
     */
    fun disposeOnClear(disposable: Disposable): Disposable {
        disposables.add(disposable)
        return disposable
    }

    /**
     * Disposes every upload subscription when the model is cleared. It does not call the
     * repository's cancelAll.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
