/*
 * Binds one ranked recipe row in an Epoxy list. The image loads through ImageLoader, and the rank
 * number and title come from the RankModel. A description line is built from the recipe's collect
 * and note counts. bind fills every view of the RankViewHolder each time, and unbind removes the
 * click listener.
 */
package com.selrolix.dalsaren.ui.recipe.category

import android.annotation.SuppressLint
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bind
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.setItemBackground
import com.selrolix.dalsaren.common.DimensionUtil.formatCount
import com.selrolix.dalsaren.common.infrastructure.LCPrettyImageView
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.io.engine.image.ImageLoader

@EpoxyModelClass
abstract class RankCountsView : EpoxyModelWithHolder<RankCountsView.RankViewHolder>() {

    @EpoxyAttribute
    lateinit var onClickListener: View.OnClickListener

    @EpoxyAttribute
    @set:JvmName("setModel2")
    lateinit var model: RankModel

    /**
     * Clearing the listener here stops a view waiting for reuse from keeping the old model's click
     * handler.
     */
    override fun unbind(holder: RankViewHolder) {
        super.unbind(holder)
        holder.itemView.setOnClickListener(null)
    }

    @SuppressLint("SetTextI18n")
    override fun bind(holder: RankViewHolder) {
        super.bind(holder)
        ImageLoader
            .instance
            .load(model.imageUrl, holder.imageView)
        holder.rankNumberView.text = model.rankNumber
        holder.textView.text = model.title
        // The collect count arrives as a string, the note count as a number
        val collectCount = model.apiRecipe.nCollects?.toInt() ?: 0
        val noteCount = model.apiRecipe.nNotes ?: 0
        // Every branch writes desTextView, the empty case too, so text from an earlier binding
        // never stays on a recycled row. With 12 and 0, the third branch shows only the collect
        // suffix. The else branch covers a zero collect count with positive notes, and any
        // negative value.
        when {
            collectCount > 0 && noteCount > 0 -> {
                holder.desTextView.text =
                    collectCount.formatCount() + "人收藏 · " +
                            noteCount.formatCount() + "条笔记"
            }
            collectCount == 0 && noteCount == 0 -> {
                holder.desTextView.text = ""
            }
            collectCount > 0 && noteCount == 0 -> {
                holder.desTextView.text = collectCount.formatCount() + "人收藏"
            }
            else -> {
                holder.desTextView.text = noteCount.formatCount() + "条笔记"
            }
        }

        holder.itemView.setItemBackground()
        holder.itemView.setOnClickListener(onClickListener)
        // Colors are read from LcTheme on every bind, so a reused row takes the current theme.
        val colors = LcTheme.colors
        holder.rankNumberView.setTextColor(colors.textTitle)
        holder.textView.setTextColor(colors.textTitle)
    }

    class RankViewHolder : BaseHolder() {
        val textView: LCTextView by bind(R.id.tv_rank)
        val rankNumberView: LCTextView by bind(R.id.tv_rank_number)
        val imageView: LCPrettyImageView by bind(R.id.iv_image)
        val desTextView: LCTextView by bind(R.id.tv_des)
    }
}
