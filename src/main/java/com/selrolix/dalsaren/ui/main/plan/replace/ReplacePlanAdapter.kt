/*
 * Binds each ApiRecipe to a cell of recycle_item_replace, showing its small image and name, and
 * mixes in LoadMoreModule so the list can page in more recipes.
 */
package com.selrolix.dalsaren.ui.main.plan.replace

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.ui.main.profile.view.RatioLayout
import com.selrolix.dalsaren.util.ktx.setHolderDarkAwareText

class ReplacePlanAdapter :
    BaseQuickAdapter<ApiRecipe, BaseViewHolder>(R.layout.recycle_item_replace),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: ApiRecipe) {
        // Set on every bind, so each cell keeps the same shape whether or not it was recycled.
        holder.getView<RatioLayout>(R.id.ratioLayout).whRatio = 0.73214287f
        val ivContent = holder.getView<ImageView>(R.id.ivContent)
        // A recipe with no image or no small resource passes an empty path to the loader.
        ImageLoader.instance.loadWithContext(
            ivContent.context,
            item.image?.smallRes ?: "",
            ivContent
        )
        holder.setHolderDarkAwareText(R.id.tvNo, item.name)
    }
}
