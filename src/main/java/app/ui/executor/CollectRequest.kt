/*
 * Renders one note card in an Epoxy list from a NoteModel: author, optional photo, recipe title,
 * time, comment and like counts, follow and delete controls, and expandable text. A full bind runs
 * bindContent, initDigg and bindText in turn. A rebind against a previous CheckListItem redraws
 * the content every time, but redoes the like icon and the text only when their fields changed, so
 * the like animation can only play on that path. Click handlers come in as attributes and are
 * wired onto the holder's views, and unbind detaches them and stops any running animation before
 * the views are reused.
 */
package app.ui.executor

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ui.image.ImageLoader
import app.ui.user.UserManager
import app.analytics.event.ScreenUtils
import app.ui.view.clicks
import app.ui.view.dipToPx
import app.ui.view.dp
import app.ui.view.formatCount
import app.ui.view.holder.KotlinHolder
import app.ui.view.holder.bind
import app.ui.view.setMargin
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyAttribute.Option.DoNotHash
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.lottie.LottieAnimationView
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.ui.base.BaseModelWithHolder
import com.selrolix.dalsaren.ui.infrastructure.SpringTextView
import com.selrolix.dalsaren.ui.recipe.note.NoteModel

@EpoxyModelClass
abstract class CollectRequest : BaseModelWithHolder<CollectRequest.QqShareItem>() {
    /**
     * Hashed by Epoxy, so a change in this model's equality is what marks the row as changed and
     * triggers a rebind.
     */
    @EpoxyAttribute lateinit var model: NoteModel

    /**
     * DoNotHash keeps every callback out of the model's hash, so passing a new listener instance
     * alone does not count as a change.
     */
    @EpoxyAttribute(DoNotHash) lateinit var onClickAvatar: View.OnClickListener
    @EpoxyAttribute(DoNotHash) lateinit var onClickComment: View.OnClickListener
    @EpoxyAttribute(DoNotHash) lateinit var onDeleteNote: View.OnClickListener
    @EpoxyAttribute(DoNotHash) lateinit var diggListener: View.OnClickListener
    @EpoxyAttribute(DoNotHash) lateinit var onFollow: View.OnClickListener
    @EpoxyAttribute(DoNotHash) lateinit var onClickRecipe: View.OnClickListener
    @EpoxyAttribute(DoNotHash) lateinit var onClickShare: View.OnClickListener
    @EpoxyAttribute(DoNotHash) lateinit var expandListener: SpringTextView.OnCheckListener
    /**
     * Called from the photo's click stream set up in bindContent rather than through a View
     * listener.
     */
    @EpoxyAttribute(DoNotHash) lateinit var onClickPic: () -> Unit

    @SuppressLint("CheckResult")
    private fun bindContent(holder: QqShareItem) = with(holder) {
        ImageLoader.get().loadImage(model.userImage, userImageView)

        nameTextView.text = model.userName

        // Each call to bindContent subscribes to the photo clicks again.
        noteImageView.clicks().subscribe {
            onClickPic()
        }
        (holder.noteImageView.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            // With no photo the view keeps its slot in the layout but gets zero height and
            // margins, so the content below moves up.
            if (model.noteImage.isEmpty()) {
                it.height = 0
                it.setMargins(0, 0, 0, 0)
                noteImageView.visibility = View.INVISIBLE
            } else {
                val margin = dp(12)
                it.setMargins(0, margin, 0, 0)

                // Width is the screen width less dp(48). Height divides that width by
                // noteImageWhScale, so a width of 936 with a scale of 1.5 yields 624, and toInt
                // drops any fraction.
                val layoutParamsConstraint: Float = (ScreenUtils.getScreenWidth(LCApp.appContext) - dp(48)).toFloat()
                it.height = (layoutParamsConstraint / model.noteImageWhScale).toInt()
                noteImageView.visibility = View.VISIBLE

                ImageLoader.get().loadImage(model.noteImage, noteImageView)
            }
        }

        recipeTextView.text = model.recipeName

        timeTextView.text = model.createTime

        shareImageView.setOnClickListener(onClickShare)

        recipeTextView.setOnClickListener(onClickRecipe)

        userImageView.setOnClickListener(onClickAvatar)

        nameTextView.setOnClickListener(onClickAvatar)

        // Delete shows only on the current user's own note, and the follow button below uses the
        // opposite test, so the two are never visible together.
        deleteTextView.visibility = if (UserManager.isCurrentUser(model.userId)) View.VISIBLE else View.GONE
        deleteTextView.setOnClickListener(onDeleteNote)

        bindComments(holder)

        followButton.visibility = if (UserManager.isCurrentUser(model.userId)) View.GONE else View.VISIBLE
        followButton.setOnClickListener(onFollow)
        // Both text and background are set on every bind because a recycled view may still show
        // the other follow state.
        if (model.followed) {
            followButton.text = followButton.context.getString(R.string.qrcode_followed)
            followButton.background = ContextCompat.getDrawable(followButton.context, R.drawable.bg_qrcode_followed)
        } else {
            followButton.text = followButton.context.getString(R.string.qrcode_follow)
            followButton.background = ContextCompat.getDrawable(followButton.context, R.drawable.bg_qrcode_follow)
        }
    }

    private fun bindText(holder: QqShareItem) = with(holder) {
        // Empty text shrinks the view to zero height instead of hiding it.
        noteTextView.layoutParams.height = if (model.text.isNotEmpty()) ViewGroup.LayoutParams.WRAP_CONTENT else 0
        noteTextView.apply {
            setTextColor(Color.parseColor("#171717"))
            setTextSize(14f)

            // 展开收起
            setCheckTextColor(Color.parseColor("#A8A8A8"))
            setCheckTextSize(14f)

            text = model.text

            setOnCheckListener(expandListener)
            // Collapse is turned off and a tap calls expand, so the user can open the text here
            // but not close it.
            setEnableCollapse(false)
            setOnClickListener {
                expand()
            }
        }

        // The saved isNoteExpand flag is applied after the text is set, so a recycled view shows
        // this note's state and not the previous note's.
        if (model.isNoteExpand) {
            noteTextView.expand()
        } else {
            noteTextView.collapse()
        }
    }

    private fun bindComments(holder: QqShareItem) = with(holder) {
        commentTextView.text = formatCount(model.comments)

        commentImageView.setOnClickListener(onClickComment)
        commentTextView.setOnClickListener(onClickComment)
    }

    override fun bind(holder: QqShareItem) {
        super.bind(holder)

        bindContent(holder)
        initDigg(holder)
        bindText(holder)
    }

    override fun bind(holder: QqShareItem, previouslyBoundModel: EpoxyModel<*>) {
        // Only a previous CheckListItem gets an incremental update; for any other previous model
        // nothing is rebound here.
        if (previouslyBoundModel is CheckListItem) {
            bindContent(holder)

            val data = previouslyBoundModel.model()
            // The like icon is redrawn only when the digg flag changed, and then with animate set
            // to true so a newly liked note can play the thumb-up animation.
            if (data.digg != model.digg) {
                initDigg(holder, true)
            }

            // Text is rebound only when its content or expand state differs, so unrelated updates
            // do not reset the expand layout.
            if (data.isNoteExpand == model.isNoteExpand && data.text == model.text) {
                // do nothing
            } else {
                bindText(holder)
            }
        }
    }

    private fun initDigg(
            holder: QqShareItem,
            animate: Boolean = false
    ) = with(holder) {
        diggAnimationView.run {
            if (model.digg) {
                // The Lottie animation needs both the model's performDiggAnim flag and the animate
                // argument; a full bind passes false and so shows the static selected icon.
                if (model.performDiggAnim && animate) {
                    setAnimation("anim_thumb_up.json")
                    playAnimation()
                } else {
                    setImageResource(R.drawable.ic_digg_selected)
                }
            } else {
                setImageResource(R.drawable.ic_digg_normal)
            }

            setOnClickListener(diggListener)
            diggTextView.setOnClickListener(diggListener)

            setMargin(this, dipToPx(10, context).toInt())

            diggTextView.text = formatCount(model.diggs)
        }
    }

    /**
     * Holds the card's views, each looked up in the item view by its id through the bind delegate.
     */
    class QqShareItem : KotlinHolder() {
        val userImageView: ImageView by bind(R.id.user_img)
        val nameTextView: TextView by bind(R.id.name)
        val noteImageView: ImageView by bind(R.id.recipe_img)
        val recipeTextView: TextView by bind(R.id.recipe_title)
        val noteTextView: SpringTextView by bind(R.id.note_content)
        val diggTextView: TextView by bind(R.id.diggs)
        val diggAnimationView: LottieAnimationView by bind(R.id.digg)
        val commentImageView: ImageView by bind(R.id.comment_img)
        val commentTextView: TextView by bind(R.id.comment)
        val shareImageView: ImageView by bind(R.id.share_img)
        val timeTextView: TextView by bind(R.id.begin)
        val deleteTextView: TextView by bind(R.id.delete)
        val followButton: TextView by bind(R.id.btn_btnfollow)
        override fun bindView(itemView: View) {
            super.bindView(itemView)
        }
    }

    override fun unbind(holder: QqShareItem) = with(holder) {
        super.unbind(holder)

        // Clearing listeners keeps a recycled view from invoking this model's callbacks after it
        // is bound to another row.
        noteTextView.setOnClickListener(null)

        // Stops a thumb-up animation that is still playing so it does not continue on the view
        // after reuse.
        diggAnimationView.cancelAnimation()

        commentImageView.setOnClickListener(null)
        shareImageView.setOnClickListener(null)

        userImageView.setOnClickListener(null)

        recipeTextView.setOnClickListener(null)

        deleteTextView.setOnClickListener(null)

        followButton.setOnClickListener(null)

        diggTextView.setOnClickListener(null)
        commentTextView.setOnClickListener(null)

        // After unbind, image clicks no longer reach the caller's callback.
        noteImageView.setOnClickListener(null)
    }

    companion object
}
