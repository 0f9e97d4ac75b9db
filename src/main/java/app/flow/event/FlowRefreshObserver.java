/*
 * Consumer of EmptyResult whose accept ignores its argument; stateless, so one static INSTANCE is
 * shared.
 */
package app.flow.event;

import app.base.EmptyResult;

public final class FlowRefreshObserver<T> implements io.reactivex.functions.Consumer<EmptyResult> {
   public static final FlowRefreshObserver INSTANCE = new FlowRefreshObserver();

   @Override
   public final void accept(EmptyResult result) {
   }
}
