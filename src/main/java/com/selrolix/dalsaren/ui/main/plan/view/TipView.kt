/*
 * Renders a PlanFeed.Tip row in the plan list. bind copies the tip's text and link text onto the
 * holder's views, themes the card for dark or light mode, and makes the whole row clickable only
 * when link text exists. Holder resolves its views by id and sets the link color and both text
 * sizes once in bindView, while applyTheme reruns on every bind. model must be assigned before
 * bind, and unbind clears the row listener so a recycled view keeps no stale handler.
 */
package com.selrolix.dalsaren.ui.main.plan.view

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindViewById
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.base.epoxy.BaseModelWithHolder
import com.selrolix.dalsaren.ui.main.plan.PlanFeed

abstract class TipView : BaseModelWithHolder<TipView.Holder>(){
    /**
     * Must be set before bind; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var model: PlanFeed.Tip

    var clickListener: View.OnClickListener? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.applyTheme()
        // A tip with empty linkText gets a null listener, so a recycled row that last showed a
        // linked tip does not stay clickable.
        if(model.linkText.isNotEmpty()) {
            holder.itemView.setOnClickListener(clickListener)
        } else {
            holder.itemView.setOnClickListener(null)
        }
        holder.text.text = model.text
        holder.link.text = model.linkText
        // GONE rather than INVISIBLE, so an empty link takes no layout space.
        holder.link.visibility = if (model.linkText.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun unbind(holder: Holder) {
        super.unbind(holder)
        // Drops the listener so the recycled view no longer holds this model's handler.
        holder.itemView.setOnClickListener(null)
    }

    class Holder : BaseHolder() {
        val text: TextView by bindViewById(com.chad.library.R.id.text)
        val link: TextView by bindViewById(R.id.link)
        val root: View by bindViewById(R.id.root)

        // Background and text colors follow the dark mode setting.
        fun applyTheme() {
            if (DarkModelUtil.isDarkMode()) {
                root.setRoundedBackground(
                    AOSPUtils.getColor(R.color.componentBackgroundColor),
                    DimensionUtil.dpToPxFloat(12)
                )
                text.setTextColor(Color.WHITE)
            } else {
                root.setRoundedBackground(
                    AOSPUtils.getColor(R.color.launch_plan_safe_item_bg),
                    DimensionUtil.dpToPxFloat(12)
                )
                text.setTextColor(AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
            }
        }

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            // These values depend on neither the model nor the theme, so they are set once per
            // view rather than on each bind.
            link.setTextColor(AOSPUtils.getColor(R.color.background_good))
            link.textSize = 14f
            text.textSize = 14f
        }
    }

    companion object
}
