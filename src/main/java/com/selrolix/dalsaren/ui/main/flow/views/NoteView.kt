/*
 * Renders a feed note card as an Epoxy model. The holder looks up the card's views once. The full
 * bind fills the avatar, name, images, like state and note text, and the diffing bind refreshes
 * like and text state only when they differ from the previously bound note. Click and expand
 * listeners come in as attributes and are cleared in unbind, so a recycled holder keeps no
 * callbacks from an earlier note. Both bind paths call applyTheme last, so its text colors win
 * over the color bindNoteText sets.
 */
package com.selrolix.dalsaren.ui.main.flow.views

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.airbnb.lottie.LottieAnimationView
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.parseColorSafely
import com.draberia.dalsaren.common.util.screenWidth
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.ui.infrastructure.SpringTextView
import com.selrolix.dalsaren.ui.main.flow.FlowFeed
import com.selrolix.dalsaren.ui.main.profile.activity.ProfileActivity
import com.selrolix.dalsaren.util.ktx.setThumbIcon
import com.selrolix.dalsaren.util.ktx.setThumbUpAnim
import com.selrolix.lcactionbar.R

@EpoxyModelClass(layout = R.layout.item_recipe_note)
abstract class NoteView : EpoxyModelWithHolder<NoteView.Holder>() {

    @EpoxyAttribute
    @set:JvmName("assignOnClickItemListener") // NoteView_ has its own chained setOnClickItemListener
    lateinit var onClickItemListener: View.OnClickListener

    @EpoxyAttribute
    @set:JvmName("assignDiggListener") // NoteView_ has its own chained setDiggListener
    lateinit var diggListener: View.OnClickListener

    @EpoxyAttribute
    @set:JvmName("assignOnNoteTextExpandListener") // NoteView_ has its own chained setOnNoteTextExpandListener
    lateinit var onNoteTextExpandListener: SpringTextView.OnCheckListener

    /**
     * As an Epoxy attribute, this note takes part in the generated model's equality, which decides
     * when Epoxy rebinds the item.
     */
    @EpoxyAttribute
    lateinit var noteModel: FlowFeed.Note

    /**
     * Clears every listener and cancels the text animation, so a recycled view neither animates
     * nor fires callbacks for a note it no longer shows.
     */
    override fun unbind(holder: Holder) {
        holder.noteTextView.onCheckListener = null
        holder.noteTextView.setOnClickListener(null)
        holder.noteTextView.cancelAnim()
        holder.diggImageView.setOnClickListener(null)
        holder.noteRootView.setOnClickListener(null)
        holder.userAvatar.setOnClickListener(null)
    }

    override fun bind(holder: Holder) {
        bindUserInfo(holder)
        initDigg(holder)
        bindNoteText(holder)
        holder.applyTheme()
        // Enlarges the like button's tap area by 10dp in pixels, for example 30px at density 3.
        // Only the full bind calls this.
        AOSPUtils.expandTouchRect(holder.diggImageView, DimensionUtil.dpToPxInt(10))
    }

    // Partial rebind: only the digg state and note text are refreshed when they changed.
    override fun bind(
        holder: Holder,
        previouslyBoundModel: EpoxyModel<*>,
    ) {
        // If the previous model is not a NoteView_, the method returns without refreshing
        // anything.
        val previousModel = previouslyBoundModel as? NoteView_ ?: return
        // Despite its name, this holds the previously bound note, so the checks below compare the
        // old note with this model's note.
        val currentModel = previousModel.noteModel
        bindUserInfo(holder)
        // Only a changed like state calls initDigg with anim set to true. Otherwise only the
        // listener and the formatted count are refreshed.
        if (currentModel.digged != noteModel.digged) {
            initDigg(holder, true)
        } else {
            holder.diggImageView.setOnClickListener(diggListener)
            holder.diggTextView.text = DimensionUtil.formatCount(num = noteModel.diggs)
        }
        // Resets the text only when the expand state or the text changed.
        if (currentModel.isExpand != noteModel.isExpand || currentModel.noteText != noteModel.noteText) {
            bindNoteText(holder)
        }
        holder.applyTheme()
    }

    @SuppressLint("CheckResult")
    fun bindUserInfo(holder: Holder) {
        // Images and user info reload on every bind path, including the partial one.
        ImageLoader.instance.load(noteModel.userImageUrl, holder.userAvatar)
        holder.userName.text = noteModel.userName
        ImageLoader.instance.load(noteModel.noteImageUrl, holder.noteImageView)
        // The profile intent uses the userId of the model bound at the time of the click.
        holder.userAvatar.setOnClickListener {
            it.context.startActivity(
                ProfileActivity.createIntent(
                    it.context, noteModel.userId
                )
            )
        }

        holder.noteRootView.setOnClickListener(onClickItemListener)
        // Non-VIP users get resource id 0 instead of the VIP icon.
        AOSPUtils.setRightDrawable(
            holder.userName,
            if (noteModel.isUserVip) R.drawable.ic_vip_icon else 0
        )
    }

    @SuppressLint("CheckResult")
    fun bindNoteText(holder: Holder) {
        holder.noteTextView.isEnableCollapse = false
        holder.noteTextView.enableAnim = true
        holder.noteTextView.onCheckListener = onNoteTextExpandListener
        holder.noteTextView.setCheckTextColor(Color.parseColor("#A8A8A8"))
        holder.noteTextView.setCheckTextSize(14f)
        holder.noteTextView.setTextSize(14f)
        holder.noteTextView.setTextColor(Color.parseColor("#171717"))
        // The text is set before expand or collapse, so the chosen state applies to the new text.
        holder.noteTextView.text = noteModel.noteText
        if (noteModel.isExpand) {
            holder.noteTextView.expand()
        } else {
            holder.noteTextView.collapse()
        }
        // This is checked after expand or collapse runs. When expansion is still needed, a tap
        // expands the text; otherwise the tap goes to the item listener.
        if (holder.noteTextView.ifNeedExpand()) {
            holder.noteTextView.setOnClickListener {
                holder.noteTextView.expand()
            }
        } else {
            holder.noteTextView.setOnClickListener(onClickItemListener)
        }
    }

    /**
     * anim defaults to false, so the full bind shows the like state without animating. A note that
     * is not liked gets setThumbIcon(false).
     */
    fun initDigg(holder: Holder, anim: Boolean = false) {
        if (noteModel.digged) {
            holder.diggImageView.setThumbUpAnim(anim)
        } else {
            holder.diggImageView.setThumbIcon(false)
        }
        holder.diggImageView.setOnClickListener(diggListener)
        holder.diggTextView.text = DimensionUtil.formatCount(num = noteModel.diggs)
    }

    class Holder : BaseHolder() {
        lateinit var userAvatar: ImageView
        lateinit var userName: TextView
        lateinit var diggTextView: TextView
        lateinit var diggImageView: LottieAnimationView
        lateinit var noteTextView: SpringTextView
        lateinit var noteImageView: ImageView
        lateinit var noteRootView: View

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            userAvatar = itemView.findViewById(R.id.user_avatar)
            userName = itemView.findViewById(R.id.user_name)
            diggTextView = itemView.findViewById(R.id.digg_count_tv)
            diggImageView = itemView.findViewById(R.id.lottie_view)
            noteTextView = itemView.findViewById(R.id.note_text_view)
            noteImageView = itemView.findViewById(R.id.image_view)
            noteRootView = itemView.findViewById(R.id.note_root_view)
            // Caps the name at half the screen width, for example 540px on a 1080px screen.
            userName.maxWidth = screenWidth() / 2
        }

        /**
         * Dark mode draws a dark gray card with 10dp rounded corners and white text. Light mode
         * uses the day background drawable and dark text.
         */
        fun applyTheme() {
            if (DarkModelUtil.isDarkMode()) {
                noteRootView.setRoundedBackground(Color.rgb(41, 41, 41), DimensionUtil.dpToPxFloat(10))
                userName.setTextColor(Color.WHITE)
                noteTextView.setTextColor(Color.WHITE)
                diggTextView.setTextColor(Color.WHITE)
            } else {
                noteRootView.setBackgroundResource(R.drawable.bg_note_item_day)
                userName.setTextColor(parseColorSafely("#171717"))
                noteTextView.setTextColor(Color.parseColor("#171717"))
                diggTextView.setTextColor(AOSPUtils.getColor(R.color.secondaryTextColor))
            }
        }
    }
}
