/*
 * Given a NoteState, it checks whether the view model holds a target id that has not been handled
 * yet. If so, it marks the id handled and posts a NoteTargetRunnable on the recycler view.
 */
package com.app.ui.recipe.note.callbacks;

import com.selrolix.dalsaren.ui.recipe.note.NoteFragment;
import com.selrolix.dalsaren.ui.recipe.note.NoteState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoteStateCallback extends Lambda implements Function1 {
   public NoteStateCallback(NoteScrollHandler handler) {
      super(1);
      this.owner = handler;
   }

   public final void invoke(NoteState state) {
      boolean hasTarget;
      // Any non-empty target id counts as a target, whatever its content.
      if (NoteFragment.getViewModel(this.owner.fragment).getTargetId().length() > 0) {
         hasTarget = true;
      } else {
         hasTarget = false;
      }

      // The target is handled only once.
      if (hasTarget && !NoteFragment.getViewModel(this.owner.fragment).isTargetHandled()) {
         // The flag is set before posting, so a build that finishes before the runnable runs
         // cannot post a second one.
         NoteFragment.getViewModel(this.owner.fragment).setTargetHandled(true);
         // A zero delay still queues the runnable on the view's message queue, so it runs after
         // the current work rather than inline.
         NoteFragment.getRecyclerView(this.owner.fragment).postDelayed(new NoteTargetRunnable(this, state), 0L);
      }

   }

   @Override
   public Object invoke(Object state) {
      this.invoke((NoteState)state);
      return Unit.INSTANCE;
   }

   public final NoteScrollHandler owner;
}
