/*
 * Renders one notification row telling the user that people liked their note, as a provider for
 * the notification adapter's note-liked view type. convert builds a styled sentence through
 * buildDiggedUsersSpan, chooses the single-avatar or two-avatar layout from the size of the liker
 * list, and loads the avatar and cover images. Taps on the first liker's name or on the avatar
 * pair open the user list screen through intentToUserList, a tap on a single avatar opens that
 * user's profile, and a tap on the row itself opens the note in NoteActivity.
 */
package com.selrolix.dalsaren.ui.main.notification

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.createBoldStyleSpan
import com.draberia.dalsaren.common.util.clickableSpan
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.model.user.User
import com.selrolix.dalsaren.ui.recipe.anew.activity.NoteActivity
import com.selrolix.dalsaren.ui.recipe.anew.fragment.NoteFragment
import com.selrolix.dalsaren.ui.user.UserListActivity

class NotificationDraroDorDiggedCell(
        override val itemViewType: Int = NotificationAdapter.TYPE_RECIPE_NOTE_DIGGED,
        override val layoutId: Int = R.layout.item_notification_note_digged
) : BaseItemProvider<NotificationDraroDorDiggedItem>() {

    /**
     * Builds the sentence in three parts: the first liker's name, bold and clickable; then, only
     * when more than one liker is listed, a connector and a bold count of the others; then a
     * suffix that may embed noteName. The count comes from diggs, not from the list length, so
     * three listed users with diggs = 10 give more1 + 9 + more2. An empty list returns an empty
     * builder, and the row then shows no text.
     */
    private fun buildDiggedUsersSpan(
            context: Context,
            diggedUsers: List<User>,
            noteName: String,
            diggs: Int,
            onClick: () -> Unit
    ): Spannable {
        // The link colour is white in dark mode and the action bar library's primary colour
        // otherwise, and it is handed to the clickable span.
        val textColor = if (DarkModelUtil.isDarkMode()) Color.WHITE else AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary)

        val ssp = SpannableStringBuilder()

        if (diggedUsers.isEmpty()) {
            return ssp
        }

        ssp.append(diggedUsers[0].name)
        val personSpan = clickableSpan(textColor, onClick)
        // At this point the builder holds only the first name, so the clickable span covers
        // exactly that name.
        ssp.setSpan(personSpan, 0, ssp.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        if (diggedUsers.size > 1) {
            ssp.append(context.getString(R.string.notification_note_digged_more))
            val moreUsersText = context.getString(R.string.notification_note_digged_more1) + (diggs - 1) + context.getString(R.string.notification_note_digged_more2)
            // start is taken after the connector is appended, so the bold span covers only the
            // count text and not the connector.
            val start = ssp.length
            ssp.append(moreUsersText)
            val boldSpan = createBoldStyleSpan()
            ssp.setSpan(boldSpan, start, start + moreUsersText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // With a name, the name sits between a prefix and a four-character tail; without one, a
        // fixed phrase is used and the later bold range has zero length.
        if(noteName.isNotEmpty()){
            ssp.append("赞了你给"+noteName+"做的笔记")
        }else{
            ssp.append("赞了你的笔记")
        }

        // This range starts at 0, so it still matches the first name even though it is set after
        // all the appends.
        ssp.setSpan(createBoldStyleSpan(), 0, diggedUsers[0].name.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // the note name sits right before the four-character suffix
        ssp.setSpan(createBoldStyleSpan(), ssp.length - 4 - noteName.length, ssp.length - 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        
        return ssp
    }

    /**
     * Opens UserListActivity with the full liker list; the cast requires users to be an ArrayList
     * at runtime.
     */
    private fun Context.intentToUserList(users: List<User>) {
        Intent(this, UserListActivity::class.java).apply {
            putExtras(UserListActivity.createArgs(0, users as ArrayList<User>))
        }.let {
            startActivity(it)
        }
    }

    override fun convert(helper: BaseViewHolder, data: NotificationDraroDorDiggedItem) {
        val context = helper.itemView.context
        val users = data.diggedUsers

        // The note's recipe name is tried first, then the recipe's name, and an empty string
        // selects the suffix without a name.
        val nameForHint = data.note.recipeName ?: data.recipe?.name ?: ""
        val spannableContent = buildDiggedUsersSpan(
            context,
            users,
            nameForHint,
            data.diggs
        ) {
            context.intentToUserList(users)
        }
        val contentView = helper.getView<TextView>(R.id.tv_item_content)
        // Without LinkMovementMethod, the clickable span on the first name would not receive taps.
        contentView.movementMethod = LinkMovementMethod.getInstance()
        contentView.text = spannableContent

        val oneAvatarView = helper.getView<ImageView>(R.id.iv_avatar)
        val twoAvatarViews = listOf<ImageView>(
                helper.getView<ImageView>(R.id.iv_avatar_1),
                helper.getView<ImageView>(R.id.iv_avatar_2)
        )
        // Exactly one liker shows the single avatar. Two or more show the avatar pair, and zero
        // shows neither.
        oneAvatarView.visibility = if (users.size == 1) View.VISIBLE else View.INVISIBLE
        twoAvatarViews.forEach {
            it.visibility = if (users.size > 1) View.VISIBLE else View.INVISIBLE
        }
        // Zero users also reach the else branch, but users.indices is empty, so nothing is loaded
        // or made clickable. With two or more users, only the first two fill the pair, and each
        // avatar opens the whole list.
        if (users.size == 1) {
            ImageLoader.instance.load(users[0].image?.tinyRes ?: "", oneAvatarView)
            oneAvatarView.setOnClickListener { context.openUserProfile(users[0].id) }
        } else {
            for (i in users.indices.take(twoAvatarViews.size)) {
                val user = users[i]
                val avatarView = twoAvatarViews[i]
                ImageLoader.instance.load(user.image?.tinyRes ?: "", avatarView)
                avatarView.setOnClickListener {
                    context.intentToUserList(users)
                }
            }
        }

        val cover = helper.getView<ImageView>(R.id.iv_cover)
        // Clearing first keeps a recycled view from showing an older cover when neither the recipe
        // nor the note has an image.
        cover.setImageDrawable(null)
        data.recipe?.image?.microRes?.let { ImageLoader.instance.load(it, cover) }
        // The note's image is requested after the recipe's, so when both exist, the note's request
        // is the later one on the same view.
        data.note.image?.microRes?.let { ImageLoader.instance.load(it, cover) }

        val colors = LcTheme.getColors()
        contentView.setTextColor(colors.textSecondary)

    }

    override fun onClick(
            helper: BaseViewHolder,
            view: View,
            data: NotificationDraroDorDiggedItem,
            position: Int
    ) {
        super.onClick(helper, view, data, position)
        val context = helper.itemView.context
        context?.let {
            // The row click opens the liked note by its id, separately from the name and avatar
            // handlers set in convert.
            val args = NoteFragment.NoteFragmentArgs(type = 4, noteId = data.note.id.toString())
            it.startActivity(NoteActivity.newIntent(context, args = args))
        }
    }
}
