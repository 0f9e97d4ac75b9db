/*
 * Wraps an edit text and a flag as a Runnable so the enable or disable call can be queued on the
 * view's thread.
 */
package app.recipe.comment.digg;

import android.widget.EditText;

import app.recipe.comment.view.BannerVideoPresenter;

import kotlin.jvm.internal.Intrinsics;

public final class AutoPlayScrollListener implements Runnable {
   public final EditText text;
   public final Boolean enabled;

   @Override
   public final void run() {
      // areEqual treats a null flag as not true, so both null and false take the disable branch.
      if (Intrinsics.areEqual(this.enabled, true)) {
         BannerVideoPresenter.enable(this.text);
      } else {
         BannerVideoPresenter.disable(this.text);
      }

   }

   public AutoPlayScrollListener(EditText text, Boolean enabled) {
      this.text = text;
      this.enabled = enabled;
   }
}
