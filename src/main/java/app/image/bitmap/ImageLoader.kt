/*
 * Wraps the GlideApp request builder in one shared loader that fetches images from URLs, files,
 * content URIs and drawable resources, either straight into an ImageView or as a Bitmap passed to
 * a caller's lambda. Each load method builds a fresh request from a context, optionally applies
 * RequestOptions, then hands it to a target. The bitmap variants use the nested targets, which
 * forward the decoded result to the callbacks and keep no state of their own. Callers reach the
 * single instance through get().
 */
package app.image.bitmap

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import app.base.Logger
import app.image.glide.GlideApp
import app.image.bitmap.ImageInfo
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.R
import java.io.File

/**
 * Holds no fields, and every request's lifetime follows the context passed in or taken from the
 * target view.
 */
class ImageLoader {

    fun pauseRequests(context: Context) {
        GlideApp.with(context).ux()
    }

    fun resumeRequests(context: Context) {
        GlideApp.with(context).tx()
    }

    fun load(url: String, target: ImageView) {
        val request = GlideApp.with(target.context)
            .load(url)
        val options = RequestOptions()
        options.pa(R.drawable.loading_default)
        options.Sssss(true)
        // Glide neither reads nor writes a disk copy for this request, so each call fetches the
        // URL again unless the memory cache already has it; loadWithOptions sets the same
        // placeholder without this.
        options.diskCacheStrategy(DiskCacheStrategy.NONE)
        request.apply(options).into(target)
    }

    fun loadFile(url: String, target: ImageView) {
        GlideApp.with(target.context)
            .load(File(url))
            .into(target)
    }

    fun loadWithContext(context: Context, url: String, view: ImageView) {
        GlideApp.with(context)
            .load(url)
            .into(view)
    }

    fun loadWithOptions(url: String, target: ImageView) {
        val request = GlideApp.with(target.context)
            .load(url)
        val options = RequestOptions()
        options.pa(R.drawable.loading_default)
        request.apply(options).into(target)
    }

    fun loadUri(uri: Uri, target: ImageView) {
        GlideApp.with(target.context)
            .load(uri)
            .into(target)
    }

    fun loadResId(resId: Int, target: ImageView) {
        GlideApp.with(target.context)
            .load(resId)
            .into(target)
    }

    fun loadWithRequestOptions(
        url: String,
        target: ImageView,
        requestOptions: RequestOptions
    ) {
        GlideApp.with(target.context)
            .load(url)
            .apply(requestOptions)
            .into(target)
    }

    fun loadWithCallback(view: View, info: ImageInfo, callback: (ImageInfo) -> Unit) {
        val requestOptions = RequestOptions()
        // The bitmap is decoded for the width and height stored in info instead of the source's
        // full size.
        requestOptions.override(info.width, info.height)
        // The filter transformation is added only when the filter has a non-empty resource name;
        // otherwise the file is decoded unfiltered.
        if (info.filter.resName.isNotEmpty()) {
            requestOptions.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(GlideFilterTransformation2(info.filter.resName))
        }
        // asBitmap must come before load so the result is decoded as a Bitmap for the
        // CustomTarget; the same view is passed as both view and anchor.
        GlideApp.with(view.context)
            .asBitmap()
            .load(File(info.filePath()))
            .apply(requestOptions)
            .into(ImageInfoTarget(info, callback, view, view))
    }

    /**
     * Reports completion by invoking the callback with the original ImageInfo; the decoded bitmap
     * is neither passed on nor kept.
     */
    private class ImageInfoTarget(
        val info: ImageInfo,
        val callback: (ImageInfo) -> Unit,
        val view: View,
        val anchor: View,
    ) : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            callback(info)
        }

        /**
         * Nothing to release, since this target never stores the bitmap.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }

    /**
     * Forwards the decoded bitmap to the callback; with no size given to CustomTarget, Glide
     * decodes at the source's original size unless the options override it.
     */
    private class ImageLoaderTarget(
        val callback: (Bitmap) -> Unit,
        val view: View,
        val listenerKey: Any,

    ) : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            callback(resource)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }

    /**
     * With the default RequestOptions nothing is added to the request, so loadSubsampling receives
     * the bitmap as decoded.
     */
    fun loadWithFilter(
        view: View, path: String, options: RequestOptions = RequestOptions(),
        callback: (Bitmap) -> Unit,
    ) {
        GlideApp.with(view.context)
            .asBitmap()
            .apply(options)
            .load(path).into(ImageLoaderTarget(callback, view, view))
    }

    /**
     * Defaults to the application context, so the request follows the application lifecycle rather
     * than a screen's; both callbacks default to no-ops.
     */
    fun loadWithCallbackAndContext(
        context: Context = LCApp.appContext, path: String, options: RequestOptions = RequestOptions(),
        fail: (String) -> Unit = {},
        success: (Bitmap) -> Unit = {},
    ) {
        GlideApp.with(context)
            .asBitmap()
            .apply(options)
            .load(path)
            .into(
                // failures report the requested path
                ImageLoaderListener(success) { fail(path) }
            )
    }

    fun loadWithFilterName(filePath: String, filterName: String, target: ImageView) {
        val request = GlideApp.with(target.context)
            .load(File(filePath))
        val options = RequestOptions()
        if (filterName.isNotEmpty()) {
            options.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(GlideFilterTransformation2(filterName))
        }
        request.apply(options).into(target)
    }

    /**
     * Implements Target directly, logging each lifecycle step and routing success and failure to
     * the two lambdas; setRequest only logs and getRequest returns null.
     */
    class ImageLoaderListener(
        success: (Bitmap) -> Unit, fail: (String) -> Unit
    ) : com.bumptech.glide.request.target.Target<Bitmap> {
        @JvmField
        val onSuccess = success
        @JvmField
        val onFail = fail

        override fun getSize(cb: SizeReadyCallback) {
            Logger.d("ImageLoader", "getSize")
            // Answers the size query at once with SIZE_ORIGINAL in both dimensions, so the bitmap
            // is decoded at full source size unless the options override it.
            cb.onSizeReady(
                com.bumptech.glide.request.target.Target.SIZE_ORIGINAL,
                com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
            )
        }

        override fun onDestroy() {
            Logger.d("ImageLoader", "onDestroy")
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            Logger.d("ImageLoader", "onLoadFailed")
            // The empty argument is ignored by the lambda built in loadWithCallbackAndContext,
            // which calls its own fail with the path instead.
            onFail("")
        }

        override fun onLoadStarted(placeholder: Drawable?) {
            Logger.d("ImageLoader", "onLoadStarted")
        }

        override fun onStart() {
            Logger.d("ImageLoader", "onStart")
        }

        override fun onStop() {
            Logger.d("ImageLoader", "onStop")
        }

        override fun setRequest(request: Request?) {
            Logger.d("ImageLoader", "setRequest")
        }

        override fun onResourceReady(
            resource: Bitmap,
            transition: Transition<in Bitmap>?
        ) {
            Logger.d("ImageLoader", "onResourceReady")
            // Runs the success lambda with the decoded bitmap; this target keeps no reference to
            // it.
            onSuccess(resource)
        }

        override fun getRequest(): Request? {
            return null
        }

        override fun removeCallback(cb: SizeReadyCallback) {
        }
    }

    fun loadSubsampling(path: String, imageView: SubsamplingScaleImageView) {
        // Decodes through loadWithFilter with default options and gives the bitmap to the view;
        // cachedBitmap tells the view not to recycle that bitmap itself.
        loadWithFilter(imageView, path) {
            imageView.setImage(ImageSource.cachedBitmap(it))
        }
    }

    companion object {
        val logger = Logger(tag = "ImageLoader")

        /**
         * Returns the same instance on every call.
         */
        fun get(): ImageLoader {
            return Holder.INSTANCE
        }
    }

    /**
     * Kotlin initialises this object on first access, so the instance is created once and only
     * when get() is first called.
     */
    private object Holder {
        val INSTANCE = ImageLoader()
    }
}
