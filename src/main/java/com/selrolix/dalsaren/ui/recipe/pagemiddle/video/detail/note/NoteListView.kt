/*
 * Shows a horizontally scrolling strip of recipe notes, built by an Epoxy controller from a shared
 * list. Each note card can open the note screen, open the author's profile, or toggle a like. The
 * notes list is the single state: setNotes replaces it and requests a model build, and the like
 * handler rewrites it in place before rebuilding, so cards follow the list contents. The
 * constructor sets the background, a horizontal layout, an overscroll bounce that reports a bounce
 * back at the end through onBounceBack, and an item decoration that spaces cards by their
 * position.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.note

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.draberia.dalsaren.common.core.BaseEpoxyController
import com.draberia.dalsaren.common.ktx.ui.createOnClickListener
import com.draberia.dalsaren.common.ui.LCRecyclerView
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.io.repositories.RecipeMetaRepository
import com.selrolix.dalsaren.model.recipe.DraroDor
import com.selrolix.dalsaren.ui.main.profile.activity.ProfileActivity
import com.selrolix.dalsaren.ui.recipe.anew.activity.NoteActivity
import com.selrolix.dalsaren.ui.recipe.anew.fragment.NoteFragment
import com.selrolix.dalsaren.ui.user.checkLogin
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.lcactionbar.R
import java.util.concurrent.CopyOnWriteArrayList
import me.everything.android.ui.overscroll.HorizontalOverScrollBounceEffectDecorator
import me.everything.android.ui.overscroll.IOverScrollState
import me.everything.android.ui.overscroll.adapters.RecyclerViewOverScrollDecorAdapter

class NoteListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    def: Int = 0
) : LCRecyclerView(context, attrs, def) {

    /**
     * Copy-on-write list, so each forEach during a model build iterates a snapshot of the contents
     * taken when it starts.
     */
    private val notes: CopyOnWriteArrayList<DraroDor> = CopyOnWriteArrayList<DraroDor>()

    /**
     * Invoked 100 ms after the strip bounces back from being dragged past its end.
     */
    var onBounceBack: () -> Unit = {}

    /**
     * Created on first use in init. Each build adds one card per note in list order, keyed by note
     * id, and then the optional load-more footer.
     */
    private val epoxyController by lazy(LazyThreadSafetyMode.NONE) { BaseEpoxyController {
        notes.forEach { note ->
            add(
                NoteItemView_()
                    .id(note.id.toLong())
                    .setModel(NoteListItemModel(note, note.diggedByReqUser))
                    .setOnClickItem(createOnClickListener {
                        context.startActivity(
                            NoteActivity.newIntent(
                                context, NoteFragment.NoteFragmentArgs(
                                    0,
                                    recipeId = note.recipeId.toString(),
                                    currentNoteId = note.id.toString()
                                )
                            )
                        )
                        TrackUtil.trackShowNoteList("recipe_detail")
                    })
                    .setOnClickUser(createOnClickListener {
                        val intent = Intent(context, ProfileActivity::class.java)
                        intent.putExtra("id", note.user?.id ?: "")
                        context.startActivity(intent)
                    })
                    .setOnClickDigg(createOnClickListener {
                        // Returns with no change to the list when checkLogin reports false.
                        if (!checkLogin()) return@createOnClickListener
                        // Builds a new list in which only the note with the clicked id is replaced
                        // by a copy with its like state flipped. For example, an unliked note with
                        // nDiggs 3 becomes liked with 4, and a liked note with 4 becomes unliked
                        // with 3. The request is started with subscribe() and its result is not
                        // read, so the count changes locally at once.
                        val newNotes = notes.map { newNote ->
                            if (note.id == newNote.id) {
                                val newDigged = !note.diggedByReqUser
                                if (newDigged) {
                                    RecipeMetaRepository.getInstance()
                                        .observeLikeNote(note.id.toString())?.subscribe()
                                } else {
                                    RecipeMetaRepository.getInstance()
                                        .observeSimpleAction(note.id.toString())?.subscribe()
                                }
                                // The count comes from the captured note, which is the model state
                                // as of the last build.
                                val nDiggs = note.nDiggs
                                newNote.copy(
                                    diggedByReqUser = newDigged,
                                    nDiggs = if (newDigged) nDiggs + 1 else nDiggs - 1
                                )
                            } else newNote
                        }
                        // Tracks only when this click turns a like on.
                        if (!note.diggedByReqUser) {
                            TrackUtil.trackDiggNote(note.id.toString(), "recipe_detail")
                        }
                        // Clear then addAll swaps the contents in place, and requestModelBuild
                        // redraws the cards from the updated list.
                        notes.clear()
                        notes.addAll(newNotes)
                        requestModelBuild()
                    })
            )
        }

        if (hasMoreNotes) {
            add(NoteLoadMoreView_().apply {
                // The id includes notes.size, so the footer gets a new id whenever the note count
                // changes.
                id("NoteListView_loadmore" + notes.size)
                setText("")
            })
        }
    } }

    init {
        if (DarkModelUtil.isDarkMode()) {
            setBackgroundColor(getColor(R.color.colorPrimary))
        } else {
            setBackgroundColor(Color.WHITE)
        }
        shouldShareViewPool = false
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        HorizontalOverScrollBounceEffectDecorator(object : RecyclerViewOverScrollDecorAdapter(this@NoteListView) {
            // With no further notes to load, the end never counts as reached, so no bounce happens
            // at the right edge.
            override fun isInAbsoluteEnd(): Boolean {
                return if (!hasMoreNotes) false else super.isInAbsoluteEnd()
            }

            // The start never counts as reached, so dragging past the left edge never bounces.
            override fun isInAbsoluteStart(): Boolean {
                return false
            }
        }).setOverScrollStateListener { _, oldState, newState ->
            // bounce back (3) right after dragging past the end side (2)
            if (newState == IOverScrollState.STATE_BOUNCE_BACK && oldState == IOverScrollState.STATE_DRAG_END_SIDE) {
                // Reads the callback when the bounce begins, so the posted call runs that handler
                // even if onBounceBack is replaced during the 100 ms delay.
                val bounceBack = onBounceBack
                postDelayed({ bounceBack() }, 100L)
            }
        }
        // Setting the controller comes before the cast below, which looks up the adapter. The
        // decoration is added only when the adapter is an EpoxyControllerAdapter.
        setController(epoxyController)
        (adapter as? EpoxyControllerAdapter)?.let { epoxyAdapter ->
            addItemDecoration(object : RecyclerView.ItemDecoration() {

                override fun getItemOffsets(
                    outRect: Rect,
                    targetView: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val childAdapterPosition = parent.getChildAdapterPosition(targetView)
                    if (childAdapterPosition == NO_POSITION) {
                        return
                    }
                    // Models are looked up by adapter position. An empty model list, or a layout
                    // with no items, leaves the offsets unset.
                    val models = epoxyAdapter.copyOfModels
                    if (models.isEmpty()) return
                    val model = models[childAdapterPosition]

                    val itemCount = parent.layoutManager?.itemCount ?: 0
                    if (itemCount == 0) return

                    // Only note cards get offsets, and the load-more footer keeps zero margins.
                    // For example, with three notes and nothing more to load, positions 0, 1 and 2
                    // get left/right 24/5, 5/5 and 5/24 dp, which leaves 10 dp between cards.
                    if (model is NoteItemView_) {
                        when (childAdapterPosition) {
                            0 -> {
                                // With a single note, position 0 is also the last, so this branch
                                // sets both edges: 24 dp left, and right as the last note below.
                                if (notes.size == 1) {
                                    outRect.left = DimensionUtil.dpToPxInt(24)
                                    outRect.right = DimensionUtil.dpToPxInt(if (hasMoreNotes) 10 else 24)
                                } else {
                                    outRect.left = DimensionUtil.dpToPxInt(24)
                                    outRect.right = DimensionUtil.dpToPxInt(5)
                                }
                            }
                            (notes.size - 1) -> {
                                // The last note keeps a wide 24 dp outer edge only when no footer
                                // follows it. Otherwise it leaves 10 dp before the footer.
                                if (!hasMoreNotes) {
                                    outRect.left = DimensionUtil.dpToPxInt(5)
                                    outRect.right = DimensionUtil.dpToPxInt(24)
                                } else {
                                    outRect.left = DimensionUtil.dpToPxInt(5)
                                    outRect.right = DimensionUtil.dpToPxInt(10)
                                }
                            }
                            else -> {
                                outRect.left = DimensionUtil.dpToPxInt(5)
                                outRect.right = DimensionUtil.dpToPxInt(5)
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Replaces the whole list with the given notes and requests a rebuild. Cards, footer and
     * spacing are then recomputed from the new contents.
     */
    fun setNotes(notes: List<DraroDor>, position: Int) {
        this.notes.clear()
        this.notes.addAll(notes)
        epoxyController.requestModelBuild()
    }

    /**
     * Decides whether the footer is added, whether the end can bounce, and which trailing margin
     * the last card gets.
     */
    private val hasMoreNotes: Boolean
        get() = false

    companion object
}
