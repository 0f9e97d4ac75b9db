/*
 * Wraps the PictureSelector library for image picking. The suspend helpers query local albums
 * through LocalMediaPageLoader and resume a coroutine with the first image found, while
 * openImageGallery launches the library's gallery and passes its result to an
 * ILaunchStateListener. Both loaders read the shared PictureSelectionConfig singleton, so
 * selectSingleImage sets image-only mode before querying. toUri and getAvailablePath turn a picked
 * LocalMedia into a Uri and a path, preferring the compressed copy.
 */
package com.selrolix.dalsaren.util.ktx

import android.Manifest
import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.R
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.LocalMediaFolder
import com.luck.picture.lib.listener.OnQueryDataResultListener
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.manager.PictureCacheManager
import com.luck.picture.lib.model.LocalMediaPageLoader
import com.luck.picture.lib.permissions.PermissionChecker
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.luck.picture.lib.thread.PictureThreadUtils
import com.selrolix.dalsaren.common.getString
import com.selrolix.dalsaren.common.infrastructure.GlideEngine
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.util.ToastUtil
import java.io.File
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Releases the selection config and the selector's worker pool (each media loader is a plain object).
 */
fun destroyPictureSelector() {
    // Also runs as the cancellation handler of loadFirstMediaInBucket's resume, so a coroutine
    // cancelled as the image arrives tears down the shared config too.
    PictureSelectionConfig.destroy()
    PictureThreadUtils.cancel(PictureThreadUtils.getSinglePool())
}

/**
 * Resumes with the first image of the first album that contains images; fails when no album has any.
 */
suspend fun Context.loadFirstLocalMedia(): LocalMedia = suspendCancellableCoroutine { continuation ->
    LocalMediaPageLoader(this, PictureSelectionConfig.getInstance())
        .loadAllMedia(object : OnQueryDataResultListener<LocalMediaFolder>() {
            override fun onComplete(
                list: MutableList<LocalMediaFolder>,
                currentPage: Int,
                isHasMore: Boolean
            ) {
                // An empty album list also passes this check, since all is true for no elements,
                // so the coroutine fails instead of never being resumed.
                if (list.all { it.imageNum <= 0 }) {
                    continuation.resumeWithException(NullPointerException("相册为null"))
                    return
                }

                // Albums are taken in the order the loader returns them; the first with imageNum
                // above zero is handed on and the loop stops, so only one bucket query is started.
                for (i in list) {
                    if (i.imageNum > 0) {
                        continuation.loadFirstMediaInBucket(i.bucketId, this@loadFirstLocalMedia)
                        break
                    }
                }
            }
        })
}

/**
 * Queries page 1 with a single item from the given bucket and resumes the receiver with it; an
 * empty page resumes with an exception instead.
 */
fun CancellableContinuation<LocalMedia>.loadFirstMediaInBucket(bucketId: Long, context: Context) {
    LocalMediaPageLoader(context, PictureSelectionConfig.getInstance())
        .loadPageMediaData(bucketId, 1, 1, object : OnQueryDataResultListener<LocalMedia>() {
            override fun onComplete(list: MutableList<LocalMedia>, currentPage: Int, isHasMore: Boolean) {
                val media = list.firstOrNull()
                if (media == null) {
                    resumeWithException(NullPointerException("相册为null"))
                    return
                }
                // The cancellation lambda runs only if the coroutine was already cancelled when
                // the media arrives; it then releases the selector through destroyPictureSelector.
                resume(media) { _: Throwable ->
                    destroyPictureSelector()
                }
            }
        })
}

/**
 * @return the first local image, or null when storage permissions are missing
 */
suspend inline fun Context.selectSingleImage(): LocalMedia? =
    if (
        PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
        && PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    ) {
        // Both settings go on the shared config singleton that the loaders read, so they must be
        // set before the query and stay in effect for later users of the config.
        PictureSelectionConfig.getInstance().chooseMode = PictureMimeType.ofImage()
        PictureSelectionConfig.getInstance().isFilterInvalidFile = true
        loadFirstLocalMedia()
    } else null

/**
 * Opens the gallery for images only, with camera and preview enabled, and reports through
 * listener: onResultList with every pick when isMultiple, otherwise onResultSingle with the first.
 */
fun PictureSelector.openImageGallery(
    selectionMode: Int,
    maxSelectNum: Int,
    isMultiple: Boolean,
    listener: ILaunchStateListener,
) {
    openGallery(PictureMimeType.ofImage())
        .selectionMode(selectionMode)
        .isCamera(true)
        .theme(R.style.picture_WeChat_style)
        .isMaxSelectEnabledMask(true)
        .maxSelectNum(maxSelectNum)
        .setPictureWindowAnimationStyle(
            // enter and exit animations of the gallery window
            PictureWindowAnimationStyle.ofCustomWindowAnimationStyle(
                com.selrolix.dalsaren.R.anim.slide_in_bottom,
                com.selrolix.dalsaren.R.anim.slide_out_top
            )
        )
        .compressQuality(90)
        .isPageStrategy(true, true)
        .isGif(false)
        .isCompress(true)
        .minimumCompressSize(3072)
        .isPreviewImage(true)
        .imageEngine(GlideEngine.getInstance())
        .forResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onCancel() {
                listener.onCancel?.invoke()
            }

            override fun onResult(result: MutableList<LocalMedia>) {
                try {
                    // An empty result is reported as an error with a localized message rather than
                    // as a cancel.
                    if (result.isEmpty()) {
                        listener.onError?.invoke(RuntimeException(getString(com.selrolix.dalsaren.R.string.picture_selector_empty_result)))
                    } else {
                        if (isMultiple) listener.onResultList?.invoke(result)
                        else listener.onResultSingle?.invoke(result.first())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // When onError is unset, the ?. call yields null, so the elvis falls through
                    // to a toast; when it is set, it returns Unit and no toast is shown.
                    listener.onError?.invoke(e) ?: ToastUtil
                        .show(getString(com.selrolix.dalsaren.R.string.picture_selector_error))
                }
            }
        })
}

fun toUriAndPath(media: LocalMedia) = toUri(media) to getAvailablePath(media)

/**
 * On Q and later media.path is parsed as is; on N to P the chosen file is exposed through
 * FileProvider with authority packageName plus .fileprovider, which must match a provider the app
 * declares; below N a plain file Uri is built.
 */
fun toUri(media: LocalMedia) = when {
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
        Uri.parse(media.path)
    }
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
        FileProvider.getUriForFile(
            LCApp.appContext,
            "${LCApp.appContext.packageName}.fileprovider",
            File(getAvailablePath(media))
        )
    }
    else -> Uri.fromFile(File(getAvailablePath(media)))
}

/**
 * A compressPath of "/c/a.jpg" wins over realPath, while a null or empty compressPath falls back
 * to realPath.
 */
fun getAvailablePath(media: LocalMedia) =
    if (media.compressPath?.isNotEmpty() == true) media.compressPath else media.realPath

fun deleteImageCache(context: Context) {
    PictureCacheManager.deleteCacheDirFile(context, PictureMimeType.ofImage())
}
