/*
 * Renders a PlanFeed.Title heading with an optional rounded button. bind puts name in the title,
 * shows the button only when subName is non-empty, and attaches clickListener to the button, not
 * to the whole row. Theming runs both in Holder.bindView and on every bind, so a rebound row picks
 * up the current dark mode setting. unbind detaches the button listener.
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

abstract class TitleView : BaseModelWithHolder<TitleView.Holder>(){
    /**
     * Must be set before bind, or the lateinit read throws.
     */
    lateinit var model: PlanFeed.Title

    var clickListener: View.OnClickListener? = null

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.applyTheme()
        // Set even when the button ends up hidden; a GONE view gets no taps, so an empty subName
        // leaves the listener inert.
        holder.button.setOnClickListener(clickListener)
        holder.title.text = model.name
        holder.button.visibility =
            if (model.subName.isNotEmpty()) View.VISIBLE else View.GONE
        holder.button.text = model.subName
    }

    override fun unbind(holder: Holder) {
        super.unbind(holder)
        // Clears the listener so a recycled button keeps no stale handler.
        holder.button.setOnClickListener(null)
    }

    class Holder : BaseHolder() {
        val title: TextView by bindViewById(com.chad.library.R.id.title)
        val button: TextView by bindViewById(R.id.button)

        // Background and text colors follow the dark mode setting.
        fun applyTheme() {
            if (DarkModelUtil.isDarkMode()) {
                button.setRoundedBackground(
                    AOSPUtils.getColor(R.color.componentBackgroundColor),
                    DimensionUtil.dpToPxFloat(17)
                )
                title.setTextColor(Color.WHITE)
            } else {
                button.setRoundedBackground(
                    AOSPUtils.getColor(R.color.launch_plan_safe_item_bg),
                    DimensionUtil.dpToPxFloat(17)
                )
                title.setTextColor(AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
            }
        }

        override fun bindView(view: View) {
            super.bindView(view)
            // Themes the views as soon as they are found; bind repeats this so later mode changes
            // show on rebind.
            applyTheme()
        }
    }

    companion object
}
