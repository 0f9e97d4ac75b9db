/*
 * Supplies an MvRx view model scoped to the fragment's activity and keyed by a caller-supplied
 * string, so fragments using the same key share one instance, and re-renders the fragment on each
 * NoteCommentState change.
 */
package com.selrolix.dalsaren.ui.recipe.notecomment

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.MvRxViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

class NoteCommentDialogActivityViewModelProvider<VM : BaseMvRxViewModel<NoteCommentState>>(
    private val fragment : Fragment,
    private val viewModelClass : KClass<out VM>,
    private val keyProvider : () -> String
) : () -> VM{
    override fun invoke(): VM {
        return MvRxViewModelProvider.get(
            viewModelClass.java,
            NoteCommentState::class.java,
            ActivityViewModelContext(fragment.requireActivity(), fragment._fragmentArgsProvider()),
            keyProvider()
        ).also {
            // Tied to the fragment's lifecycle; the fragment must implement MvRxView or the cast
            // fails on the first emitted state.
            it.subscribe(fragment){
                (fragment as MvRxView).postInvalidate()
            }
        }
    }
}
