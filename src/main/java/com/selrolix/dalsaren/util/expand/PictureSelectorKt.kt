/*
 * Wraps the PictureSelector library so screens can pick images and receive them through an
 * ILaunchStateListener, and turns a picked LocalMedia into a file path and a Uri. The Activity and
 * Fragment entry points each build a listener from a DSL block and hand it to
 * PictureSelector.launchImage, which sets up the gallery and routes its result to the listener's
 * callbacks. loadFirstImage reads media without any UI instead. It fills the shared
 * PictureSelectionConfig singleton, finds the first folder that holds images, then loads one item
 * from that folder and resumes the coroutine with it. releaseResultConfig tears that shared state
 * down and runs when the coroutine is cancelled before it gets its result.
 */
@file:JvmName("PictureSelectorKt")

package com.selrolix.dalsaren.util.expand

import android.Manifest
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.R
import com.luck.picture.lib.config.PictureConfig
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
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.infrastructure.GlideEngine
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.util.ToastUtil

import java.io.File

import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Page size for loadFolder: one item, so only the first media of the folder is read.
 */
private const val PICTURE_SELECTOR_LIMIT = 1

/**
 * 最小压缩大小(kb)
 */
private const val PICTURE_SELECTOR_COMPRESS_SIZE = 3 * 1024

/**
 * loadFolder always asks for this first page.
 */
private const val PICTURE_SELECTOR_PAGE = 1

/**
 * 删除缓存照片内存
 *
 * @receiver Context
 */
fun Context.deleteCacheDirFileToImage() = PictureCacheManager.deleteCacheDirFile(this, PictureMimeType.ofImage())

val LocalMedia.compressOrRealPath: String
    get() = when {
        // Prefers the compressed copy when one exists; for example, a compressPath of "" falls
        // through to realPath.
        compressPath != null && compressPath.isNotEmpty() -> compressPath
        else -> realPath
    }

/**
 * 将[LocalMedia]转换成[Uri]类
 */
val LocalMedia.toFileUri: Uri
    get() = when {
        // From Android Q on, the stored path string is parsed as a Uri as it is, without building
        // a File.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> Uri.parse(path)
        // From N up to P, FileProvider builds the Uri from the compressed or real file; this needs
        // a provider declared with the authority packageName plus ".fileprovider", or
        // getUriForFile throws.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> FileProvider.getUriForFile(
                LCApp.appContext,
                LCApp.appContext.packageName + ".fileprovider",
                File(compressOrRealPath))
        else -> Uri.fromFile(File(compressOrRealPath))
    }

/**
 * 通过[LocalMedia]转换相对于项目的[Uri]类和本机文件路径
 */
val LocalMedia.uriToPath: Pair<Uri,String>
    get() = this.toFileUri to this.compressOrRealPath

/**
 * 跳转相册
 * @receiver [Activity]
 * @param selectMode Int 1 => 单选 2 => 多选
 * @param maxSelectNum Int 最大数量
 * @param isMultiResult Boolean 是否为多图模式
 * @param listener Function1<[ILaunchStateListener], Unit>
 */
fun Activity.launchImage(selectMode:Int,maxSelectNum:Int,isMultiResult:Boolean = false,listener: ILaunchStateListener.() -> Unit) =
        PictureSelector.create(this).run {
            // The DSL block fills a fresh listener; with four arguments and a listener as the
            // last, the call resolves to PictureSelector.launchImage, not to this Activity
            // overload.
            ILaunchStateListener().also(listener).run {
                launchImage(selectMode, maxSelectNum, isMultiResult, this)
            }
        }

/**
 * 多图模式
 * @receiver [FragmentActivity]
 * @param maxSelectNum Int
 * @param listener Function1<[ILaunchStateListener], Unit>
 */
fun FragmentActivity.launchMultiImage(
        maxSelectNum: Int = ILaunchStateListener.PICTURE_SELECTOR_MAX,
        listener: ILaunchStateListener.() -> Unit) =
        PictureSelector.create(this).run { ILaunchStateListener().also(listener).run { launchImage(PictureConfig.MULTIPLE,maxSelectNum,true,this) } }

/**
 * 单图模式
 */
fun FragmentActivity.launchSingleImage(listener: ILaunchStateListener.() -> Unit) =
        PictureSelector.create(this).run { ILaunchStateListener().also(listener).run { launchImage(PictureConfig.SINGLE,ILaunchStateListener.PICTURE_SELECTOR_MIN,false,this) } }

/**
 * 跳转相册
 * @receiver [Fragment]
 * @param selectMode Int 1 => 单选 2 => 多选
 * @param maxSelectNum Int 最大数量
 * @param isMultiResult Boolean 是否为多图模式
 * @param listener Function1<[ILaunchStateListener], Unit>
 */
fun Fragment.launchImage(selectMode:Int,maxSelectNum:Int,isMultiResult:Boolean = false,listener: ILaunchStateListener.() -> Unit) =
        PictureSelector.create(this).run {
            // Same resolution as the Activity version: the call goes to
            // PictureSelector.launchImage with the filled listener.
            ILaunchStateListener().also(listener).run {
                launchImage(selectMode, maxSelectNum, isMultiResult, this)
            }
        }

/**
 * 多图模式
 * @receiver [Fragment]
 * @param maxSelectNum Int
 * @param listener Function1<[ILaunchStateListener], Unit>
 */
fun Fragment.launchMultiImage(
        maxSelectNum: Int = ILaunchStateListener.PICTURE_SELECTOR_MAX,
        listener: ILaunchStateListener.() -> Unit) =
        PictureSelector.create(this).run { ILaunchStateListener().also(listener).run { launchImage(PictureConfig.MULTIPLE,maxSelectNum,true,this) } }

/**
 * 单图模式
 */
fun Fragment.launchSingleImage(listener: ILaunchStateListener.() -> Unit) =
        PictureSelector.create(this).run { ILaunchStateListener().also(listener).run { launchImage(PictureConfig.SINGLE,ILaunchStateListener.PICTURE_SELECTOR_MIN,false,this) } }

/**
 * 不跳转照相机获取相册第一个图片
 * @receiver [Context]
 */
suspend fun loadFirstImage(context: Context) =
        when {
            // Both storage permissions must already be granted; none are requested here, and
            // without them the result is null and nothing suspends.
            PermissionChecker.checkSelfPermission(
                    context, Manifest.permission.READ_EXTERNAL_STORAGE)
                    && PermissionChecker.checkSelfPermission(
                    context, Manifest.permission.WRITE_EXTERNAL_STORAGE) -> {
                // Mutates the process-wide config singleton that the loader reads;
                // releaseResultConfig destroys it again.
                PictureSelectionConfig.getInstance().apply {
                    chooseMode = PictureMimeType.ofImage()
                    isFilterInvalidFile = true
                }.run { loadImageAll(context) }
            }
            else -> null
        }

private fun loadFolder(cont: CancellableContinuation<LocalMedia>,bucketId: Long,context: Context) {
    // Requests page 1 with a limit of 1 from the given bucket, so the listener receives at most
    // one item.
    LocalMediaPageLoader.getInstance(context).loadPageMediaData(bucketId, PICTURE_SELECTOR_PAGE, PICTURE_SELECTOR_LIMIT, object : OnQueryDataResultListener<LocalMedia> {
        override fun onComplete(result: MutableList<LocalMedia>?, currentPage: Int, isHasMore: Boolean) {
            // Resumes the suspended loadImageAll with that item; if the coroutine was cancelled
            // first, the onCancellation block releases the shared config, loader and pool instead.
            cont.resume(result!!.first()) { releaseResultConfig() }
        }
    })
}

/**
 * 获取第一个含图片相册中的第一张图片
 * @param context Context
 */
private suspend fun loadImageAll(context: Context) = suspendCancellableCoroutine<LocalMedia> { cont ->
    LocalMediaPageLoader.getInstance(context).loadAllMedia(object: OnQueryDataResultListener<LocalMediaFolder> {
        override fun onComplete(result: List<LocalMediaFolder>, currentPage: Int, isHasMore: Boolean) {
            when {
                // When no folder holds images, the awaiting caller gets this exception; otherwise
                // the first such folder in the listed order supplies the bucketId.
                result.none { it.imageNum > 0 } -> cont.resumeWithException(NullPointerException("相册为null"))
                else -> result.first { it.imageNum > 0 }.let { loadFolder(cont, it.bucketId, context) }
            }
        }
    })
}


/**
 * 释放选择器配置与加载缓存
 */
fun releaseResultConfig() {
    // Order: drop the config singleton, clear the loader instance, then cancel work queued on the
    // library's single thread pool; the next loadFirstImage call sets the config up again.
    PictureSelectionConfig.destroy()
    LocalMediaPageLoader.setInstanceNull()
    PictureThreadUtils.cancel(PictureThreadUtils.getSinglePool())
}

/**
 * 启动图片的设置与回调
 * @receiver [PictureSelector]
 * @param selectMode 单图还是多选
 * @param maxSelectNum 最大选择数量
 * @param isMultiResult 是否为多图模式
 * @param listener [ILaunchStateListener]
 */
fun PictureSelector.launchImage(selectMode:Int,maxSelectNum:Int,isMultiResult:Boolean = false,listener: ILaunchStateListener) {
    // 自定义动画风格样式
    val animationStyle = PictureWindowAnimationStyle.ofCustomWindowAnimationStyle(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out)
    // Opens an image-only gallery with camera, paging and preview, no GIFs, and compression at
    // quality 90 for files above PICTURE_SELECTOR_COMPRESS_SIZE (3 * 1024 = 3072 kb); maxSelectNum
    // caps the selection.
    openGallery(PictureMimeType.ofImage())
            .selectionMode(selectMode)
            .isCamera(true)
            .theme(R.style.picture_WeChat_style)
            .isMaxSelectEnabledMask(true)
            .maxSelectNum(maxSelectNum)
            .setPictureWindowAnimationStyle(animationStyle)
            .compressQuality(90)
            .isPageStrategy(true, true)
            .isGif(false)
            .isCompress(true)
            .minimumCompressSize(PICTURE_SELECTOR_COMPRESS_SIZE)
            .isPreviewImage(true)
            .imageEngine(GlideEngine.getInstance())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                /**
                 * 选择图片回掉
                 * @param result [MutableList]
                 */
                override fun onResult(result: MutableList<LocalMedia>) {
                    try {
                        // isMultiResult, not selectMode, picks the callback: a MULTIPLE selection
                        // of three images with isMultiResult false delivers only the first image
                        // to onSingleResult.
                        when {
                            // An empty result is reported as an error; if error is unset, nothing
                            // at all is reported.
                            result.isEmpty() -> listener.error?.invoke(RuntimeException(AOSPUtils.getString(2131886606)))
                            !isMultiResult -> listener.onSingleResult?.run { invoke(result.first()) }
                            else -> listener.onMultiResult?.run { invoke(result) }
                        }
                    } catch (e: Exception) {
                        // Exceptions thrown by the caller's own callbacks land here as well, so a
                        // throwing onSingleResult is forwarded to error, or shown as a toast when
                        // error is null.
                        e.printStackTrace()
                        listener.error?.run { invoke(e) } ?: ToastUtil.instance.show(AOSPUtils.getString(2131886607))
                    }
                }

                /**
                 * 取消回掉
                 */
                override fun onCancel(){
                    // Cancelling the gallery reaches the caller only when onCancel is set.
                    listener.onCancel?.invoke()
                }
            })
}
