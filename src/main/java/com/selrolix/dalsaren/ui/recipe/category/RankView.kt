/*
 * Binds a ranked recipe row in an Epoxy list, showing the RankModel's image, rank number, title
 * and ready-made description text. No text is derived here. bind sets every view each time, and
 * unbind drops the click listener so a recycled row cannot report a click for the old model.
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
import com.selrolix.dalsaren.common.infrastructure.LCPrettyImageView
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.io.engine.image.ImageLoader

@EpoxyModelClass
abstract class RankView : EpoxyModelWithHolder<RankView.RankViewHolder>() {

    @EpoxyAttribute
    lateinit var onClickListener: View.OnClickListener

    @EpoxyAttribute
    @set:JvmName("setModel2")
    lateinit var model: RankModel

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
        // des is shown as given. Since every bind overwrites it, no stale text remains on a reused
        // view.
        holder.desTextView.text = model.des
        holder.itemView.setItemBackground()
        holder.itemView.setOnClickListener(onClickListener)
        // Title and rank colors come from LcTheme at bind time, so reused rows follow the current
        // theme.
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
