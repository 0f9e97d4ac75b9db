/*
 * Lazily resolves the bottom sheet behavior for the note comment screen: each invoke looks up the
 * fragment's behavior view and returns the BottomSheetBehavior attached to it.
 */
package app.notecomment;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BehaviorProvider extends Lambda<BottomSheetBehavior<View>> implements Function0<BottomSheetBehavior<View>> {
  public final NoteCommentFragment fragment;

  @Override
  public final BottomSheetBehavior<View> invoke() {
    // from throws IllegalArgumentException unless this view's layout params are CoordinatorLayout
    // params holding a BottomSheetBehavior.
    return BottomSheetBehavior.from(NoteCommentFragment.getBehaviorView(this.fragment));
  }

  public BehaviorProvider(NoteCommentFragment fragment) {
    super(0);
    this.fragment = fragment;
  }
}
