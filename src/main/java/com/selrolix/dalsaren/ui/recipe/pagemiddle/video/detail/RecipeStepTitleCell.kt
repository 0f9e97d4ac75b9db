/*
 * Binds a section title row with an optional subtitle and opens the item's target activity on tap.
 * convert hides the subtitle when its text is empty. It colours the title white in dark mode and
 * with the primary colour otherwise. onClick starts the target activity from the row's context and
 * passes the extras when present. A tracking event is recorded only when the target is
 * NoteActivity.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import android.content.Intent
import android.graphics.Color
import android.view.View

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.ui.recipe.anew.activity.NoteActivity
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.lcactionbar.R

class RecipeStepTitleCell : BaseItemProvider<RecipeSecondaryTitleItem>() {
    override val itemViewType: Int get() {
        return RecipeRecyclerAdapter.TYPE_SECONDARY_TITLE
    }

    override val layoutId: Int get() {
        return R.layout.cell_recipe_step_title
    }

    override fun convert(helper: BaseViewHolder, item: RecipeSecondaryTitleItem) {
        val titleLabel = helper.getView<LCTextView>(R.id.title)
        val subtitleLabel = helper.getView<LCTextView>(R.id.subtitle)

        subtitleLabel.visibility = if (item.subtitle.isNotEmpty()) View.VISIBLE else View.GONE
        subtitleLabel.text = item.subtitle
        // The size is set to 14 sp on every bind, replacing whatever the layout declares.
        subtitleLabel.textSize = 14F
        titleLabel.text = item.title

        if (DarkModelUtil.isDarkMode()) {
            titleLabel.setTextColor(Color.WHITE)
        } else {
            titleLabel.setTextColor(getColor(R.color.colorPrimary))
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: RecipeSecondaryTitleItem, position: Int) {
        // Without a target class the tap does nothing.
        if (data.targetActivity == null) {
            return
        }

        val intent = Intent(helper.itemView.context, data.targetActivity)
        if (data.extras != null) {
            intent.putExtras(data.extras!!)
        }

        helper.itemView.context.startActivity(intent)

        // This event runs after startActivity and uses the source label recipe_detail.
        if (data.targetActivity == NoteActivity::class.java) {
            TrackUtil.trackShowNoteList("recipe_detail")
        }
    }
}
