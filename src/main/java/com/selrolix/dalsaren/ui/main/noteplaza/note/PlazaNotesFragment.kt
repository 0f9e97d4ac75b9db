/*
 * Shows the note plaza as a two-column staggered Epoxy list built from PlazaNoteViewModel state,
 * with a like button, an author link and a tap that opens NoteActivity on the tapped note.
 * initData wires event-bus listeners and a model-build listener, then starts the first refresh.
 * notePosition is shared with the view model: onRefresh sets it to 0, and the first clearing
 * rebuild with feeds scrolls there and resets it to -1. loadMore appends pages using the cursor
 * held in state.
 */
package com.selrolix.dalsaren.ui.main.noteplaza.note

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.jeremyliao.liveeventbus.LiveEventBus
import com.draberia.dalsaren.common.RxBus
import com.draberia.dalsaren.common.core.defaultDispatcher
import com.draberia.dalsaren.common.core.simpleController
import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.ktx.ui.createOnClickListener
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.base.LcBaseFragment
import com.selrolix.dalsaren.model.OnMyNoteChangedEvent
import com.selrolix.dalsaren.ui.main.home.HomeViewModel
import com.selrolix.dalsaren.ui.main.home.OnHomeTabReSelectEvent
import com.selrolix.dalsaren.ui.main.profile.activity.ProfileActivity
import com.selrolix.dalsaren.ui.recipe.anew.activity.NoteActivity
import com.selrolix.dalsaren.ui.recipe.anew.fragment.NoteFragment
import com.selrolix.dalsaren.ui.user.checkLogin
import com.selrolix.dalsaren.util.TrackUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PlazaNotesFragment : LcBaseFragment() {


    /**
     * Scoped to this fragment; homeViewModel below comes from the activity's viewModelStore, so it
     * is shared with other fragments of the same activity.
     */
    internal val viewModel: PlazaNoteViewModel by fragmentViewModel()

    private val homeViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(
            requireActivity().viewModelStore,
            defaultViewModelProviderFactory
        )[HomeViewModel::class.java]
    }

    /**
     * Rebuilds the whole list from the given state; nothing is added when checkStatus rejects the
     * current feeds and request.
     */
    override fun epoxyController(): EpoxyController = simpleController(viewModel) { state ->
        if (!checkStatus(state.feeds, state.request)) {
            return@simpleController
        }

        state.feeds.forEachIndexed { i, model ->
            add(PlazaNoteView_().apply {

                // The id joins noteId and noteImage, so a change to either gives the item a new
                // Epoxy id and a fresh model rather than an in-place update.
                id("${model.noteId}, ${model.noteImage}")
                model(model)
                onClickDigg(recyclerView.createOnClickListener {
                    if (!checkLogin(requireContext())) {
                        return@createOnClickListener
                    }
                    // The index i passed here is this model's position in state.feeds at build
                    // time.
                    viewModel.digg(i, model)
                    // Reads the flag of the model captured when the list was built, so tracking
                    // fires only when that snapshot was not yet liked.
                    if (!model.digg) {
                        TrackUtil.trackDiggNote(model.noteId, "note_plaza")
                    }
                })
                onClickUser(recyclerView.createOnClickListener {
                    startActivity(ProfileActivity.createIntent(requireContext(), model.userId))
                })
                onClickItem(recyclerView.createOnClickListener {
                    // The full feed list and cursor travel on the event bus, while the intent
                    // arguments below carry only the cursor and ids; the post happens before
                    // startActivity.
                    EventBus.getDefault().postEvent(NoteFragment.NoteFragmentArgs(
                        cursor = state.cursor,
                        list = state.feeds
                    ), true)
                    startActivity(
                        NoteActivity.newIntent(
                            requireContext(),
                            NoteFragment.NoteFragmentArgs(
                                type = 1,
                                cursor = state.cursor,
                                from = "NOTE_SQUARE_LIST",
                                recipeId = model.recipeId,
                                noteId = model.noteId,
                                // NoteFragment scrolls the passed list to currentNoteId.
                                currentNoteId = model.noteId ?: ""
                            )
                        )
                    )

                    TrackUtil.trackShowNoteList("note_plaza")
                })
            })
        }

        // More pages are assumed only while the cursor is non-null and non-empty, so a cursor of
        // "" ends paging the same way null does.
        addLoadMoreStateView(
            this,
            !state.cursor.isNullOrEmpty(),
            viewModel.loadingState.value,
            state.feeds.size
        )
    }

    override fun initData(savedInstanceState: Bundle?) {
        initLoadingState(viewModel.loadingState)
        // Hides the refresh indicator once the request async finishes.
        viewModel.asyncSubscribe(PlazaNoteState::request, onComplete = { showRefreshing(false) })

        LiveEventBus.get<Any>("KEY_NOTE_SQUARE_DIGG").observe(viewLifecycleOwner) {
            // Payloads that are not a Pair are ignored; a Pair must hold a String note id first
            // and a Boolean second.
            val pair = it as? Pair<*, *> ?: return@observe
            viewModel.setNewDiggState(pair.first as String, pair.second as Boolean)
        }

        RxBus
            .getInstance()
            .toObservable(OnHomeTabReSelectEvent::class.java)
            .observe(this) {
                homeViewModel.onPlazaTabSelectEvent.value?.position

                // Re-selecting the home tab jumps the list back to the top.
                AOSPUtils.smoothScrollToAtOnce(recyclerView, 0)

            }

        epoxyController.addModelBuildListener {
            // 在每次刷新结束后，检查当前的笔记的位置
            withState(viewModel) { state ->
                if (state.clear) {
                    if (state.feeds.isNotEmpty()) {
                        if (viewModel.notePosition != -1) {
                            // Because onRefresh sets notePosition to 0 and this resets it to -1,
                            // the jump happens once per refresh: later rebuilds from load-more
                            // leave the scroll alone.
                            AOSPUtils.smoothScrollToAtOnce(
                                this@PlazaNotesFragment.recyclerView,
                                viewModel.notePosition
                            )
                            viewModel.notePosition = -1
                        }
                    }
                }
            }
        }
        onRefresh()
    }

    override fun initView(view: View) {
        // Two columns, scrolling vertically.
        recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.adapter.let{
            // The decoration is only added when the adapter is an EpoxyControllerAdapter, since it
            // reads that adapter's model copy by adapter position.
            if (it is EpoxyControllerAdapter) {
                recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        rect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        val position = parent.getChildAdapterPosition(view)
                        if (position == RecyclerView.NO_POSITION) return
                        val models = it.copyOfModels
                        if (models.isEmpty()) return

                        val model = models[position]
                        if ((parent.layoutManager?.itemCount ?: 0) == 0) return

                        val rv = DimensionUtil.dpToPxInt(7)
                        when (model) {
                            is PlazaNoteView_ -> {
                                // With the 17dp padding set below, each outer edge gets 17+7 =
                                // 24dp and the gap between the two columns is 7+7 = 14dp.
                                rect.left = rv
                                rect.right = rv
                                rect.top = DimensionUtil.dpToPxInt(6)
                                // Bottom spacing is 6dp × 4 = 24dp.
                                rect.bottom = DimensionUtil.dpToPxInt(6) * 4
                            }

                        }
                    }
                })
            }
        }
        // Lets items scroll through the side padding instead of being clipped at it.
        recyclerView.clipToPadding = false
        recyclerView.setPadding(DimensionUtil.dpToPxInt(17), 0, DimensionUtil.dpToPxInt(17), 0)

    }

    override fun loadMore() {
        // false keeps the current items and fetches the next page.
        viewModel.fetchFeeds(false)
    }

    override fun onDarkModeChanged(isDarkMode: Boolean) {
        super.onDarkModeChanged(isDarkMode)
        viewModel.onDarkModeChanged()
    }

    override fun onRefresh() {
        // Arms the one-time scroll done in the model-build listener.
        viewModel.notePosition = 0
        // true asks for the first page, replacing the current list.
        viewModel.fetchFeeds(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any OnMyNoteChangedEvent triggers a full refresh 500ms later, launched on
        // defaultDispatcher.
        EventBus.getDefault()
            .createBus(OnMyNoteChangedEvent::class.java)
            .subscribeImpl(this) {
                // refresh after a short delay
                lifecycleScope.launch(defaultDispatcher) {
                    delay(500L)
                    onRefresh()
                }
            }
    }

    companion object {
        private const val TAG = "NoteFragment"
    }
}
