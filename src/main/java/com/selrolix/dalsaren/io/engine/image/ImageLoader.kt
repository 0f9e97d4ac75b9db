/*
 * Wraps the app's generated Glide entry point in one shared loader, so views, fragments and
 * callbacks can load paths, URIs, bitmaps and resources with a theme-aware colour placeholder.
 * Almost every method starts from createRequestOptions, which picks the placeholder colour from
 * the current dark-mode state, then adds overrides, filters, listeners or error images on top.
 * Results reach either an ImageView directly, a view-bound CustomViewTarget that hands a Bitmap to
 * a lambda, or SimpleTarget, which reports success or failure through two lambdas. The only shared
 * state is the singleton instance itself.
 */
package com.selrolix.dalsaren.io.engine.image

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.bumptech.glide.request.Request
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.common.theme.color.darkColors
import com.selrolix.dalsaren.common.theme.color.lightColors
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.io.engine.glide.GlideApp
import com.selrolix.dalsaren.ui.recipe.drarodor.NoteImage
import com.selrolix.dalsaren.util.LCLogger

/*
 * 图片加载引擎
 */
class ImageLoader private constructor() {
    /**
     * Both accessors return the same object; the JvmName on the property getter keeps it from
     * clashing with getInstance() when called from Java.
     */
    companion object {
        val instance: ImageLoader
            @JvmName("instanceValue") get() = Loader.instance

        fun getInstance(): ImageLoader = Loader.instance
    }

    /**
     * The holder object is initialised by the JVM on first access, so the single instance is
     * created lazily and only once.
     */
    private object Loader {
        val instance = ImageLoader()
    }


    /**
     * Pausing is offered for a Context or a Fragment, but resuming only by Context, so requests
     * paused through a fragment must be resumed through the matching context.
     */
    fun pause(context: Context) {
        GlideApp.withContext(context).pauseRequests()
    }

    fun pause(fragment: Fragment) {
        GlideApp.withFragment(fragment).pauseRequests()
    }

    fun resume(context: Context) {
        GlideApp.withContext(context).resumeRequests()
    }

    /*
      Description:
      单超宽图的加载
      使用SubsamplingScaleImageView
      宽图不支持动画图
     */
    fun loadSubsampling(path: String, subsampling: SubsamplingScaleImageView) {
        // Only a successful decode reaches setImage; a failed load leaves the
        // SubsamplingScaleImageView unchanged, and animated images arrive as a single Bitmap
        // frame.
        loadBitmapToView(
            subsampling,
            path,
            callback = {
                subsampling.setImage(ImageSource.cachedBitmap(it))
            }
        )
    }

    /*
      Description:
      预加载图片
     */
    fun preload(path: String, width: Int, height: Int) {
        // Runs under the application context, so the preload is not cancelled by any activity or
        // fragment lifecycle and only warms Glide's cache at width by height.
        GlideApp.withContext(LCApp.getApp()).load(path)
            .apply(createRequestOptions()).preload(width, height)
    }

    /*
       Description:
       支持正常加载和动画图加载
     */
    fun loadWithContext(context: Context, path: String, into: ImageView) {
        GlideApp.withContext(context).load(path)
            .apply(createRequestOptions()).into(into)
    }

    /*
       Description:
       支持正常加载和动画图加载  不需要实时更新图片状态
     */
    fun display(path: String, into: ImageView) = load(path, into)

    /** [load] with [placeholder] shown until the image arrives (the theme placeholder when null). */
    fun displayImage(path: String, into: ImageView, placeholder: Drawable? = null) {
        // A non-null placeholder replaces the theme colour placeholder on the same options object;
        // with null the theme placeholder from createRequestOptions stays.
        GlideApp.withContext(into.context).load(path)
            .apply(createRequestOptions().let { if (placeholder != null) it.placeholder(placeholder) else it }).into(into)
    }

    fun load(path: String, into: ImageView) {
        GlideApp.withContext(into.context).load(path)
            .apply(createRequestOptions()).into(into)
    }

    /*
      Description:
      以Bitmap加载并通过回调返回结果，仅在Fragment的宿主仍有效时加载
     */
    fun loadForCallback(
        activity: Fragment,
        path: String,
        requestOptions: RequestOptions = createRequestOptions(),
        fail: (String) -> Unit = {},
        success: (Bitmap) -> Unit = {}
    ) {
        // When the fragment has no context or its activity is finishing or destroyed, nothing is
        // loaded and neither success nor fail is ever called.
        if (isValidContext(activity.context)) {
            GlideApp.withFragment(activity).asBitmap().apply(requestOptions).load(path)
                .into(SimpleTarget(
                    success = success,
                    fail = {
                        LCLogger.logDebug("ImageLoader", "loadForCallback path:$path 失败")
                        fail(path)
                    }
                ))
        }
    }


    /**
     * A Target that reports results only through the two lambdas; it is not bound to any view, so
     * its load is tied only to the lifecycle of the request manager that started it.
     */
    class SimpleTarget(val success: (Bitmap) -> Unit, val fail: (String) -> Unit) :
        Target<Bitmap> {
        override fun onStop() {
            LCLogger.logDebug("ImageLoader", "onStop")
        }

        /**
         * Removing a size callback and clearing the load are no-ops, since getSize answers
         * synchronously and no view or resource is held here.
         */
        override fun removeCallback(cb: SizeReadyCallback) {

        }

        override fun onDestroy() {
            LCLogger.logDebug("ImageLoader", "onDestroy")
        }

        override fun getSize(cb: SizeReadyCallback) {
            LCLogger.logDebug("ImageLoader", "getSize")
            // SIZE_ORIGINAL asks Glide to decode at the image's own pixel size instead of fitting
            // a target size.
            cb.onSizeReady(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
        }

        override fun onLoadCleared(placeholder: Drawable?) {

        }

        override fun setRequest(request: Request?) {
            LCLogger.logDebug("ImageLoader", "setRequest")
        }

        override fun onLoadStarted(placeholder: Drawable?) {
            LCLogger.logDebug("ImageLoader", "onLoadStarted")
        }

        override fun getRequest(): Request? {
            return null
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            LCLogger.logDebug("ImageLoader", "onLoadFailed")
            // Always passes an empty string; both loadForCallback overloads wrap fail so their
            // callers receive the path instead.
            fail("")
        }

        override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
            LCLogger.logDebug("ImageLoader", "onResourceReady")
            success(bitmap)
        }

        override fun onStart() {
            LCLogger.logDebug("ImageLoader", "onStart")
        }
    }

    /**
     * With the default application context the load is not tied to any screen and keeps running
     * after an activity closes.
     */
    fun loadForCallback(
        context: Context = LCApp.getApp(),
        path: String,
        requestOptions: RequestOptions = createRequestOptions(),
        fail: (String) -> Unit = {},
        success: (Bitmap) -> Unit = {}
    ) {
        GlideApp.withContext(context).asBitmap().apply(requestOptions).load(path).into(
            SimpleTarget(
                success = success,
                fail = {
                    LCLogger.logDebug("ImageLoader", "loadForCallback path:$path 失败")
                    fail(path)
                }
            )

        )
    }

    /*
        需要实时更新图片状态
     */
    fun loadBitmapToView(
        into: View,
        path: String,
        requestOptions: RequestOptions = createRequestOptions(),
        callback: (Bitmap) -> Unit
    ) {
        // The target is bound to the view, so Glide can clear the request with the view; failures
        // and clears are ignored, so callback runs only on a successful decode.
        GlideApp.withView(into).asBitmap().apply(requestOptions).load(path).into(
            //不考虑失败  也不考虑 gif
            object : CustomViewTarget<View, Bitmap>(into) {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    callback(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                }

                override fun onResourceCleared(placeholder: Drawable?) {
                }
            }
        )
    }


    /*
    按笔记图片的滤镜和尺寸加载，并回调带有Bitmap的副本
     */
    @SuppressLint("CheckResult")
    fun loadNoteImage(
        into: View,
        noteImage: NoteImage?,
        imageCallback: (NoteImage) -> Unit
    ) {
        // A null note image returns early, so imageCallback is never invoked for it.
        if (noteImage == null) {
            return
        }
        GlideApp.withView(into).asBitmap().load(noteImage.originUri)
            .apply(
                createRequestOptions(
                    transform = { requestOptions ->
                        if (noteImage.filter.resName.isNotEmpty()) {
                            // A filter with an empty resName loads the image unfiltered. The
                            // lambda's return value is ignored by createRequestOptions, so it
                            // relies on transform and override acting on the passed options; the
                            // bitmap is then sized to noteImage.width by noteImage.height.
                            requestOptions.transform(FilterTransformation(noteImage.filter.resName))
                        }
                        requestOptions.override(noteImage.width, noteImage.height)
                    }
                )
            )
            .into(object : CustomViewTarget<View, Bitmap>(into) {
                @SuppressLint("CheckResult")
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // The callback receives a copy of the note image carrying the loaded bitmap;
                    // the original noteImage is left as it was.
                    imageCallback(noteImage.copy(bitmap = resource))
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                }

                override fun onResourceCleared(placeholder: Drawable?) {
                }
            })
    }

    fun loadWithFilter(
        uri: Uri,
        filter: String,
        into: ImageView,
    ) {
        // Built on plain RequestOptions, so unlike most methods here there is no theme
        // placeholder; an empty filter name loads the URI without any transformation.
        GlideApp.withView(into).load(uri)
            .apply(
                RequestOptions().apply {
                    if (filter.isNotEmpty()) {
                        transform(FilterTransformation(filter))
                    }
                })
            .into(into)
    }

    fun loadBitmap(
        into: ImageView,
        resource: Bitmap,
        requestOptions: RequestOptions
    ) {
        // Uses only the caller's options, so a placeholder appears only if requestOptions has one.
        GlideApp.withView(into).load(resource)
            .apply(requestOptions)
            .into(into)

    }

    fun loadUri(uri: Uri, view: ImageView) {
        GlideApp.withView(view).load(uri)
            .apply(createRequestOptions())
            .into(view)
    }

    fun loadUriResized(uri: Uri, into: ImageView, width: Int, height: Int) {
        // For example, 200 and 100 make Glide size the image to 200 by 100 pixels instead of the
        // ImageView's measured size.
        GlideApp.withContext(into.context).load(uri)
            .apply(
                createRequestOptions(
                    transform = { requestOptions ->
                        requestOptions.override(
                            width,
                            height
                        )
                    }
                )
            )
            .into(into)
    }

    fun loadWithListener(
        path: String,
        into: ImageView,
        requestListener: RequestListener<Drawable>
    ) {
        // The listener is typed on Drawable because the request is not asBitmap; it observes the
        // load alongside the normal display into the ImageView.
        GlideApp.withContext(into.context).load(path)
            .apply(createRequestOptions())
            .listener(requestListener)
            .into(into)
    }

    fun loadBitmapWithListener(
        bitmap: Bitmap,
        into: ImageView,
        requestListener: RequestListener<Drawable>
    ) {
        GlideApp.withContext(into.context).load(bitmap)
            .apply(createRequestOptions())
            .listener(requestListener)
            .into(into)
    }

    fun loadWithColorMode(
        path: String,
        into: ImageView,
        colorMode: ColorMode
    ) {
        // The placeholder colours come from colorMode, still chosen between dark and light by the
        // current dark-mode state.
        GlideApp.withView(into).load(path)
            .apply(createRequestOptions(colorMode.darkColor, colorMode.lightColor))
            .into(into)
    }

    fun loadWithError(
        path: String,
        into: ImageView,
        @DrawableRes drawable: Int
    ) {
        // The resource is shown only on failure; until then the theme colour placeholder is
        // displayed.
        GlideApp.withContext(into.context).load(path)
            .apply(createRequestOptions())
            .error(drawable)
            .into(into)
    }

    fun loadResource(
        drawableId: Int,
        into: ImageView
    ) {
        GlideApp.withView(into).load(drawableId)
            .apply(createRequestOptions())
            .into(into)
    }

    fun loadWithPlaceholder(
        path: String,
        into: ImageView,
        placeholder: Drawable
    ) {
        // Set after createRequestOptions, so this placeholder replaces the theme colour one.
        GlideApp.withContext(into.context).load(path)
            .apply(createRequestOptions())
            .placeholder(placeholder)
            .into(into)
    }


    /*
      默认处理了占位
     */
    fun createRequestOptions(
        darkPlaceHolderColor: Int = darkColors.imagePlaceholder,
        lightPlaceHolderColor: Int = lightColors.imagePlaceholder,
        transform: ((RequestOptions) -> RequestOptions)? = null
    ): RequestOptions {
        // Dark mode is read at each call, so a theme switch affects only requests built
        // afterwards; for example, in dark mode with defaults the placeholder is
        // ColorDrawable(darkColors.imagePlaceholder).
        val options = RequestOptions().placeholder(
            ColorDrawable(
                if (DarkModelUtil.instance.isDarkMode()) {
                    darkPlaceHolderColor
                } else {
                    lightPlaceHolderColor
                }
            )
        )
        // The lambda's result is discarded and options is returned, so transform must act on the
        // options object it is given.
        transform?.let { it(options) }
        return options
    }


    /**
     * Null gives false, and an Activity that is destroyed or finishing gives false; any other
     * context, including the application context, counts as valid.
     */
    private fun isValidContext(context: Context?): Boolean {
        return if (context == null) {
            false
        } else {
            if (context is Activity && (context.isDestroyed || context.isFinishing)) {
                false
            } else {
                true
            }
        }
    }

}
