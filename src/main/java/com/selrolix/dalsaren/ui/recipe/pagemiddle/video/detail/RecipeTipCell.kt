/*
 * Binds a recipe tip row: an optional bold title line followed by the tip content. Everything is
 * shown in one TextView, which must be the layout's root view for the casts to work. Theme colors
 * and a new rounded background are applied on each bind.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.util.createRoundedDrawable
import com.draberia.dalsaren.common.util.createBoldStyleSpan as titleSpan
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.dpToPxFloat
import com.selrolix.dalsaren.common.theme.LcTheme

class RecipeTipCell : BaseItemProvider<RecipeTipItem>() {
    override val itemViewType: Int
        get() = RecipeRecyclerAdapter.TYPE_TIPS
    override val layoutId: Int
        get() = R.layout.recipe_detail_tip_cell

    override fun convert(helper: BaseViewHolder, data: RecipeTipItem) {

        val content = SpannableStringBuilder()
        // A null or empty title adds nothing, so the row shows content only; e.g. title "Salt" and
        // content "Add late" give "Salt\nAdd late" with bold over characters 0 to 4.
        if (data.title != null && data.title.isNotEmpty()) {
            content.append(data.title)
            content.setSpan(
                titleSpan(), 0, data.title.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            content.append("\n")
        }
        content.append(data.content)
        (helper.itemView as TextView).text = content
        (helper.itemView as TextView).setTextColor(LcTheme.colors.textTitle)

        helper.itemView.background = createRoundedDrawable(
            LcTheme.colors.primary, dpToPxFloat(8)
        )
    }

}
