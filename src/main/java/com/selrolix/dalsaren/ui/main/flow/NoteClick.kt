package com.selrolix.dalsaren.ui.main.flow

import android.view.View
import androidx.core.content.ContextCompat
import com.selrolix.dalsaren.ui.recipe.anew.activity.NoteActivity
import com.selrolix.dalsaren.ui.recipe.anew.fragment.NoteFragment
import com.selrolix.dalsaren.util.TrackUtil

class NoteClick(private val fragment: FlowFragment, private val feed: FlowFeed) : (View?) -> Unit {
    override fun invoke(view: View?) {
        // Throws unless feed is a FlowFeed.Note. type is always 0 here, and currentNoteId picks
        // the tapped note in this recipe's note list.
        val args = NoteFragment.NoteFragmentArgs(
            type = 0,
            recipeId = (feed as FlowFeed.Note).recipeId,
            recipeImage = feed.recipeImageUrl,
            currentNoteId = feed.noteId
        )
        ContextCompat.startActivity(
            fragment.requireContext(),
            NoteActivity.newIntent(fragment.requireContext(), args),
            null
        )
        // Tracked on every click, because no login check is made here.
        TrackUtil.trackShowNoteList(
            if (fragment.isFeed) "home_feed" else "home_category"
        )
    }
}
