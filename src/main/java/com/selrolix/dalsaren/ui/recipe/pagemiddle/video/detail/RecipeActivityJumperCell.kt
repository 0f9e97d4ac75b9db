/*
 * Shows a rounded, theme-coloured text row that starts another activity when tapped. convert sets
 * the text and colours from LcTheme. onClick builds an Intent from the item's target class and
 * optional Bundle, and logs a note-list event when the target is NoteActivity.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.common.theme.color.LcColors
import com.selrolix.dalsaren.ui.recipe.anew.activity.NoteActivity
import com.selrolix.dalsaren.util.TrackUtil

class RecipeActivityJumperCell : BaseItemProvider<RecipeActivityJumperItem>() {

    override fun convert(helper: BaseViewHolder, data: RecipeActivityJumperItem) {
        val textView = helper.getView<LCTextView>(R.id.recipeDetailActivityJumperContent)
        textView.text = data.content
        val colors: LcColors = LcTheme.colors
        textView.setTextColor(colors.textTitle)
        val view = helper.itemView
        // Colours come from LcTheme on each bind, so a theme change shows the next time the row is
        // bound.
        view.setRoundedBackground(colors.primarySecondary, DimensionUtil.dpToPxFloat(50))
    }

    override fun onClick(
        helper: BaseViewHolder,
        view: View,
        data: RecipeActivityJumperItem,
        position: Int
    ) {
        // Items with no target are display-only, and tapping them does nothing.
        if(data.target == null){
            return
        }
        val intent = Intent(helper.itemView.context,data.target)
        // Extras are added only when a Bundle is given.
        if(data.args != null){
            intent.putExtras(data.args)
        }
        helper.itemView.context.startActivity(intent)
        // Tracking fires after startActivity and only for NoteActivity targets.
        if(data.target == NoteActivity::class.java){
            TrackUtil.trackShowNoteList("recipe_detail")
        }
    }


    override val itemViewType: Int get() {
        return RecipeRecyclerAdapter.TYPE_COMMENT_COUNT
    }

    override val layoutId: Int get() {
        return R.layout.recipe_detail_activity_jumper_cell
    }
}
