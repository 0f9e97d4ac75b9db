/*
 * Shows a fragment's notes as a two-column staggered grid, built by an Epoxy controller from
 * NoteViewModel state, with load-more and pull-to-refresh passed on to the view model's fetch.
 * Opening a note posts the current feeds and starts NoteActivity with from = 1. A
 * SyncNoteDataEvent with that same from value replaces the data and stores a position in
 * noteViewModel.page. The next model build then scrolls to that position once and resets page to
 * -1.
 */
package com.selrolix.dalsaren.ui.main.noteplaza.note

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.epoxy.OnModelBuildFinishedListener
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.selrolix.dalsaren.common.LanfanBaseFragment
import com.draberia.dalsaren.common.RxBus
import com.selrolix.dalsaren.common.debounceClick
import com.selrolix.dalsaren.common.dp
import com.selrolix.dalsaren.common.scrollAllToTop
import com.selrolix.dalsaren.common.core.simpleController
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.ui.main.home.HomeViewModel
import com.selrolix.dalsaren.ui.main.home.OnHomeTabReSelectEvent
import com.selrolix.dalsaren.ui.main.profile.ProfileActivity
import com.selrolix.dalsaren.ui.recipe.anew.activity.NoteActivity
import com.selrolix.dalsaren.ui.recipe.anew.fragment.NoteFragment.NoteFragmentArgs
import com.selrolix.dalsaren.ui.recipe.anew.event.SyncNoteDataEvent
import com.selrolix.dalsaren.ui.user.checkLogin
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.TrackUtil
import kotlin.LazyThreadSafetyMode

class NoteFragment : LanfanBaseFragment() {
  private val noteViewModel: NoteViewModel by fragmentViewModel()

  /**
   * Activity-scoped, so this HomeViewModel is shared with the host activity; it is read only for
   * lastPlazaTab when a tab is reselected.
   */
  private val homeViewModel by lazy(LazyThreadSafetyMode.NONE) {
    ViewModelProviders.of(requireActivity()).get(HomeViewModel::class.java)
  }

  override fun onDarkModeChanged(isOn: Boolean) {
    super.onDarkModeChanged(isOn)
    noteViewModel.onDarkModeChanged()
  }

  override fun initData(savedInstanceState: Bundle?) {
    initLoadingState(noteViewModel.loadState)
    // Runs on each change of the request's async state, so the refresh indicator is hidden once a
    // fetch moves on.
    noteViewModel.subscribeAsyncState(this, NoteState::request) { showRefreshing(false) }
    RxBus.getDefault().observe(SyncNoteDataEvent::class.java).subscribe(this, object : RxBus.EventCallback<SyncNoteDataEvent> {
      override fun onEvent(t: SyncNoteDataEvent) {
        // Only events tagged from = 1 are handled, the same value passed when opening NoteActivity
        // below. A negative position leaves the data alone; for position 5 the data is replaced
        // and page becomes 5.
        if (t.from != 1) return
        LCLogger.log("NoteFragment", "position = ${t.position} nextCursor = ${t.nextCursor}")
        if (t.position >= 0) {
          noteViewModel.setNewData(t.synData, t.nextCursor)
          noteViewModel.page = t.position
        }
      }
    })
    RxBus.getDefault().observe(OnHomeTabReSelectEvent::class.java).subscribe(this, object : RxBus.EventCallback<OnHomeTabReSelectEvent> {
      override fun onEvent(t: OnHomeTabReSelectEvent) {
        val event = homeViewModel.lastPlazaTab.value
        // With no recorded plaza tab the type defaults to 1, so a reselect of tab type 3 still
        // scrolls to the top.
        val currentEventType = event?.type ?: 1
        if (!(t.type == 3 && currentEventType == 1)) return
        recyclerView.scrollAllToTop(0)
      }
    })
    epoxyController.addModelBuildListener(OnModelBuildFinishedListener {
      withState(noteViewModel) {
        // page is a pending scroll target, where -1 means none; it is applied only to a cleared,
        // non-empty list, then reset so the scroll happens once.
        if (!it.clear || it.feeds.isEmpty() || noteViewModel.page == -1) return@withState
        recyclerView.scrollToPosition(noteViewModel.page)
        noteViewModel.page = -1
      }
    })
    onRefresh()
  }

  override fun initView(view: View) {
    recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    val epxoyControllerAdapter = recyclerView.adapter as? EpoxyControllerAdapter
    if (epxoyControllerAdapter != null) {
      recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
          val pos = parent.getChildAdapterPosition(view)
          // Views being removed have no adapter position and get no offsets.
          if (pos == RecyclerView.NO_POSITION) return
          val models = epxoyControllerAdapter.Kkkkkkkkkkkkkkkkkkkkkkkkkk()
          if (models.isEmpty()) return
          val model = models[pos]
          val layoutManager = parent.layoutManager
          if ((layoutManager?.itemCount ?: 0) == 0) return

          // Each card gets 7dp on each side, so two columns are 14dp apart. With the 17dp list
          // padding, the outer edges are 24dp from the screen.
          val halfPadding = 7.dp

          when (model) {
            // 笔记
            is PlazaNoteView_ -> {
              outRect.left = halfPadding
              outRect.right = halfPadding
              outRect.top = 6.dp
              outRect.bottom = 6.dp * 4
            }
          }

        }
      })
    }
    // Turning clipToPadding off lets cards scroll through the side padding instead of being cut at
    // it.
    recyclerView.setPadding(17.dp, 0, 17.dp, 0)
    recyclerView.clipToPadding = false
  }

  override fun loadMore() {
    noteViewModel.fetch(false)
  }

  override fun onRefresh() {
    // Setting page to 0 makes the build listener scroll to the first item once the refreshed list
    // is built.
    noteViewModel.page = 0
    noteViewModel.fetch(true)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun epoxyController(): EpoxyController = simpleController(noteViewModel) { state ->
    if (!checkStatus(this, state.feeds, state.request)) return@simpleController

    state.feeds.Wwwwwwwww().forEachIndexed { index, note ->
      plazaNote {
        // The id includes the image, so a changed image yields a different model id.
        id("${note.noteId}, ${note.noteImage}")
        model(note)
        onDiggClick(recyclerView.debounceClick {
          if (!checkLogin(requireContext())) return@debounceClick
          noteViewModel.digg(index, note)
          // Tracks only when note.digg is false here.
          if (!note.digg) {
            TrackUtil.trackNoteDigg(note.noteId, "note_plaza")
          }
        })
        onUserClick(recyclerView.debounceClick {
          startActivity(ProfileActivity.newIntent(requireContext(), note.userId))
        })
        onNoteClick(recyclerView.debounceClick {
          // Passes noteId, from = 1 and the current cursor, so the detail screen can send back a
          // SyncNoteDataEvent that the filter above accepts.
          EventBus.getDefault().postEvent(NoteFragmentArgs(feeds = state.feeds), true)
          startActivity(NoteActivity.newIntent(requireContext(), NoteFragmentArgs(noteId = note.noteId, from = 1, cursor = state.cursor)))
          TrackUtil.trackNoteOpen("note_plaza")
        })
      }
    }

    // The load-more footer is offered only while the state holds a non-empty cursor.
    addLoadMoreView(this, !state.cursor.isNullOrEmpty(), noteViewModel.loadState.value, state.feeds.size)
  }
}
