/*
 * A Runnable that scrolls the note fragment's recycler view to position 0 when run. It reaches the
 * fragment through two enclosing-instance hops from its ChildAvailableListener owner.
 */
package com.app.ui.recipe.note.callbacks;

import com.app.ui.util.RecyclerViewUtils;
import com.selrolix.dalsaren.ui.recipe.note.NoteFragment;

public final class NoteRefreshRunnable implements Runnable {
   public NoteRefreshRunnable(ChildAvailableListener listener) {
      this.owner = listener;
   }

   @Override
   public final void run() {
      // Brings the note list back to its first item.
      RecyclerViewUtils.scrollToPosition(NoteFragment.getRecyclerView(this.owner.this$0.this$0), 0);
   }

   public final ChildAvailableListener owner;
}
