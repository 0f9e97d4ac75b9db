/*
 * Renders an album search result in a grid cell and opens the album screen when it is tapped.
 * convert fills the title, cover, recipe count and VIP badge from a NormalAlbum item. onClick
 * builds StoryMainArgs from the same item and launches StoryAlbumActivity with the source
 * "search_result". It then reports tracking through trackFun and last fires the optional clickFun.
 * The view type defaults to TYPE_ALBUM, so the adapter routes NormalAlbum rows here.
 */
package com.selrolix.dalsaren.ui.search.result

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.model.recipe.TrackInfo
import com.selrolix.dalsaren.ui.story.StoryMainArgs
import com.selrolix.dalsaren.ui.story.album.StoryAlbumActivity
import com.selrolix.dalsaren.util.ktx.setDarkAwareDrawable

class AlbumCell(
    private val trackFun: (String, TrackInfo) -> Unit,
    override val itemViewType: Int = SearchResultAdapter.TYPE_ALBUM,
    override val layoutId: Int = 2131493133,
    val clickFun: (() -> Unit)? = null,
) : BaseItemProvider<SearchResultAdapterItem.NormalAlbum>() {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: SearchResultAdapterItem.NormalAlbum) {
        val titleView = helper.getView<TextView>(R.id.cellRecipeVerticalTitle)
        val recipeNumView = helper.getView<TextView>(R.id.cellRecipeVerticalRecipeNum)
        val imgView = helper.getView<ImageView>(R.id.cellRecipeVerticalImg)
        val vipView = helper.getView<TextView>(R.id.cellRecipeVerticalVip)
        titleView.text = item.title
        ImageLoader.instance.load(item.image, imgView)
        // Shows the size with a fixed text suffix appended, so a size of 12 renders as "12"
        // followed directly by that suffix.
        recipeNumView.text = "${item.size}个菜谱"
        // GONE rather than INVISIBLE, so a non-VIP album leaves no gap. Visibility is set on every
        // bind because view holders are reused.
        vipView.visibility = if (item.isVip) View.VISIBLE else View.GONE
        titleView.setDarkAwareDrawable()
    }

    override fun onClick(
        helper: BaseViewHolder,
        view: View,
        data: SearchResultAdapterItem.NormalAlbum,
        position: Int
    ) {
        helper.itemView.context.startActivity(
            StoryAlbumActivity.createIntentFromStory(
                helper.itemView.context,
                StoryMainArgs(
                    storyId = data.storyId,
                    size = data.size,
                    coverImage = data.image,
                    name = data.title,
                ),
                "search_result"
            )
        )

        // Tracking runs only when the story carries track info. The position is the holder's
        // adapter position as text, so position 3 is passed as "3".
        data.story.track?.let { trackFun.invoke(helper.adapterPosition.toString(), it) }
        clickFun?.invoke()
    }
}
