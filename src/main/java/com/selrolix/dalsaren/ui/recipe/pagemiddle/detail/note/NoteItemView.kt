/*
 * Binds one note card in an Epoxy list: the note's first image, the author's avatar and name, the
 * note text, and a digg count with its icon. Epoxy sets the four attributes, then bind fills the
 * Holder's views from model.note and picks colors by dark mode. A rebind against a previous model
 * also plays the digg animation. Holder fixes the card's size and image shape when its views are
 * bound, and unbind detaches the card, avatar and nickname listeners.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail.note

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.airbnb.lottie.LottieAnimationView
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.screenWidth
import com.draberia.dalsaren.common.util.setRoundBackground
import com.draberia.dalsaren.common.util.toColor
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.infrastructure.LCPrettyImageView
import com.selrolix.dalsaren.io.engine.image.loadImage
import com.selrolix.lcactionbar.R

@EpoxyModelClass
abstract class NoteItemView : EpoxyModelWithHolder<NoteItemView.Holder>() {

    companion object

    @EpoxyAttribute
    lateinit var onClickUser: View.OnClickListener

    @EpoxyAttribute
    lateinit var onClickItem: View.OnClickListener

    @EpoxyAttribute
    lateinit var onClickDigg: View.OnClickListener

    @EpoxyAttribute
    lateinit var model: NoteListItemModel

    /**
     * All four lateinit attributes must be set before bind runs, or reading them throws
     * UninitializedPropertyAccessException.
     */
    override fun bind(holder: Holder) {
        super.bind(holder)
        val note = model.note
        // Only the first image's medium-resolution URL is used; a null list, an empty list or a
        // null URL all become an empty string.
        val picUrl = note.images?.firstOrNull()?.mediumRes ?: ""
        holder.imageView.loadImage(picUrl)
        holder.avatar.loadImage(note.user?.image?.mediumRes ?: "")
        holder.nickname.text = note.user?.name ?: ""
        holder.text.text = note.text ?: ""
        holder.diggText.text = DimensionUtil.formatCount(note.nDiggs)

        // Both branches set the text color, the nickname color and the background, so a recycled
        // holder keeps no colors from the other mode. The 6 dp radius here replaces the 10 dp one
        // set in Holder.bindView.
        if (DarkModelUtil.isDarkMode()) {
            holder.text.setTextColor(Color.WHITE)
            holder.nickname.setTextColor(Color.WHITE)
            // dark mode card background
            holder.itemView.setRoundBackground(
                AOSPUtils.getColor(2131099714),
                DimensionUtil.dpToPxF(6)
            )
        } else {
            holder.text.setTextColor(AOSPUtils.getColor(R.color.colorPrimary))
            holder.nickname.setTextColor(AOSPUtils.getColor(R.color.colorPrimary))
            holder.itemView.setRoundBackground(
                "#f7f7f7".toColor(),
                DimensionUtil.dpToPxF(6)
            )
        }
        holder.itemView.setOnClickListener(onClickItem)
        // The avatar and the nickname share onClickUser, so tapping either one runs the same
        // listener.
        holder.avatar.setOnClickListener(onClickUser)
        holder.nickname.setOnClickListener(onClickUser)
        // This call uses no animation, so a digged note shows the static icon.
        initDigg(holder)
    }

    override fun unbind(holder: Holder) {
        super.unbind(holder)
        // The digg image and digg text listeners stay attached here; initDigg replaces them on the
        // next bind.
        holder.itemView.setOnClickListener(null)
        holder.avatar.setOnClickListener(null)
        holder.nickname.setOnClickListener(null)
    }

    /**
     * Epoxy calls this instead of bind(holder) on a rebind; the whole card is bound again, then the
     * digg views refresh with the animation enabled.
     */
    override fun bind(holder: Holder, previouslyBoundModel: EpoxyModel<*>) {
        bind(holder)
        // initDigg runs twice on this path: first without animation inside bind, then with
        // playAnim set to true.
        initDigg(holder, true)
    }

    /**
     * If model.isDigg is true and playAnim is true, the Lottie thumb-up asset plays; if only
     * isDigg is true, digg_true is shown; otherwise digg_false is shown whatever playAnim is.
     */
    fun initDigg(holder: Holder, playAnim: Boolean = false) {
        holder.diggImage.apply {
            if (model.isDigg) {
                if (playAnim) {
                    setAnimation("anim_thumb_up.json")
                    playAnimation()
                } else {
                    setImageResource(R.mipmap.digg_true)
                }
            } else {
                setImageResource(R.mipmap.digg_false)
            }
            setOnClickListener(onClickDigg)
            holder.diggText.setOnClickListener(onClickDigg)
            AOSPUtils.expandTouchRect(this, DimensionUtil.dpToPx(10))
            // The count is set again here so that the rebind path also refreshes it.
            holder.diggText.text = DimensionUtil.formatCount(model.note.nDiggs)
        }
    }

    /**
     * The views are found by id through bindView delegates; bindView runs when the holder's view
     * is bound, not on every model bind.
     */
    class Holder : BaseHolder() {

        val imageView by bindView<LCPrettyImageView>(R.id.image)
        val diggText by bindView<TextView>(R.id.digg_text)
        val diggImage by bindView<LottieAnimationView>(R.id.digg_image)
        val text by bindView<TextView>(R.id.text)
        val nickname by bindView<TextView>(R.id.nickname)
        val avatar by bindView<ImageView>(R.id.avatar)

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            imageView.roundCornerRadius = DimensionUtil.dpToPxF(6)
            imageView.mShapeType = 1
            // For example, with a 1080 px screen and 24 dp equal to 72 px, the maximum width is
            // (1080 − 144) / 3 = 312 px, on one line, ellipsized at the end.
            nickname.maxWidth =
                (screenWidth() - DimensionUtil.dpToPx(24) * 2) / 3
            nickname.maxLines = 1
            nickname.ellipsize = TextUtils.TruncateAt.END
            // This 10 dp background is only a default; each bind replaces it with a 6 dp one.
            itemView.setRoundBackground(
                "#f7f7f7".toColor(),
                DimensionUtil.dpToPxF(10)
            )
            // With the same numbers, the card is 1080 − 144 = 936 px wide. layoutParams must
            // already exist here, because a null value would throw.
            itemView.layoutParams.width =
                screenWidth() - DimensionUtil.dpToPx(24) * 2
        }
    }
}
