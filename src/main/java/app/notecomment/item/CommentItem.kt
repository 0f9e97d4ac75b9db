/*
 * An Epoxy model that draws one comment row: an avatar, a name, a date, the comment text with an
 * optional reply label, and a delete button shown only to the comment's author. A fresh bind fills
 * every view through Holder.bindViews. A bind that gets the previous model goes through
 * Holder.update, which rewrites only the fields that changed. Unbind clears the click listeners
 * and the comment text. The Holder finds most of its views in bindView, and those must be set
 * before any of its other methods run.
 */
package app.notecomment.item

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.R
import app.account.user.UserManager
import app.base.DimensionUtils
import app.base2.ui.KotlinHolder
import app.base2.ui.bind
import app.base2.ui.image.loader.ImageLoader
import app.base2.UiUtils
import app.notecomment.CheckListItem.CommentView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

@EpoxyModelClass
abstract class CommentItem : EpoxyModelWithHolder<CommentItem.Holder>() {
    /**
     * Hashed, so a changed comment makes Epoxy treat the model as changed and rebind it.
     */
    @EpoxyAttribute
    lateinit var noteComment: CommentView

    /**
     * DoNotHash keeps the listeners out of equals and hashCode, so a new listener instance alone
     * does not count as a model change.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var clickListener: View.OnClickListener

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var clickAvatarListener: View.OnClickListener

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var clickMotionListener: View.OnClickListener

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var clickDeleteListener: View.OnClickListener

    override fun unbind(holder: Holder) {
        super.unbind(holder)
        // Drops the item and avatar listeners and blanks the comment text; the delete listener
        // stays attached.
        holder.unbindViews()
    }

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.bindViews(
            noteComment,
            clickListener,
            clickAvatarListener,
            clickMotionListener,
            clickDeleteListener
        )
    }

    override fun bind(holder: Holder, previouslyBoundModel: EpoxyModel<*>) {
        super.bind(holder, previouslyBoundModel)
        // The diffed update runs only when the previous model is a RecipeItem; in any other case
        // only the super call runs.
        if (previouslyBoundModel is RecipeItem) {
            holder.update(
                previouslyBoundModel.noteComment(),
                noteComment,
                clickListener,
                clickAvatarListener,
                clickMotionListener,
                clickDeleteListener
            )
        }
    }

    public override fun getViewType(): Int {
        return 657
    }

    class Holder : KotlinHolder() {
        val deleteTextView: TextView by bind(R.id.bottomDeleteButton)

        val replyTextView: TextView by bind(R.id.replyTextView)
        lateinit var avatarImageView: ImageView
        lateinit var titleTextView: TextView
        lateinit var dateTextView: TextView
        lateinit var commentTextView: TextView

        /**
         * Large comments get a 36dp avatar and the rest a 24dp one; the title is 14sp bold in both
         * branches.
         */
        fun applyLayout(data: CommentView) {
            if (data.isLarge()) {
                avatarImageView.layoutParams.height = DimensionUtils.dp(36)
                avatarImageView.layoutParams.width = DimensionUtils.dp(36)
                titleTextView.textSize = 14f
                titleTextView.setTypeface(Typeface.DEFAULT_BOLD)
            } else {
                avatarImageView.layoutParams.height = DimensionUtils.dp(24)
                avatarImageView.layoutParams.width = DimensionUtils.dp(24)
                titleTextView.textSize = 14f
                titleTextView.setTypeface(Typeface.DEFAULT_BOLD)
            }
        }

        fun bindViews(
            data: CommentView,
            clickListener: View.OnClickListener,
            clickAvatarListener: View.OnClickListener,
            clickMotionListener: View.OnClickListener,
            clickDeleteListener: View.OnClickListener,
        ) {
            applyLayout(data)

            // The avatar has its own listener, so taps on it are handled apart from taps on the
            // rest of the row.
            avatarImageView.setOnClickListener(clickAvatarListener)
            itemView.setOnClickListener(clickListener)
            ImageLoader.get().load(data.imageUrl, avatarImageView)
            titleTextView.text = data.name
            dateTextView.text = data.date
            bindReply(data, clickMotionListener)
            deleteTextView.setOnClickListener(clickDeleteListener)
            // Only the author of the comment may delete it
            deleteTextView.visibility = if (data.userId == UserManager.getId()) {
                View.VISIBLE
            } else View.GONE
        }

        /**
         * These lateinit views are set here, so bindViews, update and unbindViews would fail if
         * they ran before this method.
         */
        override fun bindView(itemView: View) {
            super.bindView(itemView)
            avatarImageView = itemView.findViewById(R.id.note_comment_avatarImageView)
            titleTextView = itemView.findViewById(R.id.note_comment_titleTextView)
            dateTextView = itemView.findViewById(R.id.note_comment_dateTextView)
            commentTextView = itemView.findViewById(R.id.note_comment_commentTextView)
            UiUtils.expandTouchArea(deleteTextView)
        }

        fun unbindViews() {
            itemView.setOnClickListener(null)
            avatarImageView.setOnClickListener(null)
            commentTextView.text = ""
        }

        /**
         * The listener goes only to the reply span, so with no reply the comment text has no click
         * target of its own.
         */
        fun bindReply(data: CommentView, listener: View.OnClickListener?) {
            if (data.hasReply()) {
                // Prefix the text with a bold, clickable "回复 <name>: " label
                val firstSpannableStringBuilder = SpannableStringBuilder("回复 ")
                // The reply span should cover just the name and its trailing ": ". For example,
                // replyUserName "Ann" with text "hi" gives "回复 Ann: hi", and the three spans cover
                // characters 3 to 8.
                val secondSpannableStringBuilder = SpannableStringBuilder(data.replyUserName() + ": ")
                // SPAN_INCLUSIVE_EXCLUSIVE spans widen when text is inserted at their start but
                // not at their end, so the appended comment text stays plain.
                secondSpannableStringBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#171717")), 0, secondSpannableStringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                secondSpannableStringBuilder.setSpan(StyleSpan(Typeface.BOLD), 0, secondSpannableStringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                secondSpannableStringBuilder.setSpan(ReplySpan(listener), 0, secondSpannableStringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                commentTextView.text = firstSpannableStringBuilder.append(secondSpannableStringBuilder)
                    .append(SpannableStringBuilder(data.text))
                // LinkMovementMethod makes the text view pass touches on to clickable spans in its
                // text.
                commentTextView.movementMethod = LinkMovementMethod.getInstance()
            } else {
                commentTextView.text = data.text
            }
        }

        fun update(
            oldData: CommentView,
            newData: CommentView,
            clickListener: View.OnClickListener,
            clickAvatarListener: View.OnClickListener,
            clickMotionListener: View.OnClickListener,
            clickDeleteListener: View.OnClickListener,
        ) {
            // Layout, listeners and delete visibility are set again on every update, whether or
            // not anything else changed.
            applyLayout(newData)

            itemView.setOnClickListener(clickListener)
            avatarImageView.setOnClickListener(clickAvatarListener)
            deleteTextView.setOnClickListener(clickDeleteListener)
            deleteTextView.visibility = if (newData.userId == UserManager.getId()) {
                View.VISIBLE
            } else View.GONE
            // Reloads the avatar only when the URL differs, so an unchanged image is not fetched
            // again.
            if (oldData.imageUrl != newData.imageUrl) {
                ImageLoader.get().load(newData.imageUrl, avatarImageView)
            }
            if (oldData.name != newData.name) {
                titleTextView.text = newData.name
            }
            if (oldData.date != newData.date) {
                dateTextView.text = newData.date
            }

            // Only a change in text calls bindReply, which rebuilds the whole comment line,
            // including any reply label.
            if (oldData.text != newData.text) {
                bindReply(newData, clickMotionListener)
            }
        }
    }
}
