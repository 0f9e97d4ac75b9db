/*
 * Fills a card saying that someone replied to the user's comment on a note, and opens that note
 * when the card is tapped. convert loads the images, builds the title through buildReplyTitle, and
 * gives the quoted reply a rounded background. onClick builds a single note model carrying the
 * recipe and the replying user, then starts the note screen with it.
 */
package app.recipe.followers.cards

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.model.recipe.NoteUser
import com.selrolix.dalsaren.model.user.User
import com.selrolix.dalsaren.ui.recipe.note.NoteActivity
import com.selrolix.dalsaren.ui.recipe.note.NoteFragment
import com.selrolix.dalsaren.ui.recipe.note.NoteModel
import app.recipe.followers.common.image.loader.ImageLoader
import app.base2.UiUtils
import app.recipe.followers.util.dipToPx

class Logger : BaseItemProvider<ReplyCommentInfo, BaseViewHolder>() {

    override fun viewType(): Int {
        return TYPE
    }

    override fun layout(): Int {
        return R.layout.feeds_card_reply_comment
    }

    override fun convert(helper: BaseViewHolder, data: ReplyCommentInfo, position: Int) {
        val context = helper.itemView.context
        val singleIv = helper.getView<ImageView>(R.id.single_iv)
        val repliedText = helper.getView<TextView>(R.id.replied_text)
        val noteIv = helper.getView<ImageView>(R.id.note_iv)
        val quote = helper.getView<TextView>(R.id.quote)

        data.recipe.image?.microRes?.apply {
            ImageLoader.get().displayImage(this, noteIv)
        }
        data.note.image?.microRes?.apply {
            ImageLoader.get().displayImage(this, noteIv)
        }
        repliedText.text = buildReplyTitle(context, data.replyUser)
        data.replyUser.image?.microRes?.apply {
            ImageLoader.get().displayImage(this, singleIv)
        }
        singleIv.setOnClickListener(ReplyUserClickListener(context, data))

        quote.text = data.replyComment.text
        // The quote gets a filled rounded rectangle. Its 7 dp radius is converted to pixels using
        // the view's display density.
        val roundRectColor = Color.parseColor("#F6F6F6")
        val radius = 7.dipToPx(quote.context)
        quote.background = UiUtils.createRoundedCornerDrawable(roundRectColor, radius)
    }

    override fun onClick(helper: BaseViewHolder, data: ReplyCommentInfo, position: Int) {
        val context = helper.itemView.context
        if (context != null) {
            // Opens the replied note, tagged with its recipe and the replying user
            val draroDor = data.note
            val noteUser = NoteUser(data.replyUser.id, data.replyUser.name, data.replyUser.image)
            // The note is copied rather than modified, so the item's own data stays unchanged. The
            // recipe id is narrowed with toInt to fill product, and the list holds exactly one
            // model.
            val models = listOf(
                NoteModel.fromNote(
                    draroDor.copy(
                        product = data.recipe.id.toInt(),
                        productTitle = data.recipe.name,
                        userInfo = noteUser,
                    ),
                ),
            )
            val intent =
                NoteActivity.newIntent(
                    context,
                    NoteFragment.NoteFragmentArgs(
                        entryPoint = 3,
                        noteModels = models,
                        fromRecipe = false,
                    ),
                )
            context.startActivity(intent)
        }
    }

    fun buildReplyTitle(
        context: Context,
        replyUser: User,
    ): SpannableStringBuilder {
        return SpannableStringBuilder().apply {
            append(replyUser.name)
            // The span runs from 0 to the end of the name and is set before the suffix is
            // appended. Because the end is exclusive, text added after it is not bolded. For a
            // replier named "Ann", only characters 0 to 3 are bold.
            setSpan(StyleSpan(Typeface.BOLD), 0, replyUser.name.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            append("回复了你给笔记的留言")
        }
    }

    companion object {
        /**
         * Tells this provider apart from the others registered in the same multi-type adapter, so
         * it must differ from their values.
         */
        private const val TYPE = 105
    }
}
