/*
 * Renders one note as an Epoxy row: author avatar, name and follow button, a linked recipe, the
 * note text, one image or an image grid, like and comment counters, a short list of comments, the
 * time, and share and delete actions. A full bind runs initNote, initDigg, initNoteText and
 * initCommentLayout, then Holder.applyTheme. The bind that gets the previous model reruns initNote
 * and then redraws only the sections whose NoteModel fields changed. Clicks go to the Epoxy
 * attribute callbacks, which unbind detaches. Holder looks up the views once and sizes the avatar
 * and name by a configured scale.
 */
package com.selrolix.dalsaren.ui.recipe.note

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.UiThread
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.lottie.LottieAnimationView
import com.selrolix.dalsaren.LCConstants
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindHolder
import com.selrolix.dalsaren.common.infrastructure.CountView
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.ViewUtil
import com.selrolix.dalsaren.common.util.defaultTextLayout
import com.draberia.dalsaren.common.util.parseColorSafely
import com.selrolix.dalsaren.common.util.screenWidth
import com.selrolix.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.common.util.styledText
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.isCurrentUser
import com.selrolix.dalsaren.persistence.sharedpref.LCConfigRegistry
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.base.BaseModelWithHolder
import com.selrolix.dalsaren.ui.infrastructure.MultiImageLayout
import com.selrolix.dalsaren.ui.main.profile.note.RatioLayout
import com.selrolix.dalsaren.util.ScreenUtils
import com.selrolix.dalsaren.util.TimeUtils

/**
 * Epoxy generates the concrete NoteView_ subclass from this abstract class, and the incremental
 * bind checks for that type.
 */
@EpoxyModelClass(layout = R.layout.view_note)
abstract class NoteView : BaseModelWithHolder<NoteView.Holder>() {
    /**
     * Holds the data for every section. Incremental binds compare it field by field with the
     * previous model's NoteModel.
     */
    @EpoxyAttribute
    lateinit var model: NoteModel

    /**
     * Set only on the single-image view. In multi-image mode, taps go through onClickPics instead.
     */
    @EpoxyAttribute
    var onClickNote: View.OnClickListener? = null

    /**
     * Gets the index of the tapped image inside the multi-image grid.
     */
    @EpoxyAttribute
    lateinit var onClickPics: (Int) -> Unit

    @EpoxyAttribute
    lateinit var onLongClick: View.OnLongClickListener

    @EpoxyAttribute
    var onRetry: (() -> Unit)? = null

    @EpoxyAttribute
    var onClickFollow: View.OnClickListener? = null

    @EpoxyAttribute
    lateinit var onClickShare: View.OnClickListener

    @EpoxyAttribute
    lateinit var onClickRecipe: View.OnClickListener

    @EpoxyAttribute
    lateinit var onClickAvatar: View.OnClickListener

    @EpoxyAttribute
    lateinit var onDeleteNote: View.OnClickListener

    @EpoxyAttribute
    lateinit var onClickComment: View.OnClickListener

    /**
     * Set on both the like animation view and the like count text, so either one toggles the like.
     */
    @EpoxyAttribute
    lateinit var diggListener: View.OnClickListener

    /**
     * With fromDiggListener false (full bind), it sets the icon and resets the counter to
     * model.diggs. With true (the like state changed), it changes the counter by one relative to
     * its shown value, so the count moves without resetting.
     */
    fun initDigg(holder: Holder, fromDiggListener: Boolean = false) {
        val diggImage = holder.diggAnimationView
        if (model.digg) {
            // The animation and the +1 run only when the like came from the state change and the
            // model asks for the animation. Otherwise the static liked icon is shown.
            if (model.performDiggAnim && fromDiggListener) {
                diggImage.setAnimation("anim_thumb_up.json")
                diggImage.playAnimation()
                holder.diggCountView.addCount(1)
            } else {
                diggImage.setImageResource(2131231292)
            }
        } else {
            // Un-liking after a state change takes one off the counter. On a full bind the counter
            // is set from model.diggs further down, so nothing is subtracted here.
            if (fromDiggListener) {
                holder.diggCountView.addCount(-1)
            }

            diggImage.setImageResource(2131231293)
        }
        diggImage.setOnClickListener(diggListener)
        AOSPUtils.setMarginEnd(diggImage, DimensionUtil.dp(10))

        // Counts in 0..9999 are shown by the counter view, others by the formatted text view
        val digCountVisible = model.diggs in 0..9999
        val digCountView = holder.diggTextView
        // The text view always gets the formatted number, even while hidden, so it is correct when
        // the count leaves 0..9999.
        digCountView.text = DimensionUtil.formatNumber(model.diggs)
        holder.diggTextView.setOnClickListener(diggListener)

        // Visibility and the absolute count are set only on a full bind, so an incremental like
        // change keeps the addCount result. For example, diggs = 42 shows the counter at 42 and
        // hides the text, while diggs = 12000 hides the counter and shows the formatted text.
        if (!fromDiggListener) {
            holder.diggCountView.visibility = if (digCountVisible) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }

            holder.diggCountView.count = model.diggs

            holder.diggTextView.visibility = if (digCountVisible) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }


        }
    }

    /**
     * Updates the comment count and sends taps on the icon or the number to onClickComment.
     */
    fun initComment(holder: Holder) {
        holder.commentTextView.text = DimensionUtil.formatNumber(model.comments)
        holder.commentImageView.setOnClickListener(onClickComment)
        holder.commentTextView.setOnClickListener(onClickComment)
    }

    /**
     * Rebuilds the comment preview from scratch each time. It is hidden (GONE) when commentTexts
     * is null or empty, and its width is 70% of the screen, for example 756px on a 1080px screen.
     */
    fun initCommentLayout(holder: Holder) {
        holder.commentLayout.setOnClickListener(onClickComment)
        val context = holder.commentLayout.context
        holder.commentLayout.visibility = if (!model.commentTexts.isNullOrEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Clearing first keeps rebinds and recycled holders from stacking old comment views.
        holder.commentLayout.removeAllViews()
        holder.commentLayout.layoutParams.width = (screenWidth * 0.70).toInt()
        // A single comment keeps the default layout params. With several, every comment after the
        // first gets a 4dp top margin. For example, three comments get margins of 0, 4dp and 4dp.
        if (model.commentTexts.size == 1) {
            holder.commentLayout.addView(createCommentView(context, model.commentTexts.first().first, model.commentTexts.first().second))
        } else {
            model.commentTexts.forEachIndexed { index, commentPair ->
                val userName = commentPair.first
                val text = commentPair.second
                val commentView = createCommentView(context, userName, text)
                val params = ViewUtil.createMarginLayoutParams()
                if (index > 0) {
                    params.setMargins(0, DimensionUtil.dp(4), 0, 0)
                } else {
                    params.setMargins(0, 0, 0, 0)
                }
                commentView.layoutParams = params
                holder.commentLayout.addView(commentView)
            }
        }
    }

    /**
     * Builds "userName text" with the name styled by defaultTextLayout. It picks white or dark
     * grey text for the current dark-mode setting, and applyTheme may recolor it later.
     */
    fun createCommentView(context: Context, userName: String, text: String): LCTextView {
        val commentView = LCTextView(context)
        commentView.text = styledText(userName, defaultTextLayout()).append(" ").append(text)
        commentView.textSize = 12f
        if (DarkModelUtil.isDarkModeEnabled()) {
            commentView.setTextColor(parseColorSafely("#ffffff"))
        } else {
            commentView.setTextColor(parseColorSafely("#171717"))
        }

        return commentView
    }

    /**
     * Empty or null text collapses the view to zero height with no padding. Non-empty text wraps
     * its content below a 10dp top padding.
     */
    fun initNoteText(holder: Holder) {
        if (!model.text.isNullOrEmpty()) {
            holder.noteTextView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            AOSPUtils.setPadding(holder.noteTextView, 0, DimensionUtil.dp(10), 0, 0)
        } else {
            holder.noteTextView.layoutParams.height = 0
            AOSPUtils.setPadding(holder.noteTextView, 0, 0, 0, 0)
        }
        holder.noteTextView.apply {
            holder.noteTextView.setOnLongClickListener(onLongClick)
            // This fixed dark color is overwritten by applyTheme, which is why both bind paths
            // call applyTheme after initNoteText.
            setTextColor(Color.parseColor("#171717"))
            textSize = 15f
            text = model.text
        }
    }

    /**
     * Epoxy calls this when rebinding with the previously bound model. initNote always reruns, but
     * the like, text, theme, comment preview and comment count sections are redrawn only when
     * their fields differ.
     */
    override fun bind(holder: Holder, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel is NoteView_) {
            initNote(holder)

            val oldNote = previouslyBoundModel.model
            if (oldNote.digg != this.model.digg) {
                // true makes initDigg animate or adjust the counter by one instead of resetting
                // it.
                initDigg(holder, true)
            }
            if (oldNote.isNoteExpand != this.model.isNoteExpand || oldNote.text != this.model.text) {
                initNoteText(holder)
                // Reapplies the theme because initNoteText just reset the note text color.
                holder.applyTheme()
            }
            if (oldNote.darkMode != this.model.darkMode) {
                holder.applyTheme()
            }
            // Comment lists are compared by equality, so a new list with the same pairs does not
            // rebuild the views.
            if (oldNote.commentTexts != this.model.commentTexts) {
                initCommentLayout(holder)
            }
            if (oldNote.comments != this.model.comments) {
                initComment(holder)
            }
        }
    }

    /**
     * Full bind order matters: initCommentLayout must add the comment views before applyTheme can
     * recolor them.
     */
    override fun bind(holder: Holder) {
        super.bind(holder)

        initNote(holder)
        initDigg(holder)
        initNoteText(holder)
        initCommentLayout(holder)
        holder.applyTheme()
    }

    /**
     * Detaches the callbacks and stops any running like animation, so a recycled holder does not
     * fire this note's callbacks or keep playing its animation.
     */
    @UiThread
    override fun unbind(holder: Holder) {
        super.unbind(holder)
        holder.shareImageView.setOnClickListener(null)
        holder.diggAnimationView.cancelAnimation()
        holder.diggTextView.setOnClickListener(null)
        holder.followView.setOnClickListener(null)
        holder.commentImageView.setOnClickListener(null)
        holder.commentTextView.setOnClickListener(null)
        holder.userImageView.setOnClickListener(null)
        holder.nameTextView.setOnClickListener(null)
        holder.recipeTextView.setOnClickListener(null)
        holder.deleteTextView.setOnClickListener(null)
        holder.noteTextView.setOnClickListener(null)
        holder.noteImageView.setOnClickListener(null)
        holder.commentLayout.setOnClickListener(null)
    }

    @SuppressLint("CheckResult", "SetTextI18n")
    fun initNote(holder: Holder) {
        val context = holder.itemView.context
        // The toolbar is fixed at 70% of the screen width, matching the image area and comment
        // preview.
        holder.toolbar.layoutParams.width = (ScreenUtils.getScreenWidth(context) * 0.70).toInt()
        // The label and background differ between the followed and not-followed states.
        if (model.followed) {
            holder.followView.text = "已关注"
            holder.followView.setBackgroundResource(2131231548)
        } else {
            holder.followView.text = "关注"
            holder.followView.setBackgroundResource(2131231547)
        }
        holder.followView.setOnClickListener(onClickFollow)
        // The follow button shows only when the model allows it and the note's author is not the
        // logged-in user.
        holder.followView.visibility = if (model.showFollow && model.userId != UserRegistry2.getUserId()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        holder.debugTextView.visibility = View.GONE
        // The debug view is hidden, but its text still gets the note id.
        holder.debugTextView.text = "noteId:${model.noteId}"
        ImageLoader.instance().load(model.userImage, holder.userImageView)
        holder.nameTextView.apply {
            text = model.userName

            // Styles are cleared before the VIP end drawable is chosen. Resource 0 removes the
            // drawable, so a recycled row does not keep a previous VIP badge.
            AOSPUtils.clearStyle(this)

            if (model.isVip) {
                AOSPUtils.setEndDrawable(this, 2131231299)
            } else {
                AOSPUtils.setEndDrawable(
                    this, 0
                )
            }
        }

        AOSPUtils.clearStyle(holder.recipeTextView)
        // A non-empty recipe name is shown after a fixed styled prefix. Otherwise the text is
        // cleared so a recycled row shows no stale recipe.
        if (model.recipeName.isNotEmpty()) {
            holder.recipeTextView.text = styledText("做过ㆍ", defaultTextLayout()).append(" ").append(
                styledText(model.recipeName, defaultTextLayout())
            )
        } else {
            holder.recipeTextView.text = ""
        }
        AOSPUtils.setMarginTop(holder.recipeTextView)

        val maxDrawWidth = (ScreenUtils.getScreenWidth(context) * 0.7).toInt()
        (holder.noteImageViewLayout.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
            if (model.noteImageList.isNullOrEmpty()) {
                params.height = 0
                params.setMargins(0, 0, 0, 0)
            } else {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                params.setMargins(0, DimensionUtil.dp(12), 0, 0)
                // Exactly one image uses the plain ImageView. Two or more use MultiImageLayout,
                // and the other view is set to GONE.
                val isSinglePicMode = model.noteImageList.size == 1
                holder.multiImageView.visibility = if (!isSinglePicMode) View.VISIBLE else View.GONE
                holder.noteImageView.visibility = if (isSinglePicMode) View.VISIBLE else View.GONE
                if (isSinglePicMode) {
                    val url = model.noteImageList.first()
                    // A single image keeps the model's width-to-height ratio. The grid always uses
                    // 1.5, for example 756px wide on a 1080px screen.
                    holder.noteImageViewLayout.whRatio = model.noteImageWhScale
                    holder.noteImageViewLayout.layoutParams.width = maxDrawWidth
                    ImageLoader.instance().load(url, holder.noteImageView)
                } else {
                    holder.noteImageViewLayout.layoutParams.width = maxDrawWidth
                    holder.noteImageViewLayout.whRatio = 1.5f
                    // Tags the grid with the note id before loading its images.
                    holder.multiImageView.tag = model.noteId
                    holder.multiImageView.load(model.noteImageList)
                    // The tapped image index is passed on to onClickPics.
                    holder.multiImageView.onItemClickListener = { index ->
                        onClickPics(index)
                    }
                }
            }
            holder.noteImageView.setOnClickListener(onClickNote)

            val dateFormat = LCConstants.getDateFormat()
            // createTime is converted to a Date and formatted with the shared date format.
            holder.timeTextView.text = dateFormat.format(TimeUtils.toDate(model.createTime))
            holder.shareImageView.setOnClickListener(onClickShare)


            holder.recipeTextView.setOnClickListener(onClickRecipe)
            holder.userImageView.setOnClickListener(onClickAvatar)
            holder.nameTextView.setOnClickListener(onClickAvatar)
            // Only the author sees the delete action.
            holder.deleteTextView.visibility = if (isCurrentUser(model.userId)) View.VISIBLE else View.GONE
            holder.deleteTextView.setOnClickListener(onDeleteNote)

            initComment(holder)
        }
    }

    /**
     * View lookups for one row, delegated through bindHolder.
     */
    class Holder : BaseHolder() {
        val userImageView by bindHolder<ImageView>(R.id.userImageView)
        val nameTextView by bindHolder<LCTextView>(R.id.nameTextView)
        val recipeTextView by bindHolder<LCTextView>(R.id.recipeTextView)
        val noteTextView by bindHolder<LCTextView>(R.id.noteTextView)
        val diggTextView by bindHolder<LCTextView>(R.id.diggTextView)
        val diggCountView by bindHolder<CountView>(R.id.diggCountView)
        val diggAnimationView by bindHolder<LottieAnimationView>(R.id.diggAnimationView)
        val commentImageView by bindHolder<ImageView>(R.id.commentImageView)
        val commentTextView by bindHolder<LCTextView>(R.id.commentTextView)
        val shareImageView by bindHolder<ImageView>(R.id.shareImageView)
        val timeTextView by bindHolder<LCTextView>(R.id.timeTextView)
        val deleteTextView by bindHolder<LCTextView>(R.id.deleteTextView)
        val multiImageView by bindHolder<MultiImageLayout>(R.id.multiImageView)
        val noteImageView by bindHolder<ImageView>(R.id.noteImageView)
        val noteImageViewLayout by bindHolder<RatioLayout>(R.id.noteImageViewLayout)
        val debugTextView by bindHolder<LCTextView>(R.id.debugTextView)
        val followView by bindHolder<LCTextView>(R.id.followView)
        val toolbar by bindHolder<View>(R.id.toolbarLayout)
        val commentLayout by bindHolder<ViewGroup>(R.id.commentLayout)

        /**
         * Runs once per created view. The name and avatar sizes are scaled by
         * LCConfigRegistry.getScale(); for example, a scale of 1.2 makes the avatar 43.2dp square
         * and the name 21.6dp tall. The name is capped at half the screen width.
         */
        override fun bindView(itemView: View) {
            super.bindView(itemView)

            nameTextView.layoutParams.height = DimensionUtil.dp(18.toFloat() * LCConfigRegistry.getScale())
            nameTextView.maxWidth = screenWidth / 2
            userImageView.layoutParams.height = DimensionUtil.dp(36.toFloat() * LCConfigRegistry.getScale())
            userImageView.layoutParams.width = DimensionUtil.dp(36.toFloat() * LCConfigRegistry.getScale())
        }

        /**
         * Sets the name, recipe and note text colors and the rounded comment background for dark
         * or light mode. It also recolors every TextView already in commentLayout, so it has to
         * run after initCommentLayout.
         */
        fun applyTheme() {
            if (DarkModelUtil.isDarkModeEnabled()) {
                nameTextView.setTextColor(Color.WHITE)
                recipeTextView.setTextColor(Color.WHITE)
                noteTextView.setTextColor(Color.WHITE)
                commentLayout.setRoundedBackground(AOSPUtils.getColorRes(2131099709), DimensionUtil.dp2px(5))
                for (i in 0 until commentLayout.childCount) {
                    (commentLayout.getChildAt(i) as? TextView)?.setTextColor(parseColorSafely("#ffffff"))
                }
            } else {
                nameTextView.setTextColor(LCConstants.getColorTextPrimary())
                recipeTextView.setTextColor(LCConstants.getColorTextPrimary())
                noteTextView.setTextColor(LCConstants.getColorTextPrimary())
                commentLayout.setRoundedBackground(parseColorSafely("#f3f3f3"), DimensionUtil.dp2px(5))
                for (i in 0 until commentLayout.childCount) {
                    (commentLayout.getChildAt(i) as? TextView)?.setTextColor(parseColorSafely("#171717"))
                }
            }
        }
    }
}
