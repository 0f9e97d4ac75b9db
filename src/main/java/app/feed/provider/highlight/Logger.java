/*
 * Click listener for the cover image; a click runs the same startPlayback as the play icon.
 */
package app.feed.provider.highlight;

import android.view.View;

public final class Logger implements View.OnClickListener {
  public final AssociatedRecipeUpdater updater;

  public Logger(AssociatedRecipeUpdater updater) {
    this.updater = updater;
  }

  @Override
  public final void onClick(View paramView) {
    this.updater.startPlayback();
  }
}
