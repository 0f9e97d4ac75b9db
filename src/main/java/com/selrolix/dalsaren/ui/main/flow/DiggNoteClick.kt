/*
 * Toggles the digg state of a note feed item after a login check. On each result it updates the
 * item at its position, but only a new digg is tracked.
 */
package com.selrolix.dalsaren.ui.main.flow

import android.view.View
import com.draberia.dalsaren.common.ktx.disposeOnClear
import com.selrolix.dalsaren.ui.user.checkLogin
import com.selrolix.dalsaren.util.TrackUtil

class DiggNoteClick(private val fragment: FlowFragment, private val feed: FlowFeed, private val position: Int) : (View?) -> Unit {
    override fun invoke(view: View?) {
        if (!checkLogin(fragment.requireContext())) return
        val model = (feed as FlowFeed.Note)
        // The request carries the inverse of the current state: digged false sends true.
        val digged = !model.digged
        fragment.homeViewModel.diggNote(digged, model.noteId)
            .subscribe { onDiggResult(fragment, position, digged, feed, it) }
            .disposeOnClear(fragment.viewLifecycleOwner)
    }

    companion object {
        /**
         * The item is set from digged, the value that was sent, not from response.
         */
        fun onDiggResult(fragment: FlowFragment, position: Int, digged: Boolean, feed: FlowFeed, response: Int?) {
            fragment.viewModel.updateNoteLikeState(position, digged)
            if (digged) TrackUtil.trackDiggNote((feed as FlowFeed.Note).noteId, if (fragment.isFeed) "home_feed" else "home_category")
        }
    }
}
