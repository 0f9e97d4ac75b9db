/*
 * Epoxy item that shows one SearchCollectModel. bind loads the image and sets the title and a time
 * and difficulty line. It then shows either the VIP tag or the first ranking tag, applies theme
 * colours for the current dark mode and sets up the click callback. unbind clears the click
 * listener. ViewHolder looks up the child views once in bindView, and bind reuses them on every
 * call.
 */
package com.selrolix.dalsaren.ui.search.collect

import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.model.recipe.RecipeRank

@EpoxyModelClass
abstract class SearchCollectView : EpoxyModelWithHolder<SearchCollectView.ViewHolder>() {

    @EpoxyAttribute
    @set:JvmName("assignModel")
    lateinit var model: SearchCollectModel

    @EpoxyAttribute
    var onClickListener: () -> Unit = {}

    @SuppressLint("SetTextI18n")
    override fun bind(holder: ViewHolder) {
        super.bind(holder)

        val imageView = holder.imageView
        ImageLoader.instance.load(model.imageUrl, imageView)

        // Colours are read on every bind, so a recycled row uses the dark-mode state in effect
        // when it is bound.
        val colors = LcTheme.getColors(DarkModelUtil.isDarkMode())

        holder.title.text = model.des
        // Joins time consumption and difficulty with two spaces and no localised format, which is
        // why SetTextI18n is suppressed.
        holder.tvDes.text = "${model.apiRecipe.timeConsumption}  ${model.apiRecipe.difficulty}"
        holder.itemView.clickOnce { onClickListener() }
        // watch type 2 shows the VIP tag instead of the ranking tag
        if (model.apiRecipe.watchType == 2) {
            // Each branch sets the visibility of every tag view, because a recycled holder may
            // still carry another row's state.
            holder.tvTag.visibility = View.GONE
            holder.tvVip.visibility = View.VISIBLE
            holder.flTag.visibility = View.VISIBLE
        } else {
            holder.tvVip.visibility = View.GONE
            // Only the first ranking is shown. A null or empty list leaves ranking null, and both
            // tvTag and flTag are then hidden.
            val ranking = model.apiRecipe.rankings?.firstOrNull()
            ranking?.let {
                holder.tvTag.text = RecipeRank.getTop50(ranking.title)
            }
            holder.tvTag.visibility = if (ranking != null) View.VISIBLE else View.GONE
            holder.flTag.visibility = if (ranking != null) View.VISIBLE else View.GONE
        }

        holder.title.setTextColor(colors.textTitle)
        holder.tvDes.setTextColor(colors.textSecondary)

    }

    override fun unbind(holder: ViewHolder) {
        super.unbind(holder)
        // Removes the item view's click listener, so the recycled view does not keep the previous
        // row's callback.
        holder.itemView.setOnClickListener(null)
    }

    override fun getDefaultLayout(): Int = R.layout.view_search_collect

    class ViewHolder : BaseHolder() {

        lateinit var imageView: ImageView
        lateinit var tvVip: TextView
        lateinit var tvTag: TextView
        lateinit var tvDes: TextView
        lateinit var title: TextView
        lateinit var flTag: FrameLayout

        /**
         * The ids must exist in the inflated layout, because each field is a non-null lateinit
         * view.
         */
        override fun bindView(itemView: View) {
            super.bindView(itemView)
            imageView = itemView.findViewById(R.id.iv_image)
            tvVip = itemView.findViewById(R.id.tv_vip)
            tvTag = itemView.findViewById(R.id.tv_tag)
            tvDes = itemView.findViewById(R.id.tv_des)
            title = itemView.findViewById(R.id.title)
            flTag = itemView.findViewById(R.id.fl_tag)
        }
    }

    companion object
}
