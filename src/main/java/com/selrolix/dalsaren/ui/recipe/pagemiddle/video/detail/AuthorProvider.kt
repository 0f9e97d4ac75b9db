/*
 * Binds an AuthorItem into the author row layout and turns a tap on the row into an
 * OpenAuthorPageEvent on the shared event bus. convert loads the avatar and fills the name and
 * description. It also picks the text colors from the current dark-mode state each time a row is
 * bound.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.infrastructure.LCPrettyImageView
import com.selrolix.dalsaren.io.engine.image.loadImage
import com.selrolix.lcactionbar.R as ActionBarR

class AuthorProvider : BaseItemProvider<AuthorItem>() {
  override val itemViewType: Int
    get() = RecipeRecyclerAdapter.TYPE_AUTHOR

  override val layoutId: Int
    get() = R.layout.layout_recipe_author

  @SuppressLint("SetTextI18n")
  override fun convert(helper: BaseViewHolder, data: AuthorItem) {
    val image = helper.getView<LCPrettyImageView>(R.id.bt_image)
    val name = helper.getView<TextView>(R.id.tv_name)
    val des = helper.getView<TextView>(R.id.tv_des)
    image.loadImage(data.image)
    name.text = data.name
    des.text = data.des
    // An empty description sets the view to GONE, so it takes no space in the row.
    des.isVisible = data.des.isNotEmpty()

    // Both branches set a color because a recycled holder keeps whatever color its previous bind
    // left.
    if (DarkModelUtil.isDarkMode()) {
      name.setTextColor(Color.WHITE)
      des.setTextColor(Color.WHITE)
    } else {
      name.setTextColor(getColor(ActionBarR.color.colorPrimary))
      des.setTextColor(getColor(ActionBarR.color.colorPrimary))
    }
  }

  override fun onClick(helper: BaseViewHolder, view: View, data: AuthorItem, position: Int) {
    // The event carries the whole bound item: id, image, name and description.
    EventBus.getBus().postEvent(OpenAuthorPageEvent(data))
  }

}
