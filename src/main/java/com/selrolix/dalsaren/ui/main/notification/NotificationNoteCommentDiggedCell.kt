/*
 * Binds the notification row that tells the user others liked a comment they left on a note.
 * convert builds one sentence in which the first liker's name opens the list of likers, the note
 * word opens the note screen and an optional recipe name opens the recipe video. It then fills one
 * or two liker avatars and the note thumbnail. Tapping the text or the whole row opens the note
 * comment dialog for the note's recipe, through the fragmentManager passed in. Colors follow
 * DarkModelUtil.isDarkMode, which is read again on every bind.
 */
package com.selrolix.dalsaren.ui.main.notification

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.createBoldStyleSpan
import com.draberia.dalsaren.common.util.clickableSpan
import com.draberia.dalsaren.common.util.buildSpannable
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.theme.color.lightColors
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.model.user.User
import com.selrolix.dalsaren.ui.recipe.anew.activity.NoteActivity
import com.selrolix.dalsaren.ui.recipe.anew.dialog.NoteCommentDialogFragment
import com.selrolix.dalsaren.ui.recipe.anew.fragment.NoteFragment
import com.selrolix.dalsaren.ui.user.UserListActivity
import com.selrolix.dalsaren.ui.video.activity.RecipeVideoActivity

class NotificationNoteCommentDiggedCell(val fragmentManager: FragmentManager) :
    BaseItemProvider<NotificationNoteCommentDiggedItem>() {
    /**
     * Returns an empty Spannable when diggedUsers is empty. Otherwise it holds the first name, an
     * optional count suffix, then the fixed sentence with its links. diggs is the reported total,
     * not the list size: with diggs = 5 and two users in the list, the suffix shows 4.
     */
    private fun buildDiggedUsersSpan(
        context: Context,
        diggedUsers: List<User>,
        recipeName: String,
        diggs: Int,
        noteId: String,
        recipeId: String,
        onClick: () -> Unit
    ): Spannable {
        val builder = SpannableStringBuilder()
        if (diggedUsers.isNotEmpty()) {
            builder.append(diggedUsers[0].name)
            builder.setSpan(
                clickableSpan(if (DarkModelUtil.isDarkMode) Color.WHITE else AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary), onClick),
                0,
                builder.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            if (diggedUsers.size > 1) {
                builder.append(context.getString(R.string.notification_note_comment_digged_2))
                // (diggs - 1) counts the likers other than the one named, and the whole suffix,
                // count included, is bolded as one range.
                val suffixText =
                    context.getString(R.string.notification_note_comment_digged_3) + (diggs - 1) + context.getString(
                        R.string.notification_note_comment_digged_4
                    )
                val start = builder.length
                builder.append(suffixText)
                builder.setSpan(
                    createBoldStyleSpan(),
                    start,
                    start + suffixText.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }


            // Type 4 and the note id are the args NoteActivity receives; convert builds the same
            // args for the thumbnail click.
            val noteUrlSpan = clickableSpan(if (DarkModelUtil.isDarkMode) Color.WHITE else AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary)){
                val args = NoteFragment.NoteFragmentArgs(
                    type = 4,
                    noteId = noteId.toString()
                )
                context.startActivity(NoteActivity.newIntent(context, args))
            }
            val noteText = buildSpannable("笔记", createBoldStyleSpan(), noteUrlSpan)


            // Without a recipe name, both the recipe link and its connecting text are left out, so
            // recipeId goes unused.
            if (recipeName.isNotEmpty()){
                val recipeUrlSpan = clickableSpan(if (DarkModelUtil.isDarkMode) Color.WHITE else AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary)){
                    context.startActivity(RecipeVideoActivity.newIntent(context, recipeId))
                }
                val recipText = buildSpannable(recipeName, createBoldStyleSpan(), recipeUrlSpan)
                builder.append("赞了你给").append(recipText).append("的").append(noteText).append("写的留言")
            }else{
                builder.append("赞了你给").append(noteText).append("写的留言")
            }
            // The first name is bolded after the rest is appended. This still hits only the name,
            // because all later text went after it and the range 0 to name length does not move.
            builder.setSpan(createBoldStyleSpan(), 0, diggedUsers[0].name.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return builder
    }

    private fun intentToUserList(context: Context, users: List<User>) {
        val intent = Intent(context, UserListActivity::class.java)
        // Packs the likers into the bundle UserListActivity reads; this runs when the first name
        // or either multi-liker avatar is tapped.
        val bundle = UserListActivity.createArgs(0, users as ArrayList<User>)
        intent.putExtras(bundle)
        context.startActivity(intent)
    }

    override val layoutId: Int
        get() = R.layout.notification_adapter_item_note_comment_digged


    override fun convert(helper: BaseViewHolder, item: NotificationNoteCommentDiggedItem) {
        val context = helper.itemView.context
        val diggedUsers = item.diggedUsers

        // A missing recipe gives an empty name and id, which makes the span leave out the recipe
        // link.
        helper.setText(
            R.id.tv_content,
            buildDiggedUsersSpan(context, diggedUsers, item.apiRecipe?.name ?: "",item.diggs, item.note.id.toString(), item.apiRecipe?.id ?: "") {
                intentToUserList(context, diggedUsers)
            })
        val ivUser0 = helper.getView<ImageView>(R.id.iv_user0)
        val userImages =
            listOf<ImageView>(
                helper.getView(R.id.iv_user1),
                helper.getView(R.id.iv_user2))


        // One liker gets the single avatar, two or more the two-avatar row, and none neither.
        ivUser0.visibility = (if (diggedUsers.size == 1) View.VISIBLE else View.INVISIBLE)
        // INVISIBLE rather than GONE keeps the avatars' space in the layout.
        for (ivUser in userImages) {
            ivUser.visibility = (if (diggedUsers.size > 1) View.VISIBLE else View.INVISIBLE)
        }

        // A single liker's avatar opens that user's profile by id, while the multi-liker avatars
        // open the whole list.
        if (diggedUsers.size == 1) {
            ImageLoader.instance.load(diggedUsers[0].image?.tinyRes ?: "", ivUser0)
            ivUser0.setOnClickListener { context.openUserProfile(diggedUsers[0].id) }
        } else {
            // At most two avatars are filled: with three likers count is min(3, 2) = 2, and with
            // none count is 0, so no image is loaded.
            val count = Math.min(diggedUsers.size, userImages.size)

            if (count > 0) {
                for (i in 0 until count) {
                    val user = diggedUsers[i]
                    val ivUser = userImages[i]
                    ImageLoader.instance.load(user.image?.tinyRes ?: "", ivUser)
                    ivUser.setOnClickListener { intentToUserList(context, diggedUsers) }
                }
            }
        }

        val ivImage = helper.getView<ImageView>(R.id.iv_image)
        // The thumbnail uses the note's microRes image and is hidden when that URL is null or
        // empty.
        val imageUrl = item.note.image?.microRes
        if (!imageUrl.isNullOrEmpty()) {
            ivImage.visibility = View.VISIBLE
            ImageLoader.instance.load(imageUrl, ivImage)
        } else {
            ivImage.visibility = View.INVISIBLE
        }

        // The click is attached whether or not the thumbnail is shown.
        ivImage.clickOnce{
            val args = NoteFragment.NoteFragmentArgs(
                type = 4,
                noteId = item.note.id.toString()
            )
            context.startActivity(NoteActivity.newIntent(context, args))
        }

        val tvContent = helper.getView<TextView>(R.id.tv_content)
        // LinkMovementMethod makes the ClickableSpans in the text react to taps; without it the
        // name, note and recipe links would act as plain text.
        tvContent.movementMethod = LinkMovementMethod.getInstance()

        // A tap on the text opens the comment dialog for the note's recipe, with the recipe id
        // also used as the fragment tag.
        tvContent.clickOnce {
            NoteCommentDialogFragment.newInstance(item.note.recipeId.toString(), "notify").show(fragmentManager,item.note.recipeId.toString())
        }

        // The color is set on every bind because rows are recycled and could otherwise keep the
        // other mode's color.
        if (DarkModelUtil.isDarkMode){
            tvContent.setTextColor(Color.WHITE)
        }else{
            tvContent.setTextColor(lightColors.text)
        }

    }


    /**
     * A row click opens the same dialog as a tap on the text, and does nothing when the view has
     * no context.
     */
    override fun onClick(
        helper: BaseViewHolder,
        view: View,
        data: NotificationNoteCommentDiggedItem,
        position: Int
    ) {
        val context = helper.itemView.context
        if (context != null){
            NoteCommentDialogFragment.newInstance(data.note.recipeId.toString(), "notify").show(fragmentManager, data.note.recipeId.toString())
        }
    }

    /**
     * Must match the type the adapter gives these items so their rows are routed to this provider.
     */
    override val itemViewType: Int
        get() = NotificationAdapter.TYPE_NOTE_COMMENTED_DIGGED
}
