/*
 * Shows a FlowFeed.Title in a single TextView within an Epoxy list. bindView looks up and keeps
 * the text view and gives it a 20sp default size. The full bind then applies the title's text,
 * size, weight and color, and forces the color to white in dark mode. The partial bind only defers
 * to Epoxy's default, which runs the full bind again.
 */
package com.selrolix.dalsaren.ui.main.flow.views

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.ui.main.flow.FlowFeed

@EpoxyModelClass(layout = R.layout.item_plan_card_title)
abstract class TitleView : EpoxyModelWithHolder<TitleView.TitleViewHolder>() {

    class TitleViewHolder : BaseHolder() {
        /**
         * Assigned in bindView; calling applyTitle before that throws.
         */
        lateinit var textView: TextView
        fun applyTitle(title: FlowFeed.Title) {
            textView.text = title.text
            textView.setTextColor(title.color)
            // Replaces the 20sp default; for example, a size of 16 gives 16sp text.
            textView.textSize = title.size.toFloat()
            if (title.isBold) {
                textView.typeface = Typeface.DEFAULT_BOLD
            } else {
                textView.typeface = Typeface.DEFAULT
            }

            // In dark mode the title's own color is ignored.
            if (DarkModelUtil.isDarkMode()) {
                textView.setTextColor(Color.WHITE)
            } else {
                textView.setTextColor(title.color)
            }

        }

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            (itemView.findViewById(R.id.tv_title) as TextView).also { textView = it }
            textView.textSize = 20f
        }
    }

    @EpoxyAttribute
    @set:JvmName("assignTitleData") // TitleView_ has its own chained setTitleData
    lateinit var titleData: FlowFeed.Title
    /**
     * Epoxy's default partial bind calls bind(holder), so the whole title is applied again on
     * every rebind.
     */
    override fun bind(holder: TitleViewHolder, previouslyBound: EpoxyModel<*>) {
        super.bind(holder, previouslyBound)
    }

    override fun bind(holder: TitleViewHolder) {
        super.bind(holder)
        holder.applyTitle(titleData)
    }
}
