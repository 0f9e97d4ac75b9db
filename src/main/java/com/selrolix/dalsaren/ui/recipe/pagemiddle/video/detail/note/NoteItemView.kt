/*
 * Binds one note row in an Epoxy list, showing the cover image, the author's avatar and name, the
 * text, and the like count and like icon, with text colors and background chosen by dark mode.
 * Epoxy calls bind(holder) for a first bind and bind(holder, diff) when a changed model is
 * rebound; the second does a full bind and then runs initDigg again with animation. Holder fixes
 * the row width, the name width and the image corners once per view. Click handling comes entirely
 * from the listener attributes set by the owning controller.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.note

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
import com.draberia.dalsaren.common.core.lazyView
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.parseColorSafely
import com.selrolix.dalsaren.util.ScreenUtils.screenWidth
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.common.expandTouchRect
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.DimensionUtil.formatCount
import com.selrolix.dalsaren.common.infrastructure.LCPrettyImageView
import com.selrolix.dalsaren.io.engine.image.loadImage
import com.selrolix.lcactionbar.R

@EpoxyModelClass
abstract class NoteItemView : EpoxyModelWithHolder<NoteItemView.Holder>() {

    /**
     * Every lateinit attribute must be set before bind, since reading an unset one throws.
     */
    @EpoxyAttribute @set:JvmName("setModel2") lateinit var model: NoteListItemModel
    @EpoxyAttribute @set:JvmName("setOnClickDigg2") lateinit var onClickDigg: View.OnClickListener
    @EpoxyAttribute @set:JvmName("setOnClickItem2") lateinit var onClickItem: View.OnClickListener
    @EpoxyAttribute @set:JvmName("setOnClickUser2") lateinit var onClickUser: View.OnClickListener

    /**
     * Epoxy's rebind of a changed model: the whole row is bound again, then the like animation can
     * play here.
     */
    override fun bind(holder: Holder, diff: EpoxyModel<*>) {
        bind(holder)
        // initDigg has already run inside bind without animation, so for a liked note this second
        // call replaces the static icon with the Lottie animation.
        initDigg(holder, isPerformDiggAnim = true)
    }

    override fun bind(holder: Holder) {
        super.bind(holder)
        val note = model.note
        // A missing link anywhere in the null chain yields an empty string, so loadImage is still
        // called for every row.
        holder.imageView.loadImage(note.images?.firstOrNull()?.mediumRes ?: "")
        holder.avatar.loadImage(note.user?.image?.mediumRes ?: "")
        holder.nickname.text = note.user?.name ?: ""
        holder.text.text = note.text ?: ""
        holder.diggText.text = note.nDiggs.formatCount()

        // Both branches redraw the background with 6dp corners, which replaces the 10dp-cornered
        // one that Holder.bindView set.
        if (DarkModelUtil.isDarkMode()) {
            holder.nickname.setTextColor(Color.WHITE)
            holder.text.setTextColor(Color.WHITE)
            holder.itemView.setRoundedBackground(
                getColor(R.color.lc_black_30),
                DimensionUtil.dpToPxFloat(6),
            )
        } else {
            holder.nickname.setTextColor(getColor(R.color.colorPrimary))
            holder.text.setTextColor(getColor(R.color.colorPrimary))
            holder.itemView.setRoundedBackground(
                parseColorSafely("#f7f7f7"),
                DimensionUtil.dpToPxFloat(6),
            )
        }

        holder.itemView.setOnClickListener(onClickItem)

        holder.avatar.setOnClickListener(onClickUser)
        holder.nickname.setOnClickListener(onClickUser)

        initDigg(holder)
    }

    override fun unbind(holder: Holder) {
        super.unbind(holder)
        // The like icon and count keep their listeners; the next initDigg call replaces them.
        holder.itemView.setOnClickListener(null)
        holder.avatar.setOnClickListener(null)
        holder.nickname.setOnClickListener(null)
    }

    /**
     * A liked note shows the Lottie animation when asked and the white drawable otherwise, and an
     * unliked note shows the black drawable. The icon and the count share onClickDigg, and the
     * icon's touch area grows by 10dp.
     */
    fun initDigg(
        holder: Holder,
        isPerformDiggAnim: Boolean = false,
    ) {
        holder.diggImage.apply {
            if (model.isDigg) {
                if (isPerformDiggAnim) {
                    setAnimation("anim_thumb_up.json")
                    playAnimation()
                } else {
                    setImageResource(R.drawable.flat_call_made_white_24px)
                }
            } else {
                setImageResource(R.drawable.flat_call_made_black_24px)
            }
            setOnClickListener(onClickDigg)

            holder.diggText.setOnClickListener(onClickDigg)

            holder.diggImage.expandTouchRect(DimensionUtil.dpToPxInt(10))
        }

        // This repeats bind's count text so that the count is refreshed even when initDigg is
        // called alone.
        holder.diggText.text = model.note.nDiggs.formatCount()
    }

    class Holder : BaseHolder() {
        val imageView by lazyView<LCPrettyImageView>(com.chad.library.R.id.image)
        val diggText by lazyView<TextView>(R.id.tv_digg)
        val diggImage by lazyView<LottieAnimationView>(R.id.iv_digg)
        val text by lazyView<TextView>(com.chad.library.R.id.text)
        val nickname by lazyView<TextView>(R.id.tv_nickname)
        val avatar by lazyView<ImageView>(R.id.iv_avatar)

        override fun bindView(view: View) {
            super.bindView(view)
            imageView.roundCornerRadius = DimensionUtil.dpToPxFloat(6)
            imageView.mShapeType = 1
            // The name is capped at a third of the row width: on a 1080px screen at density 3,
            // 24dp is 72px, so the cap is (1080 - 144) / 3 = 312px.
            nickname.maxWidth = (screenWidth(view.context) - DimensionUtil.dpToPxInt(24) * 2) / 3
            text.maxLines = 1
            text.ellipsize = TextUtils.TruncateAt.END
            view.setRoundedBackground(
                parseColorSafely("#f7f7f7"),
                DimensionUtil.dpToPxFloat(10),
            )
            // The row spans the screen minus 24dp on each side, for example 1080 - 144 = 936px.
            view.layoutParams.width = screenWidth(view.context) - DimensionUtil.dpToPxInt(24) * 2
        }
    }
}
