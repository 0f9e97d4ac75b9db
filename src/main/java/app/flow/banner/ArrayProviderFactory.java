/*
 * Receives each new flow state from the subscription that ActionConsumer sets up. It posts an
 * invalidate on ActionConsumer's fragment so that the screen re-renders. The cast requires that
 * fragment to implement MvRxView.
 */
package app.flow.banner;

import com.airbnb.mvrx.MvRxState;
import com.airbnb.mvrx.MvRxView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ArrayProviderFactory extends Lambda implements Function1 {
   public final ActionConsumer actionConsumer;

   public final void onStateChanged(MvRxState it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      ((MvRxView)this.actionConsumer.fragment).postInvalidate();
   }

   @Override
   public Object invoke(Object p1) {
      this.onStateChanged((MvRxState)p1);
      return Unit.INSTANCE;
   }

   public ArrayProviderFactory(ActionConsumer actionConsumer) {
      super(1);
      this.actionConsumer = actionConsumer;
   }
}
