/*
 * Epoxy model that draws one story album tile from a Story. bind fills the title and loads the
 * story's small image into a rounded view. It also wires the image tap to the optional click
 * listener, sets the title color by dark mode and shows or hides the VIP badge. unbind clears the
 * image view's click listener.
 */
package com.selrolix.dalsaren.ui.main.flow.views

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bind
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.parseColorSafely
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.ui.story.model.Story

abstract class StoryAlbumItemView : EpoxyModelWithHolder<StoryAlbumItemView.StoryAlbumItemViewHolder>() {


    @EpoxyAttribute
    @set:JvmName("assignStory") // StoryAlbumItemView_ has its own chained setStory
    lateinit var story: Story

    @EpoxyAttribute
    var clickListener: View.OnClickListener? = null


    @SuppressLint("SetTextI18n")
    override fun bind(holder: StoryAlbumItemViewHolder) {
        holder.textView.text = story.name

        // When the story has no image or no small version, the loader is given an empty path.
        ImageLoader.instance.load(story.image?.smallRes ?: "", holder.imageView)


        holder.imageView.clickOnce {
            // The listener receives the image view as the clicked view, and a null listener makes
            // the tap do nothing.
            clickListener?.onClick(holder.imageView)
        }

        // Both branches set a color, so a reused holder never keeps the previous tile's color.
        if (DarkModelUtil.isDarkMode) {
            holder.textView.setTextColor(Color.WHITE)
        } else {
            holder.textView.setTextColor("#171717".parseColorSafely())
        }

        // The VIP badge is only shown for watch type "2"
        when (story.watchType) {
            "2" -> holder.vipView.visibility = View.VISIBLE
            else -> holder.vipView.visibility = View.GONE
        }
    }

    override fun unbind(holder: StoryAlbumItemViewHolder) {
        holder.clearClick()
    }

    class StoryAlbumItemViewHolder : BaseHolder() {
        val imageView: RoundedImageView by bind(R.id.image)
        val textView: LCTextView by bind(R.id.title)
        val vipView: LCTextView by bind(R.id.vip)
        val sizeView : ImageView by bind(R.id.size_tag)

        fun clearClick() {
            imageView.setOnClickListener(null)
        }
    }

}
