/*
 * Builds the NoteViewModel for a note fragment. It makes a view model context from the fragment,
 * then gets or creates the model keyed by recipe id and type. It then subscribes the fragment so
 * each state change posts a redraw.
 */
package com.selrolix.dalsaren.ui.recipe.note

import androidx.fragment.app.Fragment
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.MvRxView
import com.airbnb.mvrx.MvRxViewModelProvider
import com.airbnb.mvrx._fragmentArgsProvider
import kotlin.reflect.KClass

class NoteFragmentViewModelFactory(
  private val fragment: Fragment,
  private val kclass: KClass<NoteViewModel>,
  private val noteFragment: NoteFragment
) : Function0<NoteViewModel> {
  override fun invoke(): NoteViewModel {
    val viewModelContext = FragmentViewModelContext(
      activity = fragment.requireActivity(),
      args = fragment._fragmentArgsProvider(),
      fragment = fragment
    )

    // One view model per recipe id and note type
    val recipeId = NoteFragment.fragmentArgsOf(noteFragment).recipeId
    val type = NoteFragment.fragmentArgsOf(noteFragment).type
    // Recipe id 12 with type 1 gives key "12_1"; the same pair reuses one model, while different
    // pairs get separate ones.
    val key = "${recipeId}_$type"
    // The fragment must be an MvRxView, or the cast inside the subscriber fails.
    return MvRxViewModelProvider.get(kclass.java, NoteState::class.java, viewModelContext, key)
      .apply { subscribe(this@NoteFragmentViewModelFactory.fragment) { (this@NoteFragmentViewModelFactory.fragment as MvRxView).postInvalidate() } }
  }
}
