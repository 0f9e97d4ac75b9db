/*
 * Epoxy model that renders one category group as a heading plus a wrapping row of rounded tag
 * chips. bind fills the heading and installs a fresh TagAdapter that builds one chip per category,
 * and unbind strips the chips so a reused holder starts empty. Tapping a chip reports the
 * category's name through onClickFlowKey, which, like model, must be assigned before bind runs.
 */
package com.selrolix.dalsaren.ui.search.collect.tag

import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.base.epoxy.BaseModelWithHolder
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.ui.infrastructure.flowtag.FlowTagLayout
import com.selrolix.dalsaren.ui.infrastructure.flowtag.TagAdapter
import com.selrolix.dalsaren.ui.search.collect.CollectCategory
import com.selrolix.dalsaren.ui.search.collect.CollectCategoryGroup

abstract class TagView : BaseModelWithHolder<TagView.Holder>() {

    /**
     * Receives the tapped category's name, not its position or the category object.
     */
    lateinit var onClickFlowKey: (key: String) -> Unit

    lateinit var model: CollectCategoryGroup


    override fun unbind(holder: Holder) {
        super.unbind(holder)
        // Removes the chips from the previous bind so they are not shown again when the holder is
        // reused.
        holder.flowView.removeAllViews()
    }

    override fun bind(holder: Holder) {
        super.bind(holder)

        holder.groupTextView.text = model.name

        holder.flowView.let { flow ->
            flow.setItemSpacing(DimensionUtil.dpToPxInt(5))
            flow.setLineSpacing(DimensionUtil.dpToPxInt(10))
            // A new adapter is built on every bind, so the chips always match the current
            // model.categories.
            flow.adapter = object : TagAdapter<CollectCategory>(model.categories) {

                override fun getView(parent: View, position: Int, t: CollectCategory): View {
                    val textView = LCTextView(parent.context).apply {

                        typeface = Typeface.DEFAULT_BOLD
                        text = t.name
                        LcTheme.colors.apply {
                            // Keeping the chip to a single line of at most 10 ems, ending in an
                            // ellipsis, stops a long name from making the chip wider than the row.
                            maxLines = 1
                            maxEms = 10
                            ellipsize = TextUtils.TruncateAt.END
                            setRoundedBackground(
                                primarySecondary,
                                radius = DimensionUtil.dpToPxFloat(20)
                            )
                            setTextColor(text)

                            setPadding(
                                DimensionUtil.dpToPxInt(20),
                                DimensionUtil.dpToPxInt(12), DimensionUtil.dpToPxInt(20), DimensionUtil.dpToPxInt(12)
                            )
                        }

                        textSize = 14f

                        setOnClickListener {
                            onClickFlowKey(t.name)
                        }
                    }

                    return textView
                }
            }
        }
    }


    class Holder : BaseHolder() {
        val groupTextView: LCTextView by bindView(R.id.tag_group_tv)
        val flowView: FlowTagLayout by bindView(R.id.tag_flow_flow)
    }

}
