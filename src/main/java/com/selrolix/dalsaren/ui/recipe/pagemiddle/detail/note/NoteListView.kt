/*
 * Shows a horizontal row of notes as Epoxy models, where tapping a note opens it, tapping its
 * author opens their profile, and a digg button toggles the user's digg. Notes go from updateNotes
 * into the shared noteList, and requestModelBuild then makes the lazy controller build one model
 * per entry. A digg click swaps noteList for an updated copy and rebuilds. ItemSpacingDecoration
 * reads the same noteList to choose the edge and inner gaps, so the list and the built models must
 * stay in step.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail.note

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draberia.dalsaren.common.core.BaseEpoxyController
import com.draberia.dalsaren.common.ui.LCRecyclerView
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.io.repositories.RecipeMetaRepository
import com.selrolix.dalsaren.model.recipe.DraroDor
import com.selrolix.dalsaren.ui.main.profile.activity.ProfileActivity
import com.selrolix.dalsaren.ui.recipe.anew.activity.NoteActivity
import com.selrolix.dalsaren.ui.recipe.anew.fragment.NoteFragment
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.LazyThreadSafetyMode
import unnamed.BounceCallback
import unnamed.BounceHelper
import unnamed.BounceListener
import unnamed.DimenUtils
import unnamed.EpoxyModelAdapter
import unnamed.LoginChecker
import unnamed.NoteItemModel_
import unnamed.NoteItemState
import unnamed.AnalyticsTracker
import unnamed.ThemeUtils
import unnamed.ViewClickUtils

class NoteListView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
    ) : LCRecyclerView(context, attrs, defStyle) {

    // A copy-on-write list means the forEach in the model build walks a snapshot, so a clear and
    // addAll during a build cannot throw a concurrent modification error. The spacing decoration
    // also reads this list.
    val noteList = CopyOnWriteArrayList<DraroDor>()
    var onBounceBack: () -> Unit = {}

    // The controller is created without locking when init first touches it in setController. It is
    // then used only through this view.
    private val epoxyController by lazy(LazyThreadSafetyMode.NONE) {
        BaseEpoxyController {
            // Each note becomes one model keyed by its id, which Epoxy uses to match items between
            // builds.
            noteList.forEach { notes ->
                NoteItemModel_()
                    .id(notes.id)
                    .data(NoteItemState(notes, notes.diggedByReqUser))
                    .onNoteClick(
                        ViewClickUtils.click(this@NoteListView) {
                                    context.startActivity(
                                        NoteActivity.createIntent(context, NoteFragment.NoteFragmentArgs(
                                            recipeId = notes.recipeId.toString(),
                                            noteId = notes.id.toString()
                                        ))
                                    )
                            AnalyticsTracker.trackPageView("recipe_detail")
                        }
                    )
                    .onUserClick(
                        ViewClickUtils.click(this@NoteListView) {
                            val intent = Intent(context, ProfileActivity::class.java)
                            // A note with no user still opens the profile screen, with an empty id
                            // extra.
                            intent.putExtra("id", notes.user?.id ?: "")
                            context.startActivity(intent)
                        }
                    )
                    .onDiggClick(
                        ViewClickUtils.click(this@NoteListView) {
                            // When the user is not logged in, the click does nothing: no request
                            // is sent and the list is unchanged.
                            if (LoginChecker.isLoggedIn().not()) {
                                return@click
                            }
                            // Only the entry whose id matches is replaced, and its new values come
                            // from the note captured when this model was built. For example,
                            // diggedByReqUser false with nDiggs 3 sends digg and becomes true with
                            // 4. The server call's result is not awaited, so the count changes
                            // locally either way.
                            val oldList = noteList.map { item ->
                                if (notes.id == item.id) {
                                    val newDigg = !notes.diggedByReqUser
                                    if (newDigg) {
                                        RecipeMetaRepository.instance.digg(notes.id.toString()).subscribe()
                                    } else {
                                        RecipeMetaRepository.instance.undigg(notes.id.toString()).subscribe()
                                    }
                                    val nDiggs = if(newDigg) notes.nDiggs + 1 else notes.nDiggs - 1
                                    item.copy(diggedByReqUser = newDigg, nDiggs = nDiggs)
                                } else item
                            }
                            // The digg event is tracked only when the note was not yet digged, so
                            // an undigg is not tracked.
                            if (!notes.diggedByReqUser) {
                                AnalyticsTracker.trackDigg(notes.id.toString(), "recipe_detail")
                            }
                            // The contents are replaced in place rather than reassigned, because
                            // the controller and the decoration both hold this same list object.
                            noteList.clear()
                            noteList.addAll(oldList)
                            requestModelBuild()
                        }
                    )
                    .also { add(it) }
            }
        }
    }

    init {
        if (ThemeUtils.isDarkTheme()){
            setBackgroundColor(getColor(R.color.color_D1_inverse))
        } else {
            setBackgroundColor(Color.WHITE)
        }
        setShouldShareViewPool(false)
        layoutManager =
            LinearLayoutManager(
                context,
                RecyclerView.HORIZONTAL,
                false
            )
        // Both callbacks return false, so the list does not bounce past either end.
        BounceHelper(object : BounceCallback(this) {
            override fun canBounceStart(): Boolean {
                return false
            }

            override fun canBounceEnd(): Boolean {
                return false
            }
        }).listener = BounceListener(this)
        // The controller must be set before the adapter is read, because the spacing decoration is
        // added only if that adapter is an EpoxyModelAdapter.
        setController(epoxyController)
        (adapter as? EpoxyModelAdapter)?.let { adapter ->
            addItemDecoration(ItemSpacingDecoration(adapter, this))
        }
    }

    // Replaces every note with the given list and schedules a model rebuild.
    fun updateNotes(notes: List<DraroDor>, position: Int) {
        noteList.clear()
        noteList.addAll(notes)
        epoxyController.requestModelBuild()
    }

    class ItemSpacingDecoration(
            private val adapter: EpoxyModelAdapter,
            private val listView: NoteListView
    ) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // A view that is being removed has no adapter position, so it gets no offsets.
            val itemPos = parent.getChildAdapterPosition(view)
            if (itemPos == RecyclerView.NO_POSITION) return
            val epoxyModels = adapter.differ.currentList
            if (epoxyModels.isEmpty()) return
            // The adapter position indexes the differ's current model list directly.
            val epoxyModel = epoxyModels[itemPos]
            if ((parent.layoutManager?.itemCount ?: 0) == 0) return

            when (epoxyModel) {
                is NoteItemModel_ -> {
                    // With three notes, position 0 gets 24dp left and 5dp right, position 2 gets
                    // 5dp and 24dp, and position 1 gets 5dp on both sides. Because 0 is checked
                    // first, a single note gets 24dp on both sides.
                    when(itemPos) {
                        0 -> if (listView.noteList.size == 1) {
                            outRect.left = DimenUtils.dp2px(24)
                            outRect.right = DimenUtils.dp2px(24)
                        } else {
                            outRect.left = DimenUtils.dp2px(24)
                            outRect.right = DimenUtils.dp2px(5)
                        }
                        listView.noteList.lastIndex -> {
                            outRect.left = DimenUtils.dp2px(5)
                            outRect.right = DimenUtils.dp2px(24)
                        }
                        else ->{
                            outRect.left = DimenUtils.dp2px(5)
                            outRect.right = DimenUtils.dp2px(5)
                        }
                    }
                }
            }
        }
    }
}
