/*
 * Stateless Consumer of EmptyResult that discards each value, shared through the single INSTANCE.
 */
package app.flow.event;

import app.base.EmptyResult;

public final class FlowPairObserver<T> implements io.reactivex.functions.Consumer<EmptyResult> {
   public static final FlowPairObserver INSTANCE = new FlowPairObserver();

   @Override
   public final void accept(EmptyResult result) {
   }
}
