/*
 * Click handler that forwards each click to the cover container of the holder it was built with.
 */
package app.base;

import android.view.View;

public final class CoverClickListener implements View.OnClickListener {
   public final AutoPlayScrollListener.FlowNoteHolder holder;

   @Override
   public final void onClick(View it) {
      // The container is looked up at click time.
      this.holder.getCoverContainer().handleClick();
   }

   public CoverClickListener(AutoPlayScrollListener.FlowNoteHolder holder) {
      this.holder = holder;
   }
}
