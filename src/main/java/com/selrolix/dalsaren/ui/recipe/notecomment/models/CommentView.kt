/*
 * Renders one note comment row in an Epoxy list: avatar, name, date, comment text with an optional
 * tappable reply target, like icon and count, and delete and report controls. The model carries
 * the listeners, the comment and the view model as Epoxy attributes. bind(holder) does a complete
 * pass through bindSimpleContent, while bind(holder, previousModel) calls bindFullContent, which
 * rewrites the image, name, date, text and like icon only when they differ from the previously
 * bound comment. Both paths set the title and comment text colours from the current dark-mode
 * flag; the diff path does so only when the comment id changed. unbind clears the row, avatar,
 * long-press and report listeners and the comment text before the holder is reused.
 */
package com.selrolix.dalsaren.ui.recipe.notecomment.models

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.airbnb.lottie.LottieAnimationView
import com.selrolix.dalsaren.LCConstants
import com.selrolix.dalsaren.isAnonymousUser
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindHolder
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.common.util.screenWidth
import com.selrolix.dalsaren.common.util.styleSpan
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentItem.NoteComment
import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentViewModel
import com.selrolix.dalsaren.util.TimeUtils
import com.selrolix.lcactionbar.R

/**
 * Epoxy generates the concrete CommentView_ subclass from this abstract model; the attributes
 * below are set on that subclass when the list is built.
 */
@EpoxyModelClass
abstract class CommentView : EpoxyModelWithHolder<CommentView.CommentViewHolder>() {
    @EpoxyAttribute
    lateinit var clickListener: View.OnClickListener

    @EpoxyAttribute
    lateinit var clickAvatarListener: View.OnClickListener

    @EpoxyAttribute
    lateinit var clickMotionListener: View.OnClickListener

    @EpoxyAttribute
    lateinit var clickDeleteListener: View.OnClickListener

    @EpoxyAttribute
    lateinit var diggListener: View.OnClickListener

    /**
     * Defaults to a no-op so a model built without a report handler can still bind; only the
     * complete bind path attaches it.
     */
    @EpoxyAttribute
    var onClickReport: View.OnClickListener = View.OnClickListener {}

    /**
     * Defaults to returning false, which leaves the long press unconsumed; like onClickReport it
     * is attached only by the complete bind path.
     */
    @EpoxyAttribute
    var longClickComment: View.OnLongClickListener = View.OnLongClickListener { false }

    @EpoxyAttribute
    lateinit var noteComment: NoteComment

    /**
     * Only the view model's userId is read, to decide whether the current user may delete the
     * comment.
     */
    @EpoxyAttribute
    lateinit var viewModel: NoteCommentViewModel

    /**
     * Every instance returns the same constant, so Epoxy may recycle any CommentView holder for
     * any comment row.
     */
    override fun getViewType(): Int {
        return 657
    }

    /**
     * Epoxy passes the model previously bound to this holder; if it is not a CommentView_, nothing
     * beyond super is rebound.
     */
    override fun bind(holder: CommentViewHolder, model: EpoxyModel<*>) {
        super.bind(holder, model)
        if (model is CommentView_) {
            val oldComment = model.noteComment
            // only rebind the parts that changed
            holder.bindFullContent(
                viewModel,
                oldComment,
                noteComment,
                clickListener,
                clickAvatarListener,
                clickMotionListener,
                clickDeleteListener,
                diggListener
            )

            // a different comment now uses this holder: reapply the text colours
            if (oldComment.id != noteComment.id) {
                // The flag is read at bind time, so a later theme switch shows up only on the next
                // bind that reaches this line.
                holder.applyDarkTheme(DarkModelUtil.isDarkModeEnabled())
            }
        }
    }

    override fun bind(holder: CommentViewHolder) {
        super.bind(holder)
        // 初次全量绑定
        holder.bindSimpleContent(
            viewModel,
            noteComment,
            clickListener,
            clickAvatarListener,
            clickMotionListener,
            clickDeleteListener,
            onClickReport,
            longClickComment,
            diggListener
        )
        // Always reapplied here because a recycled holder may still carry the colours of the theme
        // it was last bound under.
        holder.applyDarkTheme(DarkModelUtil.isDarkModeEnabled())
    }

    override fun unbind(holder: CommentViewHolder) {
        super.unbind(holder)
        // Detaches listeners so a recycled view does not call back into a model it no longer
        // shows.
        holder.unbind()
    }

    /**
     * Holds the row's views; bindView must run before any bind method because most fields are
     * lateinit.
     */
    class CommentViewHolder : BaseHolder() {
        private lateinit var avatarImageView: ImageView
        private lateinit var titleTextView: TextView
        private lateinit var dateTextView: TextView
        private lateinit var commentTextView: TextView
        private lateinit var diggTextView: TextView
        private lateinit var diggImageView: LottieAnimationView
        /**
         * The delete control is the view with id follow; its visibility is recomputed on every
         * bind.
         */
        private val deleteTextView: TextView by bindHolder(R.id.follow)
        private val replyTextView: TextView by bindHolder(2131297745)
        private val reportView: View by bindHolder(R.id.report)


        override fun bindView(itemView: View) {
            super.bindView(itemView)
            avatarImageView = itemView.findViewById(R.id.item_recipe_comment_avatar)
            titleTextView = itemView.findViewById(R.id.item_recipe_comment_title)
            dateTextView = itemView.findViewById(R.id.item_recipe_comment_desc)
            commentTextView = itemView.findViewById(R.id.item_recipe_comment_text)
            diggTextView = itemView.findViewById(R.id.count)
            diggImageView = itemView.findViewById(R.id.digg)
            AOSPUtils.setMaxLines(deleteTextView)
            // Caps the name at half the screen width, e.g. 540 when screenWidth() returns 1080, so
            // a long name cannot crowd out the date and controls.
            titleTextView.maxWidth = screenWidth() / 2
        }

        fun unbind() {
            itemView.setOnClickListener(null)
            avatarImageView.setOnClickListener(null)
            // Clearing the text also drops the reply ClickableSpan, which holds a reference to
            // clickMotionListener.
            commentTextView.text = ""
            commentTextView.setOnLongClickListener(null)
            reportView.setOnClickListener(null)
        }

        /**
         * Layout style, listeners, delete visibility and the like count are reapplied every time;
         * the rest is compared field by field against oldComment. For example, if only isDigged
         * flips from false to true with needPlayDiggAnim set, the like animation plays and the
         * count updates while the avatar, name, date and text are left alone.
         */
        fun bindFullContent(
            model: NoteCommentViewModel,
            oldComment: NoteComment,
            newComment: NoteComment,
            clickListener: View.OnClickListener,
            clickAvatarListener: View.OnClickListener,
            clickMotionListener: View.OnClickListener,
            clickDeleteListener: View.OnClickListener,
            diggListener: View.OnClickListener
        ) {
            applyTitleStyle(newComment)

            itemView.setOnClickListener(clickListener)
            avatarImageView.setOnClickListener(clickAvatarListener)

            deleteTextView.setOnClickListener(clickDeleteListener)
            // Shown when the current user wrote the comment or matches the view model's userId.
            val deleteButtonShow =
                UserRegistry2.getUserId() == newComment.userId || UserRegistry2.getUserId() == model.userId
            deleteTextView.isVisible = deleteButtonShow

            // Skipping an unchanged URL avoids reloading the same avatar on every diff bind.
            if (oldComment.imageUrl != newComment.imageUrl) {
                ImageLoader.instance.load(newComment.imageUrl, avatarImageView)
            }

            if (oldComment.name != newComment.name) {
                titleTextView.text = newComment.name
            }

            if (oldComment.date != newComment.date) {
                dateTextView.text = LCConstants.dateFormat.format(TimeUtils.parse(newComment.date))
            }

            if (oldComment.text != newComment.text) {
                bindCommentText(newComment, clickMotionListener)
            }

            // Tying the icon to a change in isDigged means the like animation runs on the
            // transition rather than on each rebind.
            if (oldComment.isDigged != newComment.isDigged) {
                bindDiggIcon(newComment, diggListener)
            }
            // Updated unconditionally because the count can change while isDigged stays the same.
            diggTextView.text = DimensionUtil.formatNumber(newComment.nDiggs)
        }

        /**
         * Sets every view from the comment regardless of what the holder showed before, as needed
         * for a fresh or recycled holder. The title also opens the avatar action here.
         */
        fun bindSimpleContent(
            model: NoteCommentViewModel,
            comment: NoteComment,
            clickListener: View.OnClickListener,
            clickAvatarListener: View.OnClickListener,
            clickMotionListener: View.OnClickListener,
            clickDeleteListener: View.OnClickListener,
            reportListener: View.OnClickListener,
            longClickListener: View.OnLongClickListener,
            diggListener: View.OnClickListener
        ) {
            applyTitleStyle(comment)
            AOSPUtils.resetTextView(commentTextView)

            commentTextView.setOnLongClickListener(longClickListener)
            avatarImageView.setOnClickListener(clickAvatarListener)
            titleTextView.setOnClickListener(clickAvatarListener)
            itemView.setOnClickListener(clickListener)

            // The explicit 0 in the else branch covers a holder that was last bound to a VIP
            // comment.
            if (comment.isVipShow) {
                AOSPUtils.setDrawableRight(titleTextView, R.drawable.v1)
            } else {
                AOSPUtils.setDrawableRight(titleTextView, 0)
            }

            ImageLoader.instance.load(comment.imageUrl, avatarImageView)
            titleTextView.text = comment.name
            dateTextView.text = LCConstants.dateFormat.format(TimeUtils.parse(comment.date))

            bindCommentText(comment, clickMotionListener)
            // 删除按钮控制
            deleteTextView.setOnClickListener(clickDeleteListener)
            val deleteButtonShow =
                (comment.userId == UserRegistry2.getUserId() || model.userId == UserRegistry2.getUserId())
            deleteTextView.isVisible = deleteButtonShow

            // 匿名评论不可以被举报
            reportView.isVisible = !comment.userId.isAnonymousUser()
            reportView.setOnClickListener(reportListener)

            // Uses the static icon, so a first bind never plays the like animation.
            bindDiggCount(comment, diggListener)
        }

        private fun applyTitleStyle(newComment: NoteComment) {
            // Top-level comments get a 36dp avatar and replies a 24dp one; the title size and
            // typeface are set identically in both branches, so only the avatar differs.
            if (newComment.isParent) {
                avatarImageView.layoutParams.height = DimensionUtil.dp(36)
                avatarImageView.layoutParams.width = DimensionUtil.dp(36)
                titleTextView.textSize = 14f
                titleTextView.typeface = Typeface.DEFAULT_BOLD
            } else {
                avatarImageView.layoutParams.height = DimensionUtil.dp(24)
                avatarImageView.layoutParams.width = DimensionUtil.dp(24)
                titleTextView.textSize = 14f
                titleTextView.typeface = Typeface.DEFAULT_BOLD
            }
        }

        private fun bindCommentText(
            newComment: NoteComment,
            clickMotionListener: View.OnClickListener
        ) {
            // Builds prefix, mention and body as one text. With mentionName "Ann" and text "Nice",
            // the prefix "回复 " is 3 characters and "Ann: " is 5, so the colour, style and click
            // spans cover positions 3 to 8 of the final text.
            if (newComment.isReplySub) {
                // 回复 xxx: xxxx
                val s1 = SpannableStringBuilder("回复 ")
                var s2 = SpannableStringBuilder(newComment.mentionName + ": ").apply {
                    setSpan(
                        ForegroundColorSpan(if (DarkModelUtil.isDarkModeEnabled()) Color.WHITE else Color.parseColor("#171717")),
                        0,
                        this.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    setSpan(styleSpan(), 0, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    // Tapping the mention forwards the TextView to clickMotionListener.
                    setSpan(object : ClickableSpan() {
                        override fun onClick(p0: View) {
                            clickMotionListener.onClick(p0)
                        }

                        // ClickableSpan otherwise draws in the link colour with an underline; this
                        // keeps the mention in the same dark or light text colour, without an
                        // underline.
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color =
                                if (DarkModelUtil.isDarkModeEnabled()) Color.WHITE else Color.parseColor(
                                    "#171717"
                                )
                            ds.isUnderlineText = false
                        }
                    }, 0, this.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
                var s3 = SpannableStringBuilder(newComment.text)
                commentTextView.text = s1.append(s2).append(s3)
                // Without LinkMovementMethod the TextView does not dispatch taps to the
                // ClickableSpan.
                commentTextView.movementMethod = LinkMovementMethod.getInstance()
            } else {
                commentTextView.text = newComment.text
            }
        }

        /**
         * A liked comment with needPlayDiggAnim plays the Lottie asset; otherwise the matching
         * static icon is shown.
         */
        private fun bindDiggIcon(newComment: NoteComment, diggListener: View.OnClickListener) {
            if (newComment.isDigged) {
                if (newComment.needPlayDiggAnim) {
                    diggImageView.setAnimation("anim_thumb_up.json")
                    diggImageView.playAnimation()
                } else {
                    diggImageView.setImageResource(R.drawable.thumb_up_red_shake)
                }
            } else {
                diggImageView.setImageResource(R.drawable.thumb_up)
            }
            diggImageView.setOnClickListener(diggListener)
        }

        /**
         * Static counterpart of bindDiggIcon used by the complete bind: it sets the icon without
         * animation and also writes the formatted count.
         */
        private fun bindDiggCount(newComment: NoteComment, diggListener: View.OnClickListener) {
            if (newComment.isDigged) {
                diggImageView.setImageResource(R.drawable.thumb_up_red_shake)
            } else {
                diggImageView.setImageResource(R.drawable.thumb_up)
            }
            diggTextView.text = DimensionUtil.formatNumber(newComment.nDiggs)
            diggImageView.setOnClickListener(diggListener)
        }

        /**
         * Sets only the base text colour; the mention's colour lives in its spans and was fixed
         * when bindCommentText built the text.
         */
        fun applyDarkTheme(darkModeEnabled: Boolean) {
            if (darkModeEnabled) {
                titleTextView.setTextColor(Color.WHITE)
                commentTextView.setTextColor(Color.WHITE)
            } else {
                titleTextView.setTextColor(AOSPUtils.getColor(R.color.colorPrimary))
                commentTextView.setTextColor(AOSPUtils.getColor(R.color.colorPrimary))
            }
        }
    }
}
