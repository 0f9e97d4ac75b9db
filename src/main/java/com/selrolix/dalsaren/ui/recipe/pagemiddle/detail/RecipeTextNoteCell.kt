/*
 * Renders a user's text note on a recipe detail page: avatar, name with a prime badge, note count,
 * note text and a like counter with a Lottie thumb animation. convert binds the views and stores
 * the user as a tag on the avatar and name, so the shared onClick(View) can open that user's
 * profile. Tapping the row itself opens the note screen. Likes change the count and flag on the
 * item's own note together with a repository call, so the displayed state follows the local model
 * rather than a server reply.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.setRightDrawable
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.io.repositories.RecipeMetaRepository
import com.selrolix.dalsaren.model.user.BaseUser
import com.selrolix.dalsaren.ui.main.profile.activity.ProfileActivity
import com.selrolix.dalsaren.ui.recipe.anew.activity.NoteActivity
import com.selrolix.dalsaren.ui.recipe.anew.fragment.NoteFragment
import java.util.Locale
import unnamed.AnalyticsTracker
import unnamed.AppColors
import unnamed.ClassUtils
import unnamed.DimenUtils
import unnamed.ImageLoader2
import unnamed.RecipeNoteItem
import unnamed.ThemeManager
import unnamed.ViewBackgroundUtils
import unnamed.ViewClickUtils

/**
 * Also acts as View.OnClickListener for the avatar and name views, so one instance handles profile
 * taps for every row it binds.
 */
class RecipeTextNoteCell : BaseItemProvider<RecipeNoteItem>(), View.OnClickListener {
    override val itemViewType: Int
        get() = 113

    override val layoutId: Int
        get() = R.layout.item_recipe_text_note

    override fun convert(helper: BaseViewHolder, item: RecipeNoteItem) {
        // Only a view that has no background yet gets the card-colored rounded background here;
        // the theme background set at the end of convert replaces it on every bind.
        if (helper.itemView.background == null) {
            ViewBackgroundUtils.setRoundBackground(
                helper.itemView,
                AppColors.background.card,
                DimenUtils.dpToPxFloat(8)
            )
        }
        val note = item.note
        val user = note.user
        val ivAvatar = helper.getView<ImageView>(R.id.ivAvatar)
        val tvName = helper.getView<LCTextView>(R.id.tvName)
        val tvAuthorNote = helper.getView<LCTextView>(R.id.tvAuthorNote)
        val tvTime = helper.getView<LCTextView>(R.id.tvTime)
        val diggTextView = helper.getView<LCTextView>(R.id.tvPauseCount)
        val diggAnimView = helper.getView<LottieAnimationView>(R.id.lavPause)

        // Progress 1 shows the finished liked frame and 0 the start frame, matching the note's
        // current like flag when the row is bound.
        diggAnimView.setAnimation("anim_thumb_up.json")
        if (note.diggedByReqUser) {  // 已点赞
            diggAnimView.progress = 1f
        } else {
            diggAnimView.progress = 0f
        }
        diggTextView.text = DimenUtils.formatCount(note.nDiggs, false)
        // The listener is registered again on each bind, so its closure refers to the item
        // currently shown in this row; 400 ms is the interval handed to the throttle helper.
        ViewClickUtils.setOnThrottleClickListener(diggAnimView, 400L) {
            // Nothing changes unless checkLogin passes.
            if (ClassUtils.checkLogin()) {
                diggAnimView.b()
                // Example: a note with 5 likes and the flag false goes to 6 with the like request;
                // tapping again drops it back to 5 with the cancel request.
                if (item.note.diggedByReqUser) {  // 已点赞
                    diggAnimView.progress = 0f
                    item.note.nDiggs--
                    RecipeMetaRepository.instance.cancelDiggNote(item.note.id.toString())
                        .execute()
                } else {
                    diggAnimView.progress = 0f
                    diggAnimView.g()
                    item.note.nDiggs++
                    RecipeMetaRepository.instance.diggNote(item.note.id.toString())
                        .execute()
                    AnalyticsTracker.trackDiggNote(item.note.id.toString(), "recipe_detail")
                }
                // The flag is flipped only after both branches, so each branch reads the state
                // from before the tap.
                item.note.diggedByReqUser = !item.note.diggedByReqUser

                diggTextView.text = DimenUtils.formatCount(item.note.nDiggs, false)
            }

        }

        // 头像
        user?.image?.tinyRes?.let {
            ImageLoader2.loadImage(ivAvatar, it)
        }
        // Tagging with the view's own id as key lets onClick(View) read the user back through
        // getTag(v.id); a null user is stored as well and is then ignored there.
        ivAvatar.setTag(ivAvatar.id, user)
        tvName.setTag(tvName.id, user)
        tvName.text = user?.name ?: ""
        // The badge resource is passed only when the user is marked prime; otherwise 0 is passed.
        tvName.setRightDrawable(if (note.user?.isPrime == true) 2131231420 else 0)
        // 昵称
        tvName.gravity = Gravity.CENTER_VERTICAL
        // Fills the format string with the user's note count, or 0 when there is no user,
        // formatting digits with the US locale.
        tvAuthorNote.text = String.format(
            Locale.US,
            helper.itemView.context.getString(2131886934),
            user?.nNotes ?: 0
        )

        // 文字
        tvTime.text = note.text ?: ""
        ivAvatar.setOnClickListener(this)
        tvName.setOnClickListener(this)

        // Theme colors are applied last, so the rounded background set here overrides the earlier
        // card-colored one.
        val theme = ThemeManager.currentTheme()
        tvName.setTextColor(theme.textColor)
        tvAuthorNote.setTextColor(theme.textColor)
        diggTextView.setTextColor(theme.textColor)
        tvTime.setTextColor(theme.textColor)
        ViewBackgroundUtils.setRoundBackground(
            helper.itemView,
            theme.backgroundColor,
            DimenUtils.dpToPxFloat(8)
        )
    }

    /**
     * Tapping the row logs the open and starts NoteActivity with the recipe id, the recipe's tiny
     * image (an empty string when missing) and the note id as a string.
     */
    override fun onClick(helper: BaseViewHolder, view: View, data: RecipeNoteItem, position: Int) {
        AnalyticsTracker.trackOpenNote("recipe_detail")
        helper.itemView.context.startActivity(
            NoteActivity.Companion.newIntent(
                helper.itemView.context,
                NoteFragment.NoteFragmentArgs(
                    recipeId = data.recipe.id,
                    image = data.recipe.image?.tinyRes ?: "",
                    noteId = data.note.id.toString(),
                )
            )
        )
    }

    override fun onClick(v: View) {
        // Only the avatar and name views are handled, and the tag must hold a BaseUser. Only then
        // does ProfileActivity open, with the user's id under the "id" extra.
        if (v.id == R.id.ivAvatar || v.id == R.id.tvName) {
            val user = v.getTag(v.id)
            if (user is BaseUser) {
                val intent = Intent(v.context, ProfileActivity::class.java).apply {
                    putExtra("id", user.id)
                }
                v.context.startActivity(intent)
            }
        }
    }
}
