/*
 * Click listener for a whole feed row that restarts playback through the updater held by the given
 * play listener.
 */
package app.feed.provider.highlight;

import android.view.View;

public final class ActionItemProvider implements View.OnClickListener {
  public final ChildAvailableListener listener;

  public ActionItemProvider(ChildAvailableListener listener) {
    this.listener = listener;
  }

  @Override
  public final void onClick(View paramView) {
    this.listener.updater.startPlayback();
  }
}
