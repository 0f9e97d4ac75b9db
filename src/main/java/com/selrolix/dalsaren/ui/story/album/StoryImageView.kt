/*
 * Epoxy model that shows a story image with a close button and can dismiss itself after a delay. A
 * full bind wires the close click, loads the bitmap and sets the auto-close timer. A diff bind
 * against the previous model redoes only the parts whose inputs changed. Each holder owns a
 * main-looper Handler, and unbind clears it so a recycled view never fires a stale dismiss.
 */
package com.selrolix.dalsaren.ui.story.album

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageButton

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.makeramen.roundedimageview.RoundedImageView
import com.draberia.dalsaren.common.BaseApplication
import com.draberia.dalsaren.common.core.bind
import com.draberia.dalsaren.common.util.adjustScreenSize
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.ui.recipe.pagemiddle.ImageModel

import unnamed.BaseEpoxyModel
import unnamed.DimenConstants
import unnamed.DimenUtils
import unnamed.ImageOptions
import unnamed.KotlinHolder
import unnamed.LogUtil
import unnamed.screenWidth
import unnamed.setMarginsByDp

@SuppressLint("NonConstantResourceId")
@EpoxyModelClass(layout = R.layout.story_image_item)
abstract class StoryImageView : BaseEpoxyModel<StoryImageView.ViewHolder>() {
    @EpoxyAttribute
    lateinit var model: ImageModel

    /**
     * Excluded from hashing, so a new lambda alone does not make Epoxy treat the model as changed.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    @JvmField
    var dismissCallback: (() -> Unit)? = null

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var onClickClose: View.OnClickListener
    override fun bind(holder: ViewHolder) {
        holder.close.setOnClickListener(onClickClose)
        loadImage(holder)
        scheduleAutoClose(holder)
    }

    private fun loadImage(holder: ViewHolder) {
        // A missing image or smallRes requests an empty uri. On success the bitmap goes into both
        // the view's tag and its content.
        ImageLoader.Holder.INSTANCE.loadBitmap(
            context = holder.image.context,
            uri = model.image?.smallRes ?: "",
            options = ImageOptions().apply {
                placeholder(ColorDrawable(AOSPUtils.getColor(2131099724)))
                override(screenWidth, adjustScreenSize(BaseApplication.getScreenHeight()))
            },
            onError = {
                LogUtil.log("加载图片失败")
            },
            onCall = {
                holder.image.tag = it
                holder.image.setImageBitmap(it)
            }
        )
    }

    /**
     * Falls back to a full bind when the previous model is another type. Otherwise it reloads only
     * if smallRes differs and reschedules only if isStart flips, so an unrelated update does not
     * restart a running timer.
     */
    override fun bind(holder: ViewHolder, previouslyBoundModel: EpoxyModel<*>) {
        val previous = previouslyBoundModel as? StoryImageView
        if (previous == null) {
            bind(holder)
            return
        }
        holder.close.setOnClickListener(onClickClose)
        if (previous.model.image?.smallRes != model.image?.smallRes) {
            loadImage(holder)
        }
        if (previous.model.isStart != model.isStart) {
            scheduleAutoClose(holder)
        }
    }

    override fun unbind(holder: ViewHolder) {
        super.unbind(holder)
        // Drops any pending dismissCallback so it cannot fire after the view is recycled.
        holder.handler.removeCallbacksAndMessages(null)
    }

    /**
     * Every call first clears the handler, so at most one dismiss is pending per holder. For
     * example, isStart true at time 0 invokes dismissCallback at 7000 ms unless unbind or a flip
     * to false cancels it first.
     */
    fun scheduleAutoClose(holder: ViewHolder) {
        if (model.isStart) {
            holder.handler.removeCallbacksAndMessages(null)
            holder.handler.postDelayed({
                dismissCallback?.invoke()
            }, 7000)
        } else {
            holder.handler.removeCallbacksAndMessages(null)
        }
    }


    class ViewHolder : KotlinHolder() {
        val image: RoundedImageView by bind(R.id.imageView)
        val close: ImageButton by bind(R.id.closeButton)
        val handler = Handler(Looper.getMainLooper())

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            // Top margin is 20dp plus the status bar height, which keeps the button clear of the
            // status bar. The right margin is 10dp.
            close.setMarginsByDp(
                left = 0,
                top = DimenUtils.dpToPx(20) + DimenConstants.statusBarHeight,
                right = DimenUtils.dpToPx(10),
                bottom = 0
            )
        }
    }
}
