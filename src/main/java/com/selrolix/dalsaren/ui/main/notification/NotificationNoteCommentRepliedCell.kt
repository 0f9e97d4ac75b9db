/*
 * Renders a notification row saying that a user replied to the viewer's comment on a note; the
 * list adapter picks this provider by its item view type. convert fills the row from a
 * NotificationNoteCommentReplyedItem: a thumbnail, a title whose leading replier name is a bold
 * clickable link, the replier avatar and the reply text, and then the theme colors. Tapping the
 * name or the avatar opens the replier's profile. Tapping the row opens NoteActivity with a single
 * note copied so that its user is the replier.
 */
package com.selrolix.dalsaren.ui.main.notification

import android.graphics.Color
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
import com.draberia.dalsaren.common.util.createRoundedDrawable
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.model.recipe.NoteModel
import com.selrolix.dalsaren.model.recipe.NoteUser
import com.selrolix.dalsaren.model.user.User
import com.selrolix.dalsaren.ui.recipe.anew.activity.NoteActivity
import com.selrolix.dalsaren.ui.recipe.anew.fragment.NoteFragment
import com.selrolix.lcactionbar.R

class NotificationNoteCommentRepliedCell :
    BaseItemProvider<NotificationNoteCommentReplyedItem>() {
    /**
     * Builds the title from the replier's name, made bold and clickable, followed by fixed text
     * with no span. Both spans run from 0 to name.length, so a 4-character name gets spans over
     * 0..4.
     */
    private fun buildRepliedUserSpan(repliedUser: User, onClick: () -> Unit): SpannableStringBuilder {
        // White in dark mode and the app primary color otherwise, so the link is tinted to suit
        // the current mode.
        val spanColor = if(DarkModelUtil.isDarkMode()){
            Color.WHITE
        }else {
            AOSPUtils.getColor(R.color.colorPrimary)
        }

        return SpannableStringBuilder().apply {
            append(repliedUser.name)
            setSpan(
                createBoldStyleSpan(), 0, repliedUser.name.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // Both spans end exclusive at the end of the name, so the suffix appended next is not
            // pulled into the bold or clickable range.
            setSpan(
                clickableSpan(spanColor, onClick),
                0,
                repliedUser.name.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            append("回复了你给笔记的留言")
        }
    }

    override val layoutId: Int
        get() = R.layout.cell_notification_note_comment_reply

    override val itemViewType: Int
        get() = NotificationAdapter.TYPE_NOTE_COMMENT_REPLIED

    /**
     * Runs on every bind, including rebinds of recycled views, so each view it touches is reset or
     * overwritten here.
     */
    override fun convert(helper: BaseViewHolder, data: NotificationNoteCommentReplyedItem) {
        val context = helper.itemView.context
        val avatarImage = helper.getView<ImageView>(R.id.avatarImage)
        val title = helper.getView<TextView>(R.id.title)
        val image = helper.getView<ImageView>(R.id.image)
        val body = helper.getView<TextView>(R.id.body)

        // Cleared first so that a recycled row with no thumbnail does not keep the previous row's
        // image.
        image.setImageDrawable(null)
        // The recipe thumbnail and the note thumbnail are both requested into the same view,
        // recipe first and note second. Neither is requested when its microRes is null.
        data.recipe.image?.microRes?.let {
            ImageLoader.instance.load(it, image)
        }
        data.note.image?.microRes?.let {
            ImageLoader.instance.load(it, image)
        }

        // Without LinkMovementMethod, the clickable span in the title would not receive taps.
        title.movementMethod = LinkMovementMethod.getInstance()
        title.setText(buildRepliedUserSpan(data.replyUser) {
            context.openUserProfile(data.replyUser.id)
        })
        // Cleared for the same recycling reason as the thumbnail, because the avatar load is
        // skipped when microRes is null.
        avatarImage.setImageDrawable(null)
        data.replyUser.image?.microRes?.let {
            ImageLoader.instance.load(it, avatarImage)
        }
        avatarImage.setOnClickListener {
            context.openUserProfile(data.replyUser.id)
        }
        body.setText(data.replyComment.text)
        // The text colors and the body background are read from the current theme on every bind.
        // The background is rounded with a 7dp radius in the line color.
        LcTheme.getColors().apply {
            title.setTextColor(textTitle)
            body.setTextColor(textTitle)
            body.background = createRoundedDrawable(line, DimensionUtil.dpToPxFloat(7))
        }

    }

    /**
     * Opens NoteActivity with a one-element list if the view has a context. The note is copied
     * with its user replaced by the replier and with the recipe id and name taken from the item; a
     * null recipe id becomes 0.
     */
    override fun onClick(helper: BaseViewHolder, view: View, data: NotificationNoteCommentReplyedItem, position: Int) {
        super.onClick(helper, view, data, position)
        helper.itemView.context?.let { context ->
            context.startActivity(NoteActivity.newIntent(
                context,
                NoteFragment.NoteFragmentArgs(
                    3,
                    list = listOf(
                        NoteModel.from(
                            data.note.copy(
                                user = NoteUser(
                                    data.replyUser.id,
                                    data.replyUser.name,
                                    data.replyUser.image,
                                    data.replyUser.isPrime
                                ),
                                recipeId = data.recipe.id?.toInt() ?: 0,
                                recipeName = data.recipe.name
                            )
                        )
                    )
                )
            ))


        }
    }
}
