/*
 * Binds one recipe-detail list row for a user's text note: avatar, nickname with a prime badge,
 * that user's note count, the note text and a like counter with a Lottie thumb animation. convert
 * fills the views and sets up the like toggle, which changes the note's diggedByReqUser and nDiggs
 * in place and fires a repository call. Taps on the avatar or nickname reach onClick(View) through
 * view tags. A tap on the row opens the note list.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.setRightDrawable
import com.selrolix.dalsaren.common.dpToPxFloat
import com.selrolix.dalsaren.common.DimensionUtil.formatCount
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.common.theme.color.darkColors
import com.selrolix.dalsaren.io.engine.image.loadImage
import com.selrolix.dalsaren.io.repositories.RecipeMetaRepository
import com.selrolix.dalsaren.model.user.BaseUser
import com.selrolix.dalsaren.ui.main.profile.activity.ProfileActivity
import com.selrolix.dalsaren.ui.recipe.anew.activity.NoteActivity
import com.selrolix.dalsaren.ui.recipe.anew.fragment.NoteFragment
import com.selrolix.dalsaren.ui.user.checkLogin
import com.selrolix.dalsaren.util.TrackUtil
import java.util.Locale

class RecipeTextNoteCell : BaseItemProvider<RecipeTextNoteItem>(), View.OnClickListener {
    override val itemViewType: Int
        get() = RecipeRecyclerAdapter.TYPE_TEXT_NOTE
    override val layoutId: Int
        get() = R.layout.recipe_detail_text_note_cell

    /**
     * Runs on every bind, including rebinds of recycled views, so each view's state and listener
     * is set again here and never carried over from a previous item.
     */
    override fun convert(helper: BaseViewHolder, item: RecipeTextNoteItem) {
        if (helper.itemView.background == null) {
            helper.itemView.setRoundedBackground(darkColors.primary, dpToPxFloat(8))
        }
        val user = item.draroDor.user
        val note = item.draroDor
        val headerImage: ImageView = helper.getView(R.id.iv_user_header)
        val nickName: LCTextView = helper.getView(R.id.tv_recipe_nickname)
        val userNoteCount: LCTextView = helper.getView(R.id.tv_recipe_food_note)
        val noteText: LCTextView = helper.getView(R.id.tv_note)
        val tvLove: LCTextView = helper.getView(R.id.tv_love)
        val lottieView: LottieAnimationView = helper.getView(R.id.lottie_view)

        lottieView.setAnimation("anim_thumb_up.json")
        // Progress jumps straight to the last or first frame without playback, so a bound row
        // shows the stored like state without animating.
        if (item.draroDor.diggedByReqUser) {
            lottieView.progress = 1f
        } else {
            lottieView.progress = 0f
        }
        tvLove.text = item.draroDor.nDiggs.formatCount()
        // Toggles the like state of the note after a login check
        lottieView.clickOnce(400L) {
            // Returns before any change when the user is not logged in, so the count and the state
            // stay as they were.
            if (!checkLogin()) return@clickOnce
            lottieView.cancelAnimation()
            if (item.draroDor.diggedByReqUser) {
                lottieView.progress = 0f
                // Un-like path: the count drops by one locally, and the repository result is
                // ignored because subscribe gets no handlers; a null return skips the subscribe.
                item.draroDor.nDiggs -= 1
                RecipeMetaRepository.getInstance().observeSimpleAction(item.draroDor.id.toString())
                    ?.subscribe()
            } else {
                // Rewinds to the first frame before playing, so the thumb animation starts from
                // the beginning.
                lottieView.progress = 0f
                lottieView.playAnimation()
                item.draroDor.nDiggs += 1
                RecipeMetaRepository.getInstance().observeLikeNote(item.draroDor.id.toString())
                    ?.subscribe()
                TrackUtil.trackDiggNote(
                    item.draroDor.id.toString(), "recipe_detail"
                )
            }
            // Flipped after both branches, which read the old value to pick their path; e.g.
            // nDiggs 12 and not liked becomes 13 and liked.
            item.draroDor.diggedByReqUser = !item.draroDor.diggedByReqUser
            tvLove.text = item.draroDor.nDiggs.formatCount()
        }

        user?.image?.tinyRes?.let {
            headerImage.loadImage(it)
        }
        // The user is stored under the view's own id as the key, and onClick(View) reads it back
        // with that same key; a null user is stored too, and then the tap opens nothing.
        headerImage.setTag(headerImage.id, user)
        nickName.setTag(nickName.id, user)
        nickName.text = user?.name ?: ""

        // Resource 0 is passed for non-prime users and for a missing user.
        nickName.setRightDrawable(if (note.user?.isPrime == true) R.drawable.ic_vip_small else 0)
        nickName.gravity = Gravity.CENTER_VERTICAL
        // Locale.US keeps the number format the same on every device locale; a missing user shows
        // 0.
        userNoteCount.text = String.format(
            Locale.US, helper.itemView.context.getString(R.string.user_note_count), user?.nNotes ?: 0
        )

        noteText.text = note.text.orEmpty()
        headerImage.setOnClickListener(this)
        nickName.setOnClickListener(this)

        // Colors are applied on every bind, and the background set below replaces the one from the
        // null check at the top.
        val theme = LcTheme.colors

        nickName.setTextColor(theme.textTitle)
        userNoteCount.setTextColor(theme.textTitle)
        tvLove.setTextColor(theme.textTitle)
        noteText.setTextColor(theme.textTitle)
        helper.itemView.setRoundedBackground(theme.primary, dpToPxFloat(8))
    }

    /**
     * Only avatar and nickname taps set up in convert are handled; other ids do nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_user_header, R.id.tv_recipe_nickname -> {
                // as? yields null for a missing tag or a value that is not a BaseUser, and then no
                // profile opens.
                val user = v.getTag(v.id) as? BaseUser ?: return
                val intent = Intent(v.context, ProfileActivity::class.java)
                intent.putExtra("id", user.id)
                v.context.startActivity(intent)
            }
        }
    }

    /**
     * A row tap opens the note list at this note; a missing recipe id or image becomes an empty
     * string.
     */
    override fun onClick(
        helper: BaseViewHolder, view: View, data: RecipeTextNoteItem, position: Int
    ) {
        TrackUtil.trackShowNoteList("recipe_detail")
        helper.itemView.context.startActivity(
            NoteActivity.newIntent(
                helper.itemView.context,
                NoteFragment.NoteFragmentArgs(
                    0,
                    recipeId = data.recipe.id ?: "",
                    recipeImage = data.recipe.image?.tinyRes ?: "",
                    currentNoteId = data.draroDor.id.toString()
                )
            )
        )
    }
}
