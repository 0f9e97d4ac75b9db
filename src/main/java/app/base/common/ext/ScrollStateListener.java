/*
 * Pauses image requests while a RecyclerView is dragged or settling and resumes them once it
 * stops, through the shared ImageLoader instance and the list's own context.
 */
package app.base.common.ext;

import app.base.common.image.loader.core.ImageLoader;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollStateListener extends RecyclerView.OnScrollListener {

   @Override
   public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      // 0 is RecyclerView.SCROLL_STATE_IDLE: resume when idle, pause while scrolling
      if (newState == 0) {
         Context context = recyclerView.getContext();
         ImageLoader.Companion.get().resumeRequests(context);
      } else {
         Context context = recyclerView.getContext();
         ImageLoader.Companion.get().pauseRequests(context);
      }
   }

   /**
    * Scroll offsets are not used, because only state changes matter here.
    */
   @Override
   public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
   }
}
