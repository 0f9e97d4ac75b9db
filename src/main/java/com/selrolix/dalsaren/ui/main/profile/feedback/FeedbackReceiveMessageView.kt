/*
 * Shows one received feedback message as either a picture or a text bubble, and always shows the
 * sender's avatar. The controller fills these attributes through the generated model. bind then
 * shows exactly one of the image or the text view, depending on whether the text is empty.
 */
package com.selrolix.dalsaren.ui.main.profile.feedback

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bind
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.infrastructure.LCPrettyImageView
import com.selrolix.dalsaren.io.engine.image.loadImage

@EpoxyModelClass(layout = R.layout.feedback_receive_message_layout)
 abstract class FeedbackReceiveMessageView : EpoxyModelWithHolder<FeedbackReceiveMessageView.FeedbackReceiveMessageViewHolder>() {
    /**
     * The JvmName annotations rename each Kotlin setter on the JVM from setX to assignX.
     */
    @EpoxyAttribute
     @set:JvmName("assignAvatar")
     lateinit var avatar: String
    @EpoxyAttribute
     var width: Int = 0
    @EpoxyAttribute
     var height: Int = 0
    @EpoxyAttribute
    @set:JvmName("assignMsgText")
    lateinit var msgText:String
     @EpoxyAttribute
    @set:JvmName("assignImgUrl")
    lateinit var imgUrl:String

    @EpoxyAttribute
    @set:JvmName("assignClickListener")
    lateinit var clickListener: View.OnClickListener

    override fun bind(holder: FeedbackReceiveMessageViewHolder) {
        super.bind(holder)
        // An empty text means the message is a picture
        if(msgText.isEmpty()){
            holder.msgText?.visibility = View.GONE

            holder.msgImage?.visibility = View.VISIBLE
            holder.msgImage?.loadImage(imgUrl)
            // The picture slot is sized from width and height after clampDimension. Assigning the
            // params back makes the view apply the new size.
            val layoutParams = holder.msgImage.layoutParams
            layoutParams.width = clampDimension(width)
            layoutParams.height = clampDimension(height)
            holder.msgImage.layoutParams = layoutParams
            // The click listener is set only in the picture branch, so only the image opens the
            // gallery.
            holder.msgImage?.setOnClickListener(clickListener)
        }else{
            holder.msgText?.visibility = View.VISIBLE
            holder.msgImage?.visibility = View.GONE
            holder.msgText?.setText(msgText)
        }
        holder.avatar.loadImage(avatar)
    }

    class FeedbackReceiveMessageViewHolder : BaseHolder(){
        val avatar by bind<LCPrettyImageView>(R.id.avatar)
        val msgImage by bind<ImageView>(R.id.msg_img)
        val msgText by bind<TextView>(R.id.msg_text)
    }
}
