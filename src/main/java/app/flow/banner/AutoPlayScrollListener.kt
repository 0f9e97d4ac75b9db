package app.flow.banner

import app.analytics.event.EventTracker
import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.base.epoxy.KModel
import app.base.epoxy.KotlinModel
import app.image.ImageLoader
import app.util.asThousandFormat
import app.util.clickEvents
import app.util.dipToPx
import app.util.epoxy.KotlinHolder
import app.util.setPadding
import com.airbnb.lottie.LottieAnimationView
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.ui.infrastructure.SpringTextView
import com.selrolix.dalsaren.ui.main.flow.FlowFeed
import com.selrolix.dalsaren.ui.recipe.note.NoteActivity
import com.selrolix.dalsaren.ui.recipe.note.NoteFragment

/**
 * Epoxy model that binds one feed note into a FlowNoteHolder: the author's avatar and name, the
 * note image, the digg (like) animation and count, and the collapsible note text. The three
 * lateinit fields must be assigned before any bind, or the first read throws
 * UninitializedPropertyAccessException.
 */
abstract class AutoPlayScrollListener : KotlinModel<AutoPlayScrollListener.FlowNoteHolder>() {
    lateinit var noteModel: FlowFeed.Note
    lateinit var diggListener: View.OnClickListener
    lateinit var onNoteTextExpandListener: SpringTextView.OnCheckListener

    /**
     * Clears every plain click listener and the check listener, then resets the text view, so a
     * recycled holder does not keep callbacks that read this model's note.
     */
    override fun unbind(holder: FlowNoteHolder) {
        holder.noteTextView.setOnCheckListener(null)
        holder.noteTextView.setOnClickListener(null)

        holder.diggImageView.setOnClickListener(null)
        holder.noteTextView.reset()
        holder.noteRootView.setOnClickListener(null)
        holder.userAvatar.setOnClickListener(null)
    }

    private fun startNoteActivity(holder: FlowNoteHolder) {
        // The Activity is started from the item view's context, while the intent is built from the
        // root view's context.
        holder.itemView.context.startActivity(NoteActivity.createIntent(
            holder.noteRootView.context, NoteFragment.NoteFragmentArgs(
                recipeId = noteModel.recipeId,
                noteId = noteModel.noteId,
                recipeImageUrl = noteModel.recipeImageUrl
            )
        ))
        // The tracking event is sent only through this path, so avatar taps are not tracked.
        EventTracker.trackShowNoteList("home_feed")
    }

    /**
     * The subscription returned by clickEvents() is not kept, which is why the CheckResult lint
     * warning is suppressed.
     */
    @SuppressLint("CheckResult")
    private fun bindUserAndNote(holder: FlowNoteHolder) {
        ImageLoader.get().load(noteModel.userImageUrl, holder.userAvatar)
        holder.userName.text = noteModel.userName
        ImageLoader.get().load(noteModel.noteImageUrl, holder.noteImageView)

        // Opens the same note screen with the same arguments as startNoteActivity, but without
        // sending the tracking event.
        holder.userAvatar.setOnClickListener { view ->
            view.context.startActivity(NoteActivity.createIntent(
                view.context, NoteFragment.NoteFragmentArgs(
                    recipeId = noteModel.recipeId,
                    noteId = noteModel.noteId,
                    recipeImageUrl = noteModel.recipeImageUrl
                )
            ))
        }

        holder.noteRootView.clickEvents().subscribe {
            startNoteActivity(holder)
        }
    }

    @SuppressLint("CheckResult")
    private fun bindNoteText(holder: FlowNoteHolder) {
        holder.noteTextView.isEnableCollapse = false
        holder.noteTextView.isEnableAnim = true

        holder.noteTextView.setOnCheckListener(onNoteTextExpandListener)
        holder.noteTextView.setCheckTextColor(Color.parseColor("#A8A8A8"))
        holder.noteTextView.setCheckTextSize(14f)
        holder.noteTextView.setTextSize(14f)
        holder.noteTextView.setTextColor(Color.parseColor("#171717"))
        holder.noteTextView.text = noteModel.noteText

        // Applies the expansion state stored on the model, so a recycled or rebound view shows the
        // note as the model last recorded it.
        if (noteModel.isExpand) {
            holder.noteTextView.expand()
        } else {
            holder.noteTextView.collapse()
        }

        // When the text can expand, a tap is forwarded to the root view's performClick, which runs
        // the root click handling set in bindUserAndNote. Otherwise the text subscribes to its own
        // clicks and opens the note directly.
        if (holder.noteTextView.isExpandable()) {
            holder.noteTextView.setOnClickListener {
                holder.noteRootView.performClick()
            }
        } else {
            holder.noteTextView.clickEvents()
                .subscribe {
                    startNoteActivity(holder)
                }
        }
    }

    /**
     * Returns noteModel so the partial bind can compare old and new state. It throws if noteModel
     * was never set.
     */
    fun getBoundNote(): FlowFeed.Note {
        return noteModel
    }

    /**
     * The full bind never animates the digg icon, because initDigg is called here with animate
     * left false.
     */
    override fun bind(holder: FlowNoteHolder) {
        bindUserAndNote(holder)
        initDigg(holder)
        bindNoteText(holder)
    }

    // Rebinds only the parts whose state differs from the previously bound model
    override fun bind(
        holder: FlowNoteHolder,
        previouslyBoundModel: KModel<*>
    ) {
        // If the previous model is not a FlowNoteCompanionModel, nothing is rebound and the holder
        // keeps its current contents.
        if (previouslyBoundModel !is FlowNoteCompanionModel) {
            return
        }
        val oldModel = previouslyBoundModel.getBoundNote()
        // The user and image are always rebound. Digg and text are redrawn only when their flags
        // changed. For example, when digged goes from false to true and performDiggAnim is true,
        // the thumb animation plays. If performDiggAnim is false, the icon jumps to progress 1.
        bindUserAndNote(holder)

        if (oldModel.digged != noteModel.digged) {
            initDigg(holder, true)
        }
        if (oldModel.isExpand != noteModel.isExpand) {
            bindNoteText(holder)
        }
    }

    /**
     * Without animation, progress 1 shows the liked end frame and progress 0 shows the unliked
     * start frame.
     */
    private fun initDigg(holder: FlowNoteHolder, animate: Boolean = false) {
        holder.diggImageView.setAnimation("anim_thumb_up.json")
        if (noteModel.digged) {
            if (noteModel.performDiggAnim && animate) {
                holder.diggImageView.playAnimation()
            } else {
                holder.diggImageView.progress = 1f
            }
        } else {
            holder.diggImageView.progress = 0f
        }

        holder.diggImageView.setOnClickListener(diggListener)

        // Sets a 10 dip padding, converted to pixels for the current display density.
        holder.diggImageView.setPadding(dipToPx(10, holder.diggImageView.context).toInt())
        holder.diggTextView.text = noteModel.diggs.asThousandFormat()
    }

    class FlowNoteHolder: KotlinHolder() {
        lateinit var userAvatar: ImageView
        lateinit var userName: TextView
        lateinit var diggTextView: TextView
        lateinit var diggImageView: LottieAnimationView
        lateinit var noteTextView: SpringTextView
        lateinit var noteImageView: ImageView
        lateinit var noteRootView: View

        /**
         * Each view is looked up once, here. Reading any holder field before bindView runs throws.
         */
        override fun bindView(itemView: View) {
            super.bindView(itemView)
            userAvatar = itemView.findViewById(R.id.view_home_flow_note_avatarImageView)
            userName = itemView.findViewById(R.id.view_home_flow_note_avatarNameTextView)
            diggTextView = itemView.findViewById(R.id.view_home_flow_note_diggTextView)
            diggImageView = itemView.findViewById(R.id.view_home_flow_note_diggImageView)
            noteTextView = itemView.findViewById(R.id.view_home_flow_note_noteTextView)
            noteImageView = itemView.findViewById(R.id.view_home_flow_note_imageView)
            noteRootView = itemView.findViewById(R.id.view_home_flow_note_root)
        }
    }

    companion object
}
