/*
 * Runs after each Epoxy model build. When the view model holds a pending scroll position, it
 * scrolls there and clears the position. When none is pending, it passes the view model and a
 * NoteStateCallback to Ill, and that callback deals with the target note.
 */
package com.app.ui.recipe.note.callbacks;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Ill;

import com.airbnb.epoxy.DiffResult;
import com.airbnb.epoxy.OnModelBuildFinishedListener;
import com.selrolix.dalsaren.ui.recipe.note.NoteFragment;

public final class NoteScrollHandler implements OnModelBuildFinishedListener {
   public NoteScrollHandler(NoteFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onModelBuildFinished(DiffResult it) {
      // A saved position is restored once and then cleared.
      if (NoteFragment.getViewModel(this.fragment).getScrollPosition() >= 0) {
         NoteFragment.getRecyclerView(this.fragment).scrollToPosition(NoteFragment.getViewModel(this.fragment).getScrollPosition());
         // -1 marks "nothing pending", so later builds take the other branch until a new position
         // of 0 or more is set.
         NoteFragment.getViewModel(this.fragment).setScrollPosition(-1);
      } else {
         Ill.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(NoteFragment.getViewModel(this.fragment), new NoteStateCallback(this));
      }

   }

   public final NoteFragment fragment;
}
