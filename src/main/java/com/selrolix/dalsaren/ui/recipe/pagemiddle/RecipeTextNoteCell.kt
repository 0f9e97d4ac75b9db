/*
 * Binds a note row on the recipe page and routes its taps. convert fills the avatar, name, note
 * count and text from draroDor and its user, and tags the avatar and name with that user. The
 * provider listens to both itself, and onClick(View) reads the tag back to open ProfileActivity. A
 * tap elsewhere goes to the item-level onClick.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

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
import com.selrolix.dalsaren.common.AOSPUtils.setDrawableEnd
import com.selrolix.dalsaren.common.DimensionUtil.dp
import com.selrolix.dalsaren.common.roundedBackground
import com.selrolix.dalsaren.model.user.BaseUser
import com.selrolix.dalsaren.ui.main.profile.ProfileActivity
import com.selrolix.dalsaren.ui.recipe.note.NoteActivity
import com.selrolix.dalsaren.ui.recipe.note.NoteFragment
import java.util.Locale

class RecipeTextNoteCell : BaseItemProvider<RecipeTextNoteItem, BaseViewHolder>(), View.OnClickListener {
    /**
     * Opens the note screen for item.recipe, with its tiny image as the cover and draroDor's id,
     * as a string, as the note to focus.
     */
    override fun onClick(helper: BaseViewHolder, item: RecipeTextNoteItem, position: Int) {
        helper.itemView.context.startActivity(NoteActivity.newIntent(helper.itemView.context, NoteFragment.NoteFragmentArgs(0, targetId = item.recipe.id, targetCoverImageUri = item.recipe.image?.tinyRes
            ?: "", focusNoteId = item.draroDor.id.toString())))
    }

    override fun convert(helper: BaseViewHolder, item: RecipeTextNoteItem, position: Int) {
        // Views are recycled, so the rounded background is built only on the first bind and then
        // kept.
        if (helper.itemView.background==null){
            helper.itemView.background = roundedBackground(backgroundColor = Color.parseColor("#F6F6F6"), radius = 6.dp(helper.itemView.context))
        }
        val note = item.draroDor
        val user = note.user
        val avatar = helper.getView<ImageView>(R.id.avatarImageView)
        val username = helper.getView<TextView>(R.id.name_text_view)
        val subtitle = helper.getView<TextView>(R.id.subtitle_text_view)
        val text = helper.getView<TextView>(R.id.text_view)
        user?.image?.tinyRes?.let {
            Glide.with(avatar).load(it).into(avatar)
        }
        // The tag keys are the view ids that onClick(View) reads back. A null user leaves a null
        // tag, and a tap on that view is then ignored.
        avatar.setTag(avatar.id, user)
        username.setTag(username.id, user)
        username.text = user?.name ?: ""
        // Passing 0 clears an end drawable left over from an earlier bind of a prime user.
        username.setDrawableEnd(if (item.draroDor.user?.isPrime==true)R.drawable.ic_prime_secret_chef_label_small else 0)
        username.gravity = Gravity.CENTER_VERTICAL
        // Locale.US keeps the digits ASCII on any device locale. With no user, the count is 0.
        subtitle.text = String.format(Locale.US, helper.itemView.context.getString(R.string.n_media_statement), user?.nNotes
            ?: 0)
        text.text = note.text ?: ""
        avatar.setOnClickListener(this)
        username.setOnClickListener(this)
    }

    override fun layout(): Int {
        return R.layout.cell_recipe_text_note
    }

    override fun viewType(): Int {
        return 113
    }

    // 点击头像或昵称时打开用户主页
    override fun onClick(v: View) {
        // Only the two views set up in convert carry a user tag.
        if (v.id != R.id.avatarImageView && v.id != R.id.name_text_view) {
            return
        }
        val tag = v.getTag(v.id)
        if (tag is BaseUser) {
            val intent = Intent(v.context, ProfileActivity::class.java)
            intent.putExtra("id", tag.id)
            v.context.startActivity(intent)
        }
    }
}
