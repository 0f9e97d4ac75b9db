/*
 * Turns a one-argument state callback into a redraw request on the fragment held by the owning
 * provider; the incoming state is cast but never read.
 */
package app.ui.recipe.video.page.viewmodel.lazy;

import com.airbnb.mvrx.MvRxState;
import com.airbnb.mvrx.MvRxView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Redraws the fragment whenever the subscribed state changes.
 */
public final class ActionItemInvalidator extends Lambda implements Function1 {
  public final ActionItemProvider this$0;

  public ActionItemInvalidator(ActionItemProvider feedActionViewModel) {
    super(1);
    this.this$0 = feedActionViewModel;
  }

  @Override
  public Object invoke(Object feedActionViewModelState) {
    // A non-MvRxState argument fails here with ClassCastException.
    invalidate((MvRxState) feedActionViewModelState);
    // Returns Unit because the Kotlin Function1 contract requires a result value.
    return Unit.INSTANCE;
  }

  /**
   * The provider's fragment must implement MvRxView, or this cast throws ClassCastException.
   */
  public final void invalidate(MvRxState it) {
    ((MvRxView) this.this$0.$this_activityViewModel).postInvalidate();
  }
}
