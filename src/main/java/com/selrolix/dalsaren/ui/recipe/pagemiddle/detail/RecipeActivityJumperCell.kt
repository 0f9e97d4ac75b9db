/*
 * Shows a themed, rounded text row that launches another screen when tapped. convert sets the
 * item's text and applies the current channel style's text and background colors. onClick builds
 * an explicit Intent to the item's targetClass, copies its optional extras and starts it. It then
 * records a note-open event when that target is NoteActivity.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

import android.content.Intent
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.ui.recipe.anew.activity.NoteActivity
import unnamed.AnalyticsTracker
import unnamed.RecipeActivityJumperItem
import unnamed.ThemeManager
import unnamed.dpF
import unnamed.roundBackground

@StabilityInferred(parameters = 0)
class RecipeActivityJumperCell : BaseItemProvider<RecipeActivityJumperItem>() {

    override val layoutId = R.layout.item_recipe_activity_jumper

    override val itemViewType = 110

    override fun convert(helper: BaseViewHolder, item: RecipeActivityJumperItem) {
        val content = helper.getView<LCTextView>(R.id.tv_content)
        content.text = item.content

        val style = ThemeManager.getCurrentChannelStyle()
        content.setTextColor(style.primaryTextColor)
        helper.itemView.also { it.roundBackground(style.bgColor, 50.dpF) }
    }

    override fun onClick(
        helper: BaseViewHolder,
        view: View,
        data: RecipeActivityJumperItem,
        position: Int
    ) {
        // A null targetClass returns before anything runs, so the tap neither starts a screen nor
        // tracks an event.
        val intent = Intent(helper.itemView.context, data.targetClass ?: return)
        data.intentBundle?.let {
            intent.putExtras(it)
        }
        helper.itemView.context.startActivity(intent)

        // The event is logged after startActivity, only for NoteActivity targets, with
        // "recipe_detail" as the source.
        if (data.targetClass == NoteActivity::class.java) {
            AnalyticsTracker.trackNoteOpen("recipe_detail")
        }
    }
}
