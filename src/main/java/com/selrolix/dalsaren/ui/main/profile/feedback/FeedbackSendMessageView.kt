/*
 * Renders one sent feedback message in an Epoxy list. When msgText is empty it shows a clickable
 * image sized from width and height; otherwise it shows the text. The avatar is loaded in both
 * cases. The lateinit fields must be assigned before bind runs.
 */
package com.selrolix.dalsaren.ui.main.profile.feedback

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bind
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.infrastructure.LCPrettyImageView
import com.selrolix.dalsaren.io.engine.image.loadImage

abstract class FeedbackSendMessageView :
    EpoxyModelWithHolder<FeedbackSendMessageView.FeedbackSendMessageViewHolder>() {

    @set:JvmName("assignClickListener")
    lateinit var clickListener: View.OnClickListener

    /**
     * Pixel size for the image, read only when msgText is empty and bounded by clampDimension.
     */
    var height = 0

    var width = 0

    @set:JvmName("assignAvatar")
    lateinit var avatar: String

    @set:JvmName("assignImgUrl")
    lateinit var imgUrl: String

    @set:JvmName("assignMsgText")
    lateinit var msgText: String

    class FeedbackSendMessageViewHolder : BaseHolder() {

        val msgText by bind<TextView>(R.id.msgText)

        val msgImage by bind<ImageView>(R.id.msgImage)

        val avatar by bind<LCPrettyImageView>(R.id.in_message_avatar)
    }

    override fun bind(holder: FeedbackSendMessageViewHolder) {
        super.bind(holder)
        // Each branch sets the visibility of both views, so a recycled holder never keeps the
        // other layout's visibility.
        if (msgText.isEmpty()) {
            holder.msgText.visibility = View.GONE
            holder.msgImage.visibility = View.VISIBLE
            holder.msgImage.loadImage(imgUrl)

            val imgLayoutParams: ViewGroup.LayoutParams = holder.msgImage.layoutParams
            imgLayoutParams.width = clampDimension(width)
            imgLayoutParams.height = clampDimension(height)
            holder.msgImage.layoutParams = imgLayoutParams
            holder.msgImage.setOnClickListener(clickListener)
        } else {
            holder.msgImage.visibility = View.GONE
            holder.msgText.visibility = View.VISIBLE
            holder.msgText.text = msgText
        }
        holder.avatar.loadImage(avatar)
    }
}

// Keeps an image dimension within the 60dp..140dp range.
fun clampDimension(value: Int): Int {
    return when {
        // If dpToPx(60) gives 150 and dpToPx(140) gives 350, a width of 200 stays 200, 100 becomes
        // 150 and 500 becomes 350.
        value <= DimensionUtil.dpToPx(140) && DimensionUtil.dpToPx(60) <= value -> value
        value <= DimensionUtil.dpToPx(60) -> DimensionUtil.dpToPx(60)
        else -> DimensionUtil.dpToPx(140)
    }
}
