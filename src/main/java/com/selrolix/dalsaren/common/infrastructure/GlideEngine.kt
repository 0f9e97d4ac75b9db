/*
 * Implements the picture selector's ImageEngine with Glide, one call per request, with one shared
 * instance created lazily through getInstance. Folder and grid thumbnails are decoded at a fixed
 * small size and center-cropped, while full images load at their own size.
 */
package com.selrolix.dalsaren.common.infrastructure

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.listener.OnImageCompleteCallback
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView

/** Image loading for the picture selector (gallery grid, folders, preview), done by Glide. */
class GlideEngine private constructor() : ImageEngine {

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    /** Preview: the plain image view shows the picture; the long-image view is not used. */
    override fun loadImage(
        context: Context,
        url: String,
        imageView: ImageView,
        longImageView: SubsamplingScaleImageView?,
        callback: OnImageCompleteCallback?,
    ) {
        longImageView?.visibility = View.GONE
        imageView.visibility = View.VISIBLE
        // into() only starts Glide's load and returns at once, so onShowLoading and onHideLoading
        // run back to back within this call.
        callback?.onShowLoading()
        Glide.with(context).load(url).into(imageView)
        callback?.onHideLoading()
    }

    override fun loadFolderImage(context: Context, url: String, imageView: ImageView) {
        // Glide decodes to 180×180 px, then crops around the center so the thumbnail fills the
        // view without distortion.
        Glide.with(context).load(url).override(180, 180).centerCrop().into(imageView)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView)
    }

    companion object {
        /**
         * The private getter would compile to getInstance() and clash with the public function
         * below, so it is renamed. By default, lazy is synchronized, so one engine is built on
         * first use.
         */
        @get:JvmName("instanceValue")
        private val instance by lazy { GlideEngine() }

        @JvmStatic
        fun getInstance(): GlideEngine = instance
    }
}
