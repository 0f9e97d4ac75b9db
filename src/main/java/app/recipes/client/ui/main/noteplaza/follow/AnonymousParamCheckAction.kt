/*
 * Renders one note card in an Epoxy list, filling author, picture, recipe link, like, comment,
 * share and delete controls from the FollowModel attribute and the click callbacks the list
 * controller supplies. A full bind runs bindContent, then initDigg, then bindText. When the
 * previous model is a DateHeaderItem, only content is rebound, plus either a like refresh with
 * possible animation or just the listeners and count, plus the text only if it changed. unbind
 * clears the listeners and stops any running like animation, so a recycled Factory holder keeps no
 * callbacks from an earlier note.
 */
package app.recipes.client.ui.main.noteplaza.follow

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.recipes.client.data.account.AccountManager
import app.recipes.client.device.getScreenWidth
import app.recipes.client.media.image.loader.ImageLoader
import app.base2.UiUtils
import app.recipes.client.util.dipToPx
import app.recipes.client.util.dp
import app.recipes.client.util.epoxy.KotlinEpoxyHolder
import app.recipes.client.util.epoxy.bind
import app.recipes.client.util.formatCount
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.lottie.LottieAnimationView
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.ui.base.BaseModelWithHolder
import com.selrolix.dalsaren.ui.infrastructure.SpringTextView
import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowModel

@EpoxyModelClass(layout = R.layout.item_note_card)
abstract class AnonymousParamCheckAction : BaseModelWithHolder<AnonymousParamCheckAction.Factory>() {
    @EpoxyAttribute
    lateinit var model: FollowModel

    @EpoxyAttribute
    lateinit var diggListener: View.OnClickListener

    @EpoxyAttribute
    lateinit var onClickPic: () -> Unit

    @EpoxyAttribute
    lateinit var expandListener: SpringTextView.OnCheckListener

    @EpoxyAttribute
    lateinit var onClickComment: View.OnClickListener

    @EpoxyAttribute
    lateinit var onClickShare: View.OnClickListener

    @EpoxyAttribute
    lateinit var onClickAvatar: View.OnClickListener

    @EpoxyAttribute
    lateinit var onClickRecipe: View.OnClickListener

    @EpoxyAttribute
    lateinit var onDeleteNote: View.OnClickListener

    /**
     * Clears every listener the bind methods set, so a recycled row never fires callbacks for a
     * note it no longer shows.
     */
    override fun unbind(holder: Factory) {
        super.unbind(holder)

        holder.noteTextView.setOnClickListener(null)
        // A like animation started by a partial bind could still be running when the row is
        // recycled, so it is cancelled here.
        holder.diggAnimationView.cancelAnimation()
        holder.commentImageView.setOnClickListener(null)
        holder.shareImageView.setOnClickListener(null)
        holder.userImageView.setOnClickListener(null)
        holder.recipeTextView.setOnClickListener(null)
        holder.deleteTextView.setOnClickListener(null)
        holder.diggTextView.setOnClickListener(null)
        holder.commentTextView.setOnClickListener(null)

        // The picture click listener is cleared here too; bind sets it again.
        holder.noteImageView.setOnClickListener(null)
    }

    /**
     * Binds every part of the card except the like state and note text, and ends by binding
     * comments; the partial bind reuses it each time.
     */
    fun bindContent(holder: Factory) {
        UiUtils.setSize(holder.commentImageView, dp(10))
        ImageLoader.get().load(model.userImage,holder.userImageView)

        holder.nameTextView.text = model.userName

        val imageView = holder.noteImageView
        UiUtils.with(imageView).into { onClickPic() }

        // If the picture's layout params are not ConstraintLayout params, its size, visibility and
        // image are left unchanged.
        val layoutParams = (imageView.layoutParams as? ConstraintLayout.LayoutParams)
        layoutParams?.let {
            if (model.noteImage.isEmpty()) {
                // A zero height and zero margins keep a card with no picture from reserving
                // vertical space; INVISIBLE keeps the view in the layout.
                it.height = 0
                it.setMargins(0, 0, 0, 0)
                imageView.visibility = View.INVISIBLE
            } else {
                it.setMargins(0, dp(12), 0, 0)
                // The height follows the stored width-to-height ratio. For example, a 1080px
                // screen where dp(48) is 144px gives 936px of width, and a ratio of 1.5 makes the
                // picture 624px tall.
                val width = getScreenWidth(LCApp.appContext) - dp(48)
                it.height = (width / model.noteImageWhScale).toInt()
                imageView.visibility = View.VISIBLE

                ImageLoader.get().load(model.noteImage,imageView)
            }

        }

        holder.recipeTextView.text = model.recipeName
        holder.timeTextView.text = model.createTime
        holder.shareImageView.setOnClickListener(onClickShare)
        holder.recipeTextView.setOnClickListener(onClickRecipe)
        holder.userImageView.setOnClickListener(onClickAvatar)
        // The delete action is shown only on notes whose author is the signed-in account.
        holder.deleteTextView.visibility =
            if (AccountManager.isCurrentUser(model.userId)) View.VISIBLE else View.GONE
        holder.deleteTextView.setOnClickListener(onDeleteNote)

        bindComments(holder)
    }

    fun bindText(holder: Factory) {
        val textView = holder.noteTextView
        val layoutParams = textView.layoutParams
        // Empty text collapses the view to zero height, so no blank line is left in the card.
        layoutParams.height = if (model.text.isNotEmpty()) ViewGroup.LayoutParams.WRAP_CONTENT
        else 0

        textView.setTextColor(Color.parseColor("#171717"))
        textView.textSize = 14f
        textView.setCheckTextColor(Color.parseColor("#A8A8A8"))
        textView.setCheckTextSize(14f)
        textView.text = model.text
        textView.setOnCheckListener(expandListener)
        textView.setEnableCollapse(false)
        textView.setOnClickListener(StateCollector(textView))

        // The expanded or collapsed state comes from the model rather than the view, so a recycled
        // view takes the state of the note it now shows.
        if (model.isNoteExpand) {
            textView.expand()
        } else {
            textView.collapse()
        }
    }

    fun bindComments(holder: Factory) {
        holder.commentTextView.text = model.comments.formatCount()
        holder.commentImageView.setOnClickListener(onClickComment)
        holder.commentTextView.setOnClickListener(onClickComment)
    }


    override fun bind(holder: Factory) {
        super.bind(holder)

        bindContent(holder)
        initDigg(holder)
        bindText(holder)
    }

    /**
     * The previous model's like flag is compared with the new one, so the like animation plays
     * only for a real change and not on every rebind.
     */
    override fun bind(holder: Factory, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel is DateHeaderItem) {
            bindContent(holder)

            val model = previouslyBoundModel.model()
            if (model.digg != this.model.digg) {
                initDigg(holder, true)
            } else {
                // The like state is unchanged, so the icon stays as it is and only the listeners
                // and count are refreshed.
                holder.diggAnimationView.setOnClickListener(diggListener)
                holder.diggTextView.setOnClickListener(diggListener)
                holder.diggTextView.text = this.model.diggs.formatCount()
            }
            // The note text is only rebound when its content or expand state changed.
            if (model.isNoteExpand != this.model.isNoteExpand || model.text != this.model.text) {
                bindText(holder)
            }
        }
    }

    /**
     * Picks one of three like visuals: the animation when liked and both performAnim and
     * model.performDiggAnim are true, the filled icon when liked otherwise, and the plain icon
     * when not liked. For example, a change from unliked to liked with performDiggAnim set plays
     * the animation, while liked to unliked shows the plain icon.
     */
    fun initDigg(holder: Factory, performAnim: Boolean = false) {
        val diggAnimationView = holder.diggAnimationView

        if (model.digg) {
            if (performAnim && model.performDiggAnim) {
                diggAnimationView.setAnimation("anim_thumb_up.json")
                diggAnimationView.playAnimation()
            } else {
                diggAnimationView.setImageResource(R.drawable.icon_mainpage_thumb_up)
            }
        } else {
            diggAnimationView.setImageResource(R.drawable.icon_mainpage_thumb_up_normal)
        }
        diggAnimationView.setOnClickListener(diggListener)
        holder.diggTextView.setOnClickListener(diggListener)

        // Sizing runs on every call, so it applies whichever visual was chosen above.
        UiUtils.setSize(diggAnimationView, dipToPx(10, diggAnimationView.context).toInt())
        holder.diggTextView.text = model.diggs.formatCount()
    }

    /**
     * Looks up each card view by id through the bind delegate; each binder method above reads the
     * views it needs from here.
     */
    class Factory : KotlinEpoxyHolder() {
        val userImageView: ImageView by bind(R.id.user_image_view)
        val nameTextView: TextView by bind(R.id.user_name)
        val noteImageView: ImageView by bind(R.id.note_image_view)
        val recipeTextView: TextView by bind(R.id.recipe_name)
        val noteTextView: SpringTextView by bind(R.id.note_text_view)

        val diggTextView: TextView by bind(R.id.text_digg)
        val diggAnimationView: LottieAnimationView by bind(R.id.dig_view)

        val commentImageView: ImageView by bind(R.id.comment_image_view)
        val commentTextView: TextView by bind(R.id.text_comment)

        val shareImageView: ImageView by bind(R.id.share_image_view)
        val timeTextView: TextView by bind(R.id.time)

        val deleteTextView: TextView by bind(R.id.text_delete)
    }

    companion object
}
