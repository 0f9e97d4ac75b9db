/*
 * Renders one recipe comment row in an Epoxy list: the model holds the comment and its click
 * listeners, and the nested holder finds the views, fills them and clears them. A fresh bind fills
 * every view through bindComment. An update against a previous model of the generated class goes
 * through bindChanges, which rewrites only the values that differ, plus listeners, parent styling
 * and the comment text. Text colors follow the dark mode setting on every full bind, and on an
 * update only when the comment id changes. On unbind the holder drops its listeners, empties the
 * comment text and stops the thumb animation before the holder is reused.
 */
package com.selrolix.dalsaren.ui.recipe.recipecomment.models

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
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
import com.selrolix.dalsaren.common.AOSPUtils
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindView
import com.selrolix.dalsaren.common.dpToPixel
import com.selrolix.dalsaren.common.formatDigger
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.common.util.screenWidth
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.isCurrentUser
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.recipe.recipecomment.ReecipeCommentItem
import com.selrolix.dalsaren.util.TimeUtils
import com.selrolix.lcactionbar.R

@EpoxyModelClass
abstract class RecipeCommentView : EpoxyModelWithHolder<RecipeCommentView.CommentViewHolder>() {

    /**
     * DoNotHash keeps this attribute out of the equals and hashCode that Epoxy uses to diff
     * models. The lateinit ones must be set before bind, or the first access throws
     * UninitializedPropertyAccessException.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var recipeComment: ReecipeCommentItem.RecipeComment

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var clickListener: View.OnClickListener

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var clickAvatarListener: View.OnClickListener

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var clickMotionListener: View.OnClickListener

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var diggListener: View.OnClickListener

    /**
     * These three have no-op defaults, so the holder can always attach them even when the caller
     * never sets them.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var clickDeleteListener: View.OnClickListener = View.OnClickListener { }

    /**
     * The default returns false, so a long press is not consumed when no handler is given.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var longClickComment: View.OnLongClickListener = View.OnLongClickListener { false }

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var onClickReport: View.OnClickListener = View.OnClickListener { }

    /**
     * Epoxy calls this overload when a row is updated in place. The partial path runs only when
     * the previous model is the generated RecipeCommentView_, whose recipeComment() getter
     * supplies the old values to compare.
     */
    override fun bind(
        holder: CommentViewHolder,
        previouslyBoundModel: EpoxyModel<*>
    ) {
        if (previouslyBoundModel is RecipeCommentView_) {
            val previousComment = previouslyBoundModel.recipeComment()
            holder.bindChanges(
                previousComment,
                recipeComment,
                clickListener,
                clickAvatarListener,
                clickMotionListener,
                diggListener,
                clickDeleteListener
            )
            // The long click and report listeners are not parameters of bindChanges, so they are
            // attached here instead.
            holder.commentTextView.setOnLongClickListener(longClickComment)
            holder.reportView.setOnClickListener(onClickReport)

            // Colors are reapplied only when the row now shows a different comment. For example, a
            // digg count change on the same id keeps the colors set by the earlier bind.
            if (previousComment.id != recipeComment.id) {
                holder.setTextColors(DarkModelUtil.isDarkModeEnabled())
            }
        }
    }

    /**
     * Full bind for a new or recycled holder: every field is written from the current comment.
     */
    override fun bind(holder: CommentViewHolder) {
        super.bind(holder)

        holder.bindComment(
            recipeComment,
            clickListener,
            clickAvatarListener,
            clickMotionListener,
            diggListener,
            clickDeleteListener,
            onClickReport,
            longClickComment
        )
        // Runs on each full bind, so a dark mode switch shows up the next time the row is bound.
        holder.setTextColors(DarkModelUtil.isDarkModeEnabled())
    }

    override fun unbind(holder: CommentViewHolder) {
        super.unbind(holder)
        holder.unbind()
    }

    /**
     * The lateinit views are assigned in bindView. deleteTextView and reportView are looked up
     * through the bindView delegate when first read.
     */
    class CommentViewHolder : BaseHolder() {
        lateinit var avatarImageView: ImageView
        lateinit var titleTextView: TextView
        lateinit var commentTextView: TextView
        lateinit var dateTextView: TextView
        lateinit var diggImageView: LottieAnimationView
        lateinit var diggTextView: TextView

        val deleteTextView: TextView by bindView(R.id.deleteTextView)

        val reportView: ImageView by bindView(R.id.moreImageView)


        /**
         * There are three states: liked with needPlayDiggAnim plays the Lottie thumb-up, liked
         * without it shows the static liked icon, and otherwise the unliked icon. Only bindChanges
         * calls this, when digged flips.
         */
        fun bindDiggIcon(
            comment: ReecipeCommentItem.RecipeComment,
            diggListener: View.OnClickListener
        ) {
            if (comment.digged) {
                if (comment.needPlayDiggAnim) {
                    diggImageView.setAnimation("anim_thumb_up.json")
                    diggImageView.playAnimation()
                } else {
                    diggImageView.setImageResource(R.drawable.ic_digg)
                }
            } else {
                diggImageView.setImageResource(R.drawable.ic_undigg)
            }

            diggImageView.setOnClickListener(diggListener)
        }

        /**
         * Sets only the static icons and never animates, so a full bind of a recycled row does not
         * replay the thumb animation. It also writes the count text.
         */
        fun bindDiggCount(
            comment: ReecipeCommentItem.RecipeComment,
            diggListener: View.OnClickListener
        ) {
            if (comment.digged) {
                diggImageView.setImageResource(R.drawable.ic_digg)
            } else {
                diggImageView.setImageResource(R.drawable.ic_undigg)
            }
            diggTextView.text = comment.nDiggs.formatDigger()
            diggImageView.setOnClickListener(diggListener)
        }

        /**
         * Mention text gets spans and LinkMovementMethod. Text without "@" is set as a plain
         * string, and the movement method from an earlier mention bind stays in place.
         */
        fun initCommentText(
            comment: ReecipeCommentItem.RecipeComment,
            clickMotionListener: View.OnClickListener
        ) {
            // Only the first "@" is used. The span covers "@" plus mentionName, so mentionName
            // must be the text right after that "@". For example, "@Tom hi" with mentionName "Tom"
            // gives start 0 and end 4, which covers "@Tom". End is capped at the text length.
            if (comment.text.contains("@")) {
                // Highlight the "@name" mention and make it clickable
                val start = comment.text.indexOf("@")

                // An empty mentionName gives end = start + 1, which covers only the "@". For "hi
                // @Ann" with mentionName "Ann", start is 3 and end is min(7, 7) = 7.
                val end = minOf(comment.mentionName.length + start + 1, comment.text.length)


                val builder = SpannableStringBuilder(comment.text)
                val color = ForegroundColorSpan(Color.parseColor("#2BBBEE"))
                // SPAN_INCLUSIVE_EXCLUSIVE extends the span over text inserted at its start but
                // not at its end.
                builder.setSpan(color, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                builder.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        clickMotionListener.onClick(widget)
                    }

                    // ClickableSpan draws links underlined by default. This keeps the mention
                    // color and removes the underline.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = Color.parseColor("#2BBBEE")
                        ds.isUnderlineText = false
                    }
                }, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                commentTextView.text = builder
                // ClickableSpan receives taps only when the TextView has a link movement method.
                commentTextView.movementMethod = LinkMovementMethod.getInstance()
            } else {
                commentTextView.text = comment.text
            }

        }

        /**
         * Update path that reuses views already filled by bindComment. The report and delete
         * visibility, VIP drawable and long click are not touched here.
         */
        fun bindChanges(
            previousComment: ReecipeCommentItem.RecipeComment,
            currentComment: ReecipeCommentItem.RecipeComment,
            clickListener: View.OnClickListener,
            clickAvatarListener: View.OnClickListener,
            clickMotionListener: View.OnClickListener,
            diggListener: View.OnClickListener,
            clickDeleteListener: View.OnClickListener
        ) {
            // The parent flag is not compared with the old value, so sizes and typeface are
            // reapplied on every update.
            applyParentStyle(currentComment)

            // Listeners are reattached unconditionally because they are DoNotHash attributes and
            // the new model may carry new instances.
            itemView.setOnClickListener(clickListener)
            avatarImageView.setOnClickListener(clickAvatarListener)
            titleTextView.setOnClickListener(clickAvatarListener)
            diggImageView.setOnClickListener(diggListener)
            deleteTextView.setOnClickListener(clickDeleteListener)

            // Most fields are touched only when they differ. This avoids reloading the avatar on
            // unrelated updates. The comment spans are rebuilt so the mention uses the current
            // listener.
            if (previousComment.imageUrl != currentComment.imageUrl) {
                ImageLoader.instance
                    .load(currentComment.imageUrl, avatarImageView)
            }
            if (previousComment.name != currentComment.name) {
                titleTextView.text = currentComment.name
            }
            if (previousComment.date != currentComment.date) {
                dateTextView.text =
                    LCConstants.getDateFormat()
                        .format(TimeUtils.toDate(currentComment.date))
            }
            initCommentText(currentComment, clickMotionListener)
            // An animation can only start here, on a change of digged. A comment that is already
            // liked and rebound with needPlayDiggAnim set does not play it again.
            if (previousComment.digged != currentComment.digged) {
                bindDiggIcon(currentComment, diggListener)
            }
            if (previousComment.nDiggs != currentComment.nDiggs) {
                diggTextView.text =
                    currentComment.nDiggs.formatDigger()
            }
        }

        /**
         * Full bind. It writes every visible field, and both branches of the VIP and visibility
         * checks run, so no value from the holder's previous comment survives.
         */
        fun bindComment(
            comment: ReecipeCommentItem.RecipeComment,
            clickListener: View.OnClickListener,
            clickAvatarListener: View.OnClickListener,
            clickMotionListener: View.OnClickListener,
            diggListener: View.OnClickListener,
            clickDeleteListener: View.OnClickListener,
            clickReportListener: View.OnClickListener,
            longClickListener: View.OnLongClickListener
        ) {
            applyParentStyle(comment)
            AOSPUtils.clearHighlight(commentTextView)
            commentTextView.setOnLongClickListener(longClickListener)
            avatarImageView.setOnClickListener(clickAvatarListener)
            titleTextView.setOnClickListener(clickAvatarListener)
            itemView.setOnClickListener(clickListener)

            ImageLoader.instance
                .load(comment.imageUrl, avatarImageView)
            titleTextView.text = comment.name

            dateTextView.text =
                LCConstants.getDateFormat()
                    .format(TimeUtils.toDate(comment.date))

            initCommentText(comment, clickMotionListener)

            // The liked icon is set without animation, and the count is written here, on a full
            // bind.
            bindDiggCount(comment, diggListener)

            // Both branches call setCompoundDrawable, so the title drawable is always rewritten
            // for the current comment.
            if (comment.isVip) {
                AOSPUtils.setCompoundDrawable(titleTextView, R.drawable.img_vip)
            } else {
                AOSPUtils.setCompoundDrawable(titleTextView, 0)
            }

            deleteTextView.setOnClickListener(clickDeleteListener)
            // Delete is shown only when the comment's userId equals the id stored in
            // UserRegistry2. The report icon uses isCurrentUser for the opposite case.
            deleteTextView.isVisible =
                comment.userId == UserRegistry2.getUserId()

            reportView.isVisible = !isCurrentUser(comment.userId)
            reportView.setOnClickListener(clickReportListener)
        }

        /**
         * Dark mode forces white for the title and body. Otherwise both use colorPrimary, while
         * the date and count keep their layout colors.
         */
        fun setTextColors(enableDarkMode: Boolean) {
            if (enableDarkMode) {
                titleTextView.setTextColor(Color.WHITE)
                commentTextView.setTextColor(Color.WHITE)
            } else {
                titleTextView.setTextColor(AOSPUtils.getColor(R.color.colorPrimary))
                commentTextView.setTextColor(AOSPUtils.getColor(R.color.colorPrimary))
            }

        }


        /**
         * Parent comments get a 36dp avatar and a 14sp bold title, and replies get 27dp and 13sp
         * regular. Both branches set all four values, so a recycled holder never keeps the other
         * style.
         */
        fun applyParentStyle(comment: ReecipeCommentItem.RecipeComment) {
            if (comment.isParent) {
                val h = dpToPixel(36)
                avatarImageView.layoutParams.height = h
                avatarImageView.layoutParams.width = h
                titleTextView.textSize = 14f
                titleTextView.typeface = Typeface.DEFAULT_BOLD
            } else {
                val h = dpToPixel(27)
                avatarImageView.layoutParams.height = h
                avatarImageView.layoutParams.width = h
                titleTextView.textSize = 13f
                titleTextView.typeface = Typeface.DEFAULT
            }

        }

        /**
         * Called when the holder is created, before any bind, so every later method can rely on
         * the lateinit views.
         */
        override fun bindView(itemView: View) {
            super.bindView(itemView)

            avatarImageView = itemView.findViewById(R.id.iconImageView)
            titleTextView = itemView.findViewById(R.id.titleTextView)
            commentTextView = itemView.findViewById(R.id.commentTextView)
            dateTextView = itemView.findViewById(R.id.dateTextView)
            diggImageView = itemView.findViewById(R.id.diggImageView)
            diggTextView = itemView.findViewById(R.id.diggTextView)

            // Caps the name at half the screen width so a long name cannot push the date and
            // actions off the row.
            titleTextView.maxWidth = screenWidth / 2
        }

        /**
         * Called from the model's unbind. cancelAnimation stops a thumb animation still playing
         * when the row scrolls away.
         */
        fun unbind() {
            itemView.setOnClickListener(null)
            avatarImageView.setOnClickListener(null)
            commentTextView.text = ""
            commentTextView.setOnLongClickListener(null)
            diggImageView.setOnClickListener(null)
            diggImageView.cancelAnimation()
            deleteTextView.setOnClickListener(null)
        }
    }

    /**
     * A constant view type, so every row of this model shares one view pool in the RecyclerView.
     */
    override fun getViewType(): Int {
        return 657
    }
}
