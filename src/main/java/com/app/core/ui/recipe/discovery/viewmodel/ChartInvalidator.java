/*
 * Function1 callback bound to a FragmentViewModelProvider: on each new MvRxState it ignores the
 * state, posts an invalidate on the provider's fragment and returns Unit.
 */
package com.app.core.ui.recipe.discovery.viewmodel;

import com.airbnb.mvrx.MvRxState;
import com.airbnb.mvrx.MvRxView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Redraws the hosting fragment whenever the view model's state changes.
 */
public final class ChartInvalidator extends Lambda implements Function1 {
   public final FragmentViewModelProvider this$0;
  public ChartInvalidator(FragmentViewModelProvider provider) {
    super(1);
    this.this$0 = provider;
  }
  public final void onStateChanged(MvRxState it) {
    ((MvRxView) this.this$0.fragment).postInvalidate();
  }
  @Override
  public Object invoke(Object o) {
    onStateChanged((MvRxState) o);
    return Unit.INSTANCE;
  }
}
