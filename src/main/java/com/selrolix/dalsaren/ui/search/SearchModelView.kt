/*
 * Renders a search row in an Epoxy list: two text labels and a wrapping layout of clickable tag
 * chips built from a SearchModel. Epoxy fills the three attributes, and then bind writes the
 * texts, sets the end label's listener and installs a tag adapter whose chips report a tag's text
 * through tagClick. When a rebind sees a darkValue that differs from the previous model's, the
 * Holder recolors the chips that already exist. unbind removes listeners and chips so that a
 * recycled holder starts empty.
 */
package com.selrolix.dalsaren.ui.search

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.view.forEach
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.ktx.ui.createOnClickListener
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.base.epoxy.BaseModelWithHolder
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.ui.infrastructure.flowtag.FlowTagLayout
import com.selrolix.dalsaren.ui.infrastructure.flowtag.TagAdapter

@EpoxyModelClass(layout = R.layout.search_layout)
abstract class SearchModelView constructor() : BaseModelWithHolder<SearchModelView.Holder>() {
    @EpoxyAttribute
    internal lateinit var model: SearchModel

    @EpoxyAttribute
    internal lateinit var tagClick: (String) -> Unit

    @EpoxyAttribute
    internal lateinit var endClick: View.OnClickListener

    /**
     * Epoxy calls this overload when the row is rebound with a changed model. The previous model
     * is cast to the generated subclass so that its data can be read.
     */
    override fun bind(holder: Holder, previouslyBoundModel: EpoxyModel<*>) {
        super.bind(holder, previouslyBoundModel)
        val oldModel = previouslyBoundModel as? SearchModelView_
        if (oldModel != null && oldModel.getModel().darkValue != model.darkValue) {// 可以判断是否唯一值判断是否变化
            val mode: Boolean = DarkModelUtil.instance.isDarkMode
            // Recolors the chips already in the layout instead of rebuilding them, using the dark
            // mode flag as it stands at this moment.
            holder.updateTextColors(mode)
        }
    }

    @SuppressLint("CheckResult")
    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.startTextView.text = model.startText
        holder.endTextView.text = model.endText
        AOSPUtils.setItemBackground(holder.endTextView)
        holder.endTextView.setOnClickListener(endClick)
        holder.flowLayout
            .apply {
                val dp5 = DimensionUtil.dpToPxInt(5)
                val dp10 = DimensionUtil.dpToPxInt(10)
                setItemSpacing(dp5)
                setLineSpacing(dp10)
            }.adapter = object : TagAdapter<SearchModel.SearchTag>(model.tags) {
            override fun getView(parent: View?, position: Int, t: SearchModel.SearchTag): View =
                LCTextView(parent!!.context).also {
                    val px10 = DimensionUtil.dpToPxInt(10)
                    val px20 = DimensionUtil.dpToPxInt(20)
                    val px11 = DimensionUtil.dpToPxInt(11)
                    it.setPadding(px20, px11, px20, px10)
                    it.setRoundedBackground(LcTheme.colors.primarySecondary, DimensionUtil.dpToPxFloat(20))
                    it.setTextColor(LcTheme.colors.textSecondary)
                    it.text = t.adText
                    it.textSize = 14f
                    it.maxLines = 1
                    it.maxEms = 10
                    it.ellipsize = TextUtils.TruncateAt.END
                    it.typeface = Typeface.DEFAULT_BOLD
                    it.setOnClickListener(it.createOnClickListener {
                        tagClick(t.text)
                    })
                }
        }
    }

    override fun unbind(holder: Holder) {
        super.unbind(holder)
        holder.endTextView.setOnClickListener(null)
        holder.startTextView.setOnClickListener(null)
        // Removes the chip views so that a recycled holder keeps no stale tags.
        holder.flowLayout.removeAllViews()
    }

    class Holder : BaseHolder() {
        val startTextView: LCTextView by bindView(R.id.startTextView)
        val endTextView: LCTextView by bindView(R.id.endTextView)
        val flowLayout: FlowTagLayout by bindView(R.id.flowLayout)

        /**
         * Looks only at direct children of the flow layout and restyles the TextView ones with the
         * palette for the given mode. It uses the same 20dp background radius and color roles as
         * getView.
         */
        fun updateTextColors(isDarkMode: Boolean) {
            flowLayout.forEach { view ->
                if (view is TextView) {
                    val colors = LcTheme.getColors(isDarkMode)
                    view.setRoundedBackground(colors.primarySecondary, DimensionUtil.dpToPxFloat(20))
                    view.setTextColor(colors.textSecondary)
                }
            }
        }
    }

    companion object
}
