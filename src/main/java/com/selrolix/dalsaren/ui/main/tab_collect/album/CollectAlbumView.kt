/*
 * An Epoxy model that shows one collected album as a card with a title, an image layout and a
 * click handler. bind passes model and onClickListener to Holder.bindModel and then sets the title
 * colour for dark mode. unbind clears the item click listener so a recycled view keeps no handler
 * from its old model. The image list is padded to at least two entries before it is loaded.
 */
package com.selrolix.dalsaren.ui.main.tab_collect.album

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.ui.base.BaseModelWithHolder
import com.selrolix.dalsaren.ui.main.profile.view.RatioLayout
import com.selrolix.dalsaren.ui.main.tab_collect.album.collectalbum.CollectAlbumModel
import com.selrolix.dalsaren.util.LCLogger

@SuppressLint("NonConstantResourceId")
@EpoxyModelClass(layout = R.layout.recipe_brick_my_album_2)

abstract class CollectAlbumView : BaseModelWithHolder<CollectAlbumView.Holder>() {
  class Holder : BaseHolder() {
    private val titleView: TextView by bindView(R.id.tv_title)
    private val multiImageView: AlbumImageLayout by bindView(R.id.fl_images)
    private val rootView: RatioLayout by bindView(R.id.fl_root)

    fun bindModel(
      model: CollectAlbumModel,
      onClickListener: View.OnClickListener,
      onVisibilityChanged: (position: Int) -> Unit,
    ) {
      rootView.setWhRatio(1.12f)
      titleView.text = model.title.trim()
      LCLogger.d("CollectAlbumView2", "imageUrlList = ${model.imageUrlList}")
      // toMutableList makes a new list, so the padding below leaves the model's list unchanged.
      val imageUrlList = model.imageUrlList.toMutableList()
      // Empty strings pad the list to two entries. One URL gets one "", an empty list gets two,
      // and lists of two or more pass through unchanged.
      if (imageUrlList.size < 2) {
        val size = 2 - imageUrlList.size
        for (i in 0 until size) {
          imageUrlList.add("")
        }
      }
      multiImageView.load(imageUrlList)
      itemView.setOnClickListener(onClickListener)
    }

    /**
     * Uses white in dark mode and LCConstants.textColor() otherwise. It runs after bindModel on
     * each bind.
     */
    fun applyTextColor() {
      if (DarkModelUtil.isDarkMode()) {
        titleView.setTextColor(Color.WHITE)
      } else {
        titleView.setTextColor(LCConstants.textColor())
      }
    }

    fun unbind() {
      itemView.setOnClickListener(null)
    }
  }

  override fun unbind(holder: Holder) {
    super.unbind(holder)
    holder.unbind()
  }

  override fun bind(holder: Holder, previouslyBoundModel: EpoxyModel<*>?) {
    super.bind(holder, previouslyBoundModel)
  }

  /**
   * Both lateinit attributes must be set before bind, or reading them throws
   * UninitializedPropertyAccessException.
   */
  @EpoxyAttribute
  lateinit var model: CollectAlbumModel

  @EpoxyAttribute
  lateinit var onClickListener: View.OnClickListener

  /**
   * Calls onClickListener with a null view and ignores the position. It reads the lateinit field
   * only when invoked.
   */
  private val onClickItem: (position: Int) -> Unit = {
    onClickListener.onClick(null)
  }

  override fun bind(holder: Holder) {
    super.bind(holder)
    holder.bindModel(model, onClickListener, onClickItem)
    holder.applyTextColor()
  }
}
