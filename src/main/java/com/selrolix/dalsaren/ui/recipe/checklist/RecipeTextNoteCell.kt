/*
 * Binds a recipe note card showing the author's avatar, name, note count and the note text. A tap
 * on the row posts an event on RxBus carrying an intent for the note screen. Taps on the avatar or
 * the name post an intent for the author's profile, using the user that the bind stored in each
 * view's tag. Screens are never started directly here; whatever listens on the bus handles the
 * intents.
 */
package com.selrolix.dalsaren.ui.recipe.checklist

import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.RxBus
import com.selrolix.dalsaren.common.createRoundedBackground
import com.selrolix.dalsaren.model.user.BaseUser
import com.selrolix.dalsaren.ui.main.profile.ProfileActivity
import com.selrolix.dalsaren.ui.recipe.note.NoteActivity
import com.selrolix.dalsaren.ui.recipe.note.NoteFragment
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeTextNoteItem
import java.util.Locale

/**
 * Works as two click handlers: the provider's row onClick for the note, and a View.OnClickListener
 * shared by the avatar and name views.
 */
class RecipeTextNoteCell : BaseItemProvider<RecipeTextNoteItem, BaseViewHolder>(), View.OnClickListener {
    override fun viewType() = 113
    override fun layout() = R.layout.item_recipe_text_note

    override fun onClick(helper: BaseViewHolder, item: RecipeTextNoteItem, position: Int) {
        val bus = RxBus.instance()
        // A recipe without an image sends an empty image string; the note id is passed as text.
        val intent = NoteActivity.newIntent(
            helper.itemView.context,
            NoteFragment.NoteFragmentArgs(
                type = 0,
                recipeId = item.recipe.id,
                recipeImage = item.recipe.image?.tinyRes ?: "",
                noteId = item.draroDor.id.toString()
            )
        )
        bus.post(OnIntentEvent(intent))
    }

    override fun convert(helper: BaseViewHolder, item: RecipeTextNoteItem, position: Int) {
        // The rounded background, with a 6dp radius, is built only when the view has none, so
        // recycled rows keep the first one.
        if (helper.itemView.background == null) {
            val dp6 = DimensionUtil.dpToPx(6, helper.itemView.context)
            helper.itemView.background = createRoundedBackground(Color.parseColor("#F6F6F6"), dp6)
        }
        val user = item.draroDor.user
        val note = item.draroDor
        val avatarView = helper.getView<ImageView>(R.id.imageViewAvatar)
        val userNameView = helper.getView<TextView>(R.id.textViewUserName)
        val noteCountView = helper.getView<TextView>(R.id.textViewNoteCount)
        val noteView = helper.getView<TextView>(R.id.textViewNote)
        // With no avatar URL, the pending Glide request is cleared as well, so an earlier load
        // cannot later fill a recycled view.
        user?.image?.tinyRes?.let {
            Glide.with(avatarView).load(it).into(avatarView)
        } ?: run {
            Glide.with(avatarView).clear(avatarView)
            avatarView.setImageDrawable(null)
        }
        // Each tag is keyed by the view's own id, which is the key that onClick(View) reads back.
        avatarView.setTag(avatarView.id, user)
        userNameView.setTag(userNameView.id, user)
        userNameView.text = user?.name ?: ""
        val iconRes = if (item.draroDor.user?.isPrime == true) 2131231262 else 0
        AOSPUtils.setCompoundEndDrawable(userNameView, iconRes)
        userNameView.setGravity(Gravity.CENTER_VERTICAL)
        // A missing user shows a count of 0; Locale.US fixes the number formatting whatever the
        // device locale.
        noteCountView.text = String.format(Locale.US, helper.itemView.context.getString(R.string.user_note_count), user?.nNotes ?: 0)
        noteView.text = note.text ?: ""
        avatarView.setOnClickListener(this)
        userNameView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v.id != R.id.imageViewAvatar && v.id != R.id.textViewUserName) {
            return
        }
        // A view with no BaseUser in its tag, for example a note without a user, ignores the
        // click.
        val user = v.getTag(v.id) as? BaseUser ?: return
        val intent = Intent(v.context, ProfileActivity::class.java)
        // The profile screen receives the user's id under the extra key "id".
        intent.putExtra("id", user.id)
        RxBus.instance().post(OnIntentEvent(intent))
    }
}
