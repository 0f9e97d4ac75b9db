/*
 * Wraps the picture selector library for this package. loadImageFirst reads one album image inside
 * a suspend call, compresses it and returns it as a PictureModel. The launch helpers open the
 * gallery through captureLaunch, which holds the shared settings and plugs in this package's
 * compress and sandbox engines and its permission and result listeners. getUriFromMedia picks a
 * Uri form by Android version, and clearPictureCache deletes the selector's image cache.
 */
package com.selrolix.dalsaren.util.picture

import android.Manifest
import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.manager.PictureCacheManager
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.PictureWindowAnimationStyle
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.infrastructure.GlideEngine
import com.selrolix.dalsaren.config.LCApp
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import me.shouheng.compress.Compress
import me.shouheng.compress.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww
import me.shouheng.compress.listener.CompressListener

/**
 * 加载相册中第一张图片，压缩后返回图片信息
 */
suspend fun loadImageFirst(context: Context): PictureModel? = suspendCancellableCoroutine { cont ->
    // 检查权限
    if (!XXPermissions.isGranted(context, Manifest.permission.READ_MEDIA_IMAGES)) {
        // Without image read permission the call returns null straight away; it neither asks for
        // permission nor queries the album.
        cont.resume(null);return@suspendCancellableCoroutine
    }
    // Only static images are queried (GIF, BMP and WebP are excluded), one per page, so the result
    // holds at most one item.
    PictureSelector.create(context)
        .dataSource(SelectMimeType.ofImage())
        .isGif(false)
        .isBmp(false)
        .isWebp(false)
        .isPageStrategy(true,1,true)    // 每页1条
        .obtainMediaData { result -> // 使用obtainMediaData异步获取数据
            if (result.isEmpty()){
                // An empty album ends the call with a NullPointerException, so callers must catch
                // it as well as handle a null result.
                cont.resumeWithException(NullPointerException("相册为null"));return@obtainMediaData
            }
            val firstMedia = result.firstOrNull()?: return@obtainMediaData
            // Compression reads from getUriFromMedia's Uri, so the source form depends on the
            // Android version.
            val mediaSource = firstMedia.getUriFromMedia()
            // 启动压缩
            Compress.with(context,mediaSource)
                .Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(object : CompressListener {
                    override fun onStart() {}
                    override fun onError(throwable: Throwable) {
                        cont.resumeWithException(throwable)
                    }
                    override fun onSuccess(result: File) {
                        // Size and name describe the compressed file, while width, height and MIME
                        // type come from the original media entry.
                        cont.resume(PictureModel(
                            originalUri = mediaSource,
                            availablePath = result.absolutePath,
                            width = firstMedia.width,
                            height = firstMedia.height,
                            size = result.length(),
                            name = result.name,
                            mimeType = firstMedia.mimeType
                        ))
                    }
                }).Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww().launch()
        }
}
/**
 * 启动pictureSelector
 */
fun FragmentActivity.launchFromActivity(
    listener: ILaunchStateListener.()->Unit,
){
    // A single pick passes 1 as both the selection mode and the limit, with isMultiResult false.
    PictureSelector
        .create(this)
        .captureLaunch(1,1,false, ILaunchStateListener().apply(listener))
}
/**
 * Same single-pick setup as launchFromActivity, hosted by a fragment.
 */
fun Fragment.launchFromFragment(
    listener: ILaunchStateListener.()->Unit,
){
    PictureSelector
        .create(this)
        .captureLaunch(1,1,false, ILaunchStateListener().apply(listener))
}
/**
 * A multiple pick passes mode 2, the caller's limit and isMultiResult true.
 */
fun FragmentActivity.launchMultiFromActivity(
    maxSelectNum: Int,
    listener: ILaunchStateListener.()->Unit,
){
    PictureSelector
        .create(this)
        .captureLaunch(2,maxSelectNum,true, ILaunchStateListener().apply(listener))
}
/**
 * Builds and starts the gallery request used by all three launch helpers. The callback has already
 * been configured by the caller's lambda and goes to OnResultCallbackListenerImpl together with
 * isMultiResult.
 */
private fun PictureSelector.captureLaunch(
    selectionMode: Int,
    maxSelectNum: Int,
    isMultiResult: Boolean,
    callback: ILaunchStateListener
){
    // 设置动画
    val windowAnimationStyle = PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle().apply {
        this.activityEnterAnimation = R.anim.anim_right_in
        this.activityExitAnimation = R.anim.anim_left_out
    }
    // UI风格配置
    val selectUiStyle = PictureSelectorStyle().apply{
        this.windowAnimationStyle = windowAnimationStyle
    }
    // Registers PhotoCompressFileEngine and UriToFileTransformEngineImpl as the compress and
    // sandbox engines. isEmptyResultReturn(true) means the result listener can also receive an
    // empty selection.
    this.openGallery(SelectMimeType.ofImage())
        .isGif(false)
        .isWebp(false)
        .isBmp(false)
        .setSelectionMode(selectionMode)
        .isDisplayCamera(true)      // 是否在列表中显示相机
        .setMaxSelectNum(maxSelectNum)
        .setSelectorUIStyle(selectUiStyle)
        .isFilterSizeDuration(true)
        .isPreviewFullScreenMode(true)
        .isEmptyResultReturn(true)
        .isPreviewImage(true)
        .isPageStrategy(true,true)
        .isAutomaticTitleRecyclerTop(true)
        .isMaxSelectEnabledMask(true)
        .setImageEngine(GlideEngine.createGlideEngine())
        .setSandboxFileEngine(UriToFileTransformEngineImpl())
        .setCompressEngine(PhotoCompressFileEngine())
        .setPermissionDeniedListener(OnPermissionDeniedListenerImpl())
        .setPermissionsInterceptListener(OnPermissionsInterceptListenerImpl())
        .forResult(OnResultCallbackListenerImpl(isMultiResult, callback))
}
fun LocalMedia.getUriFromMedia():Uri{
    // Q and later parse the media path string as a Uri. N through P wrap the real file through the
    // app's FileProvider, whose authority must match a declared provider or getUriForFile throws.
    // Older versions use a plain file Uri.
    val mediaSource = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        this.path.toUri()
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        FileProvider.getUriForFile(
            LCApp.appContext,
            "${LCApp.appContext.packageName}.fileprovider",
            File(this.realPath)
        )
    }else{
        File(this.realPath).toUri()
    }
    return mediaSource
}

/**
 * Deletes the selector's image cache directory for this context.
 */
fun Context.clearPictureCache(){
    // 清除缓存
    PictureCacheManager.deleteCacheDirFile(this,SelectMimeType.ofImage())
}
