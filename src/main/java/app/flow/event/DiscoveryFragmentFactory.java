package app.flow.event;

import app.base.EmptyResult;

public final class DiscoveryFragmentFactory<T> implements Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<EmptyResult> {
   /**
    * Shared stateless instance; the accepted result is ignored and nothing happens.
    */
   public static final DiscoveryFragmentFactory INSTANCE = new DiscoveryFragmentFactory();

   @Override
   public final void accept(EmptyResult result) {
   }
}
