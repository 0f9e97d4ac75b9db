/*
 * Enlarges a child view's tappable area. When run, it takes the target's hit rectangle in its
 * parent's coordinates, grows each side by expandPx, and installs a TouchDelegate on the parent.
 */
package core.common.ui.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public final class ExpandTouchAreaRunnable
  implements Runnable
{
  public final View parentView;
  public final View targetView;
  public final int expandPx;

  @Override
  public final void run()
  {
    Rect delegateArea = new Rect();
    View targetView = this.targetView;
    targetView.setEnabled(true);
    // The hit rectangle reflects the layout, so it is empty until the target has been laid out.
    targetView.getHitRect(delegateArea);
    delegateArea.left -= this.expandPx;
    delegateArea.top -= this.expandPx;
    delegateArea.bottom += this.expandPx;
    delegateArea.right += this.expandPx;
    // A view holds one touch delegate, so this replaces any delegate set earlier on parentView.
    parentView.setTouchDelegate(new TouchDelegate(delegateArea, this.targetView));
  }

  public ExpandTouchAreaRunnable(View parentView, View targetView, int expandPx)
  {
    this.parentView = parentView;
    this.targetView = targetView;
    this.expandPx = expandPx;
  }
}
