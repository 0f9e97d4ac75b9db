/*
 * Consumer of EmptyResult that discards each value; INSTANCE is shared since it holds no state.
 */
package app.flow.event;

import app.base.EmptyResult;

public final class DiscoveryFragmentFactory<T> implements io.reactivex.functions.Consumer<EmptyResult> {
   public static final DiscoveryFragmentFactory INSTANCE = new DiscoveryFragmentFactory();

   @Override
   public final void accept(EmptyResult result) {
   }
}
