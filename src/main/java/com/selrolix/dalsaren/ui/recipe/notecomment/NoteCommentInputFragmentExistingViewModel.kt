/*
 * Resolves the activity-scoped MvRx view model for one note, keyed by the input fragment's noteId,
 * and re-renders the fragment on each NoteCommentState change.
 */
package com.selrolix.dalsaren.ui.recipe.notecomment

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.MvRxViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

class NoteCommentInputFragmentExistingViewModel<VM :BaseMvRxViewModel<NoteCommentState>>(
    private val fragment: Fragment,
    private val viewModelClass : KClass<out VM>,
    private val inputFragment:  NoteCommentDialog.NoteCommentInputFragment
) : () -> VM{
    override fun invoke(): VM {
        // The key built from noteId must match the one used when the model was created; for
        // example, noteId 42 gives "id = 42". The trailing true asks for an already existing
        // instance rather than creating one.
        return MvRxViewModelProvider.get(
            viewModelClass.java,
            NoteCommentState::class.java,
            ActivityViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider()),
            "id = ${NoteCommentDialog.NoteCommentInputFragment.argsOf(inputFragment).noteId}",
            true
        ).also {
            it.subscribe(fragment){
                (fragment as MvRxView).postInvalidate()
            }
        }
    }

}
