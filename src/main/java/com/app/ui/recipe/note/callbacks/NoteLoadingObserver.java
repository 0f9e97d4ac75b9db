package com.app.ui.recipe.note.callbacks;

import androidx.lifecycle.Observer;

import com.selrolix.dalsaren.ui.recipe.anew.fragment.NoteFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Passes a nullable loading flag to the fragment's loading indicator.
 */
public final class NoteLoadingObserver<T> implements Observer<Boolean> {
   public NoteLoadingObserver(NoteFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Boolean it) {
      // Comparing with true, rather than unboxing, keeps a null value from throwing.
      // A null value counts as "not loading".
      this.fragment.showLoading(Intrinsics.areEqual(it, true));
   }

   public final NoteFragment fragment;
}
