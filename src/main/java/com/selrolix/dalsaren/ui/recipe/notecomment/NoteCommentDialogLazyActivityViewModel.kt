/*
 * Fetches NoteCommentActivityViewModel from the hosting activity's ViewModelStore with the
 * fragment's default factory, so all fragments of that activity get the same instance.
 */
package com.selrolix.dalsaren.ui.recipe.notecomment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class NoteCommentDialogLazyActivityViewModel(private val fragment  : Fragment) : () ->  NoteCommentActivityViewModel{

    override fun invoke(): NoteCommentActivityViewModel {
        val factory = fragment.defaultViewModelProviderFactory
        return ViewModelProvider(fragment.requireActivity().viewModelStore, factory).get(
            NoteCommentActivityViewModel::class.java)
    }
}
