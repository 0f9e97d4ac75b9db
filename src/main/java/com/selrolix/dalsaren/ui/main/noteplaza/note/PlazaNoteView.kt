/*
 * Renders one note card for a two-column staggered grid as an Epoxy model: either an image card
 * with a short caption underneath, or a text-only card with its own background, plus an author row
 * and a like control. A full bind runs bindNote, then bindDigg, then applyTheme, in that order.
 * When Epoxy rebinds with a previous model, bindDigg runs in update mode only if the like flag or
 * like count changed, so the counter can step by one instead of being reset. Unbinding clears
 * every click listener that binding set, and attaching forces the card into a single column.
 */
package com.selrolix.dalsaren.ui.main.noteplaza.note

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.lottie.LottieAnimationView
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bind
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.getScreenWidth
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.DimensionUtil.formatCount
import com.selrolix.dalsaren.common.base.epoxy.BaseModelWithHolder
import com.selrolix.dalsaren.common.infrastructure.CountView
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.model.recipe.NoteModel
import com.selrolix.lcactionbar.R

@EpoxyModelClass
abstract class PlazaNoteView : BaseModelWithHolder<PlazaNoteView.Holder>() {
    @EpoxyAttribute
    lateinit var model: NoteModel

    @EpoxyAttribute
    lateinit var onClickUser: View.OnClickListener

    @EpoxyAttribute
    lateinit var onClickItem: View.OnClickListener

    @EpoxyAttribute
    lateinit var onClickDigg: View.OnClickListener

    /**
     * View lookups are lazy through bind, so the fields are only usable after bindView has
     * received the item view.
     */
    class Holder : BaseHolder() {
        val recipeImage: ImageView by bind(R.id.note_image)
        val recipeDesContent: TextView by bind(R.id.note_des_content)
        val recipeDesLayout: View by bind(R.id.note_des_layout)
        val avatarImage: ImageView by bind(R.id.avatar_image)
        val nameText: TextView by bind(R.id.name_text)
        val diggImage: LottieAnimationView by bind(R.id.digg_image)
        val diggText: TextView by bind(R.id.digg_text)
        val diggCountView: CountView by bind(R.id.digg_count_view)

        /**
         * Callers pass noteImage.isEmpty(), so only text-only cards get their background replaced
         * here; image cards keep the null background that bindNote sets. This must run after
         * bindNote, because bindNote also writes the caption layout's background.
         */
        fun applyTheme(hasBackground: Boolean) {
            if (DarkModelUtil.instance.isDarkMode) {
                if (hasBackground) {
                    recipeDesLayout.setRoundedBackground(
                        AOSPUtils.getColor(R.color.colorWhiteStrong),
                        DimensionUtil.dpToPxFloat(12)
                    )
                }
                recipeDesContent.setTextColor(Color.WHITE)
                nameText.setTextColor(Color.WHITE)
                diggText.setTextColor(Color.WHITE)
            } else {
                if (hasBackground) {
                    recipeDesLayout.setBackgroundResource(R.drawable.xcf_main_plaza_note_layout_bg)
                }
                recipeDesContent.setTextColor(AOSPUtils.getColor(R.color.primaryTextColor))
                diggText.setTextColor(AOSPUtils.getColor(R.color.secondaryTextColor))
                nameText.setTextColor(AOSPUtils.getColor(R.color.primaryTextColor))
            }
        }

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            // bindDigg widens the same view's touch area again, by 10dp, on each full or update
            // bind.
            AOSPUtils.expandTouchRect(diggImage, DimensionUtil.dpToPxInt(8))
        }
    }

    @SuppressLint("SetTextI18n")
    fun bindNote(holder: Holder) {
        val context = holder.itemView.context
        // Despite the name, this is the width of one column: the screen width minus 62dp, halved.
        // For example, 1080px at density 3 gives (1080 - 186) / 2 = 447px.
        val imageHeight =
            (getScreenWidth(LCApp.app) - DimensionUtil.dpToPxInt(62)) / 2

        //设置图片
        if (model.noteImage.isNotEmpty()) {
            // Height follows the image's width-to-height ratio, so a ratio of 0.75 on a 447px
            // column gives 596px.
            val itemHeight = (imageHeight / model.noteImageWhScale).toInt()
            holder.recipeImage.layoutParams.width = imageHeight
            holder.recipeImage.layoutParams.height = itemHeight
            ImageLoader.instance.load(path = model.noteImage, into = holder.recipeImage)

            // The caption has two lines under an image, while a text-only card allows five.
            holder.recipeDesContent.maxLines = 2
            //设置笔记描述
            if (model.text.isEmpty()) {
                holder.recipeDesContent.visibility = View.GONE
                holder.recipeDesLayout.visibility = View.GONE
            } else {
                holder.recipeDesLayout.visibility = View.VISIBLE
                // The caption sits 9dp below the image with no card background, which undoes the
                // padding and background a recycled text-only card may have left.
                holder.recipeDesLayout.setPadding(0, DimensionUtil.dpToPxInt(9), 0, 0)
                holder.recipeDesLayout.background = null
                // A recipe name, when present, is joined to the note text with a full-width comma.
                holder.recipeDesContent.text =
                    if (model.recipeName.isNotEmpty()) "${model.recipeName}，${model.text}" else model.text
                holder.recipeDesContent.visibility = View.VISIBLE
            }
        } else {
            // A zero size takes the image out of the layout while keeping it in the view tree, so
            // a recycled view can be given a size again later.
            holder.recipeImage.layoutParams.width = 0
            holder.recipeImage.layoutParams.height = 0

            holder.recipeDesContent.maxLines = 5
            holder.recipeDesLayout.visibility = View.VISIBLE
            holder.recipeDesLayout
                .setBackgroundResource(R.drawable.xcf_main_plaza_note_layout_bg)
            val top = DimensionUtil.dp2px(18, context).toInt()
            val sid = DimensionUtil.dp2px(14, context).toInt()
            holder.recipeDesLayout.setPadding(
                sid,
                top,
                sid,
                top
            )
            holder.recipeDesContent.text =
                if (model.recipeName.isNotEmpty()) "${model.recipeName}，${model.text}" else model.text
            holder.recipeDesContent.visibility = View.VISIBLE
        }
        ImageLoader.instance.load(path = model.userImage, into = holder.avatarImage)
        holder.nameText.text = model.userName
        //名字最多占 2/3 宽度
        holder.nameText.maxWidth =
            imageHeight / 3 * 2
        holder.avatarImage.setOnClickListener(onClickUser)
        holder.nameText.setOnClickListener(onClickUser)
        if (model.isVip) {
            AOSPUtils.setRightDrawable(holder.nameText, R.drawable.lc_v_tag_small)
        } else {
            // Passing 0 clears a VIP tag a recycled view may still show from an earlier note.
            AOSPUtils.setRightDrawable(holder.nameText, 0)
        }
        holder.itemView.setOnClickListener(onClickItem)
    }

    /**
     * isUpdate is true only when called from the rebind path after the like state or count
     * changed. In that mode, the count view moves by one from what it already shows, rather than
     * being set from the model.
     */
    fun bindDigg(holder: Holder, isUpdate: Boolean = false) {
        val digImageView = holder.diggImage
        if (model.digg) {
            // The Lottie animation plays only for a like that happens during an update and that
            // the model asks to animate; otherwise the static liked icon is shown.
            if (model.performDiggAnim && isUpdate) {
                digImageView.setAnimation("anim_thumb_up.json")
                digImageView.playAnimation()

                holder.diggCountView.updateDigits(1)
            } else {
                digImageView.setImageResource(R.drawable.lc_recipe_commit_zan)
            }
        } else {
            if (isUpdate) {
                holder.diggCountView.updateDigits(-1)
            }
            digImageView.setImageResource(R.drawable.lc_recipe_commit_unzan)
        }
        digImageView.setOnClickListener(onClickDigg)
        AOSPUtils.expandTouchRect(digImageView, DimensionUtil.dpToPxInt(10))
        // The animated count view handles only 0 to 9999; other counts are shown as formatted text
        // in diggText.
        val visible = model.diggs in 0..9999
        holder.diggText.text = model.diggs.formatCount()
        holder.diggText.setOnClickListener(onClickDigg)
        // The absolute count and which of the two views is visible are set only on a full bind; an
        // update relies on updateDigits and the text refresh above.
        if (!isUpdate) {
            holder.diggCountView.visibility = if (visible) View.VISIBLE else View.INVISIBLE
            holder.diggCountView.setCount(model.diggs)
            holder.diggText.visibility = if (visible) View.INVISIBLE else View.VISIBLE
        }
    }

    override fun bind(holder: Holder, previouslyBoundModel: EpoxyModel<*>) {
        // Nothing is rebound unless the previous model is the generated PlazaNoteView_ class,
        // because its model is needed to tell whether the like fields changed.
        if (previouslyBoundModel is PlazaNoteView_) {
            val preModel = previouslyBoundModel.model
            bindNote(holder)
            if (preModel.digg != model.digg || preModel.diggs != model.diggs) {
                bindDigg(holder, true)
            }
            holder.applyTheme(model.noteImage.isEmpty())
        }
    }

    override fun bind(holder: Holder) {
        super.bind(holder)
        bindNote(holder)
        bindDigg(holder)
        holder.applyTheme(model.noteImage.isEmpty())
    }

    /**
     * Clearing the listeners stops a recycled view from calling lambdas bound to an earlier note.
     */
    override fun unbind(holder: Holder) {
        super.unbind(holder)
        holder.itemView.setOnClickListener(null)
        holder.diggImage.setOnClickListener(null)
        holder.diggText.setOnClickListener(null)
        holder.avatarImage.setOnClickListener(null)
        holder.nameText.setOnClickListener(null)
    }

    override fun onViewAttachedToWindow(holder: Holder) {
        super.onViewAttachedToWindow(holder)

        holder.itemView.layoutParams.let {
            // The cast check skips layouts not managed by StaggeredGridLayoutManager; setting
            // isFullSpan to false keeps the card to one column.
            if (it is StaggeredGridLayoutManager.LayoutParams) {
                //不占满整行
                it.isFullSpan = false
            }
        }
    }
}
