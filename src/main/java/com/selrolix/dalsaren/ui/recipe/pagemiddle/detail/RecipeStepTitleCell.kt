/*
 * Binds a step title row in the recipe detail list, showing a title and an optional subtitle. On
 * tap it opens the Activity class carried by the item, passing the item's extras, and logs an
 * analytics event when that class is NoteActivity.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

import android.content.Intent
import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.ui.recipe.anew.activity.NoteActivity
import unnamed.AnalyticsTracker
import unnamed.RecipeStepTitleItem
import unnamed.ThemeUtils

/**
 * Uses view type 106, which keeps it apart from the other providers feeding the same multi-type
 * adapter, so rows of this type are routed to this cell.
 */
class RecipeStepTitleCell : BaseItemProvider<RecipeStepTitleItem>() {
    override val itemViewType: Int
        get() = 106

    override val layoutId: Int
        get() = R.layout.item_recipe_step_title

    override fun convert(helper: BaseViewHolder, item: RecipeStepTitleItem) {
        val tvTitle = helper.getView<LCTextView>(R.id.tvTitle)
        val tvSubTitle = helper.getView<LCTextView>(R.id.tvSubTitle)
        // An empty subtitle sets the view to GONE so it takes no space; any non-empty text makes
        // it visible again, which matters when a recycled row had a different subtitle.
        tvSubTitle.visibility = if (item.subtitle.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        tvSubTitle.text = item.subtitle
        tvSubTitle.textSize = 14F
        tvTitle.text = item.title
        // Dark mode uses white; otherwise the title takes a color resource read through getColor.
        if (ThemeUtils.isDarkMode()) {
            tvTitle.setTextColor(Color.WHITE)
        } else {
            tvTitle.setTextColor(getColor(2131099724))
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: RecipeStepTitleItem, position: Int) {
        // A null targetActivity makes the tap do nothing, and extras are attached only when
        // present.
        data.targetActivity?.let {
            val intent = Intent(helper.itemView.context, it)
            data.extras?.apply {
                intent.putExtras(this)
            }
            helper.itemView.context.startActivity(intent)
            if (it == NoteActivity::class.java) {
                AnalyticsTracker.trackOpenNote("recipe_detail")
            }
        }
    }
}
