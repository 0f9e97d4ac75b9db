/*
 * Returns the comment view model scoped to the fragment's host activity, so fragments in that
 * activity share one instance that outlives configuration changes.
 */
package app.notecomment;

import androidx.lifecycle.ViewModelProviders;

import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoteCommentViewModelProvider extends Lambda<NoteCommentViewModel> implements Function0<NoteCommentViewModel> {
  public final NoteCommentFragment fragment;

  @Override
  public final NoteCommentViewModel invoke() {
    // requireActivity throws IllegalStateException when the fragment is not attached.
    return ViewModelProviders.of(this.fragment.requireActivity()).get(NoteCommentViewModel.class);
  }

  public NoteCommentViewModelProvider(NoteCommentFragment fragment) {
    super(0);
    this.fragment = fragment;
  }
}
