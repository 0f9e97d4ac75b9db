/*
 * Renders one question as an Epoxy model: an index label, the question stem, a check icon and a
 * wrapping row of answer chips. On each bind the holder's colours are reapplied for dark or light
 * mode, the text is filled in, and a new TagAdapter builds one chip per answer, styled by that
 * answer's checked flag. Taps on a chip report the wanted state to onCheckListener, and unbind
 * clears the chips before the holder is reused.
 */
package com.selrolix.dalsaren.ui.main.plan.question

import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.chad.library.R
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bind
import com.draberia.dalsaren.common.ktx.ui.createOnClickListener
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.base.epoxy.BaseModelWithHolder
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.common.theme.color.lightColors
import com.selrolix.dalsaren.ui.infrastructure.flowtag.FlowTagLayout
import com.selrolix.dalsaren.ui.infrastructure.flowtag.TagAdapter

@EpoxyModelClass
abstract class QuestionView : BaseModelWithHolder<QuestionView.Holder>() {
    @EpoxyAttribute
    lateinit var model: Question
    @EpoxyAttribute
    lateinit var onCheckListener: (Boolean, Answer) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Runs on every bind, not only when the view is created, so a reused holder follows the
        // current dark mode setting.
        holder.applyTheme()

        holder.index.text = model.index
        // The check icon is shown only when model.checked is true and hidden otherwise.
        holder.check.isVisible = model.checked
        holder.title.text = model.stem
        // A new adapter is built on every bind, so the chips always reflect the current
        // model.answers and their checked flags.
        holder.checkLayout.adapter = object : TagAdapter<Answer>(model.answers) {
            override fun getView(parent: View, index: Int, item: Answer): View {
                return LCTextView(parent.context).apply {
                    // Gives 16dp left and right and 11dp top and bottom around each chip's text.
                    setPadding(
                        DimensionUtil.dpToPxInt(16),
                        DimensionUtil.dpToPxInt(11),
                        DimensionUtil.dpToPxInt(16),
                        DimensionUtil.dpToPxInt(11),
                    )
                    // The checked and unchecked styles swap between dark and light mode
                    if (DarkModelUtil.isDarkMode) {
                        if (item.checked) {
                            setBackgroundResource(2131231459)
                            setTextColor(lightColors.primary)
                        } else {
                            // The rounded background has a 20dp corner radius.
                            setRoundedBackground(
                                AOSPUtils.getColor(R.color.lc_primary_secondary_dark),
                                DimensionUtil.dpToPxFloat(20)
                            )
                            setTextColor(Color.WHITE)
                        }
                    } else {
                        if (item.checked) {
                            setRoundedBackground(
                                AOSPUtils.getColor(R.color.lc_primary_secondary_dark),
                                DimensionUtil.dpToPxFloat(20)
                            )
                            setTextColor(Color.WHITE)
                        } else {
                            setBackgroundResource(2131231459)
                            setTextColor(lightColors.primary)
                        }
                    }
                    text = item.text
                    textSize = 14f
                    typeface = Typeface.DEFAULT_BOLD
                    // One line, about 10 ems wide, ending in an ellipsis: longer answer text is
                    // cut off with "…" instead of wrapping.
                    maxLines = 1
                    maxEms = 10
                    ellipsize = TextUtils.TruncateAt.END
                    setOnClickListener(createOnClickListener {
                        // Passes the opposite of the current flag but does not change
                        // item.checked; the chip's look changes only after bind runs again with
                        // the updated answer.
                        onCheckListener(!item.checked, item)
                    })
                }
            }
        }
    }

    override fun unbind(holder: Holder) {
        super.unbind(holder)
        // Drops the chip views so a recycled holder shows nothing stale until the next bind
        // supplies a new adapter.
        holder.checkLayout.removeAllViews()
    }

    class Holder : BaseHolder() {
        /**
         * Each view is found by its id within the item view.
         */
        val checkLayout by bind<FlowTagLayout>(R.id.checkLayout)
        val title by bind<LCTextView>(R.id.title)
        val check by bind<ImageView>(R.id.check)
        val index by bind<TextView>(R.id.index_title)
        fun applyTheme() {
            if (DarkModelUtil.isDarkMode) {
                title.setTextColor(Color.WHITE)
                index.setTextColor(Color.WHITE)
                check.setImageResource(2131231251)
                index.setBackgroundResource(2131231437)
            } else {
                title.setTextColor(AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
                index.setTextColor(AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
                check.setImageResource(2131231250)
                index.setBackgroundResource(2131231436)
            }
        }

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            checkLayout.let {
                // Sets 10dp gaps between chips and between wrapped rows, once per created view
                // rather than on every bind.
                it.setItemSpacing(DimensionUtil.dpToPxInt(10))
                it.setLineSpacing(DimensionUtil.dpToPxInt(10))
            }
            // Themes the views as soon as they are found, before any model is bound.
            applyTheme()
        }
    }

    companion object
}
