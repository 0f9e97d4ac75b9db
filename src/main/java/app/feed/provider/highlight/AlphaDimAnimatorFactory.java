/*
 * Click listener for the play icon; each click runs startPlayback on the row's updater.
 */
package app.feed.provider.highlight;

import android.view.View;

public final class AlphaDimAnimatorFactory implements View.OnClickListener {
  public final AssociatedRecipeUpdater updater;

  public AlphaDimAnimatorFactory(AssociatedRecipeUpdater updater) {
    this.updater = updater;
  }

  @Override
  public final void onClick(View paramView) {
    this.updater.startPlayback();
  }
}
