/*
 * Cancels the wrapped Retrofit call when this one-argument function is invoked with a Throwable
 * cause.
 */
package app.feed.api;

import app.di.factory.ApiClient;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import retrofit2.Call;

public final class CallCancelHandler extends Lambda implements Function1 {
   public final ApiClient outer;
   public final Call call;

   public CallCancelHandler(ApiClient outer, Call call) {
      super(1);
      this.outer = outer;
      this.call = call;
   }

   public final void cancelCall(Throwable cause) {
      this.call.cancel();
   }

   @Override
   public Object invoke(Object cause) {
      // Any cause, including null, leads to the same cancel; Unit is the required return value.
      this.cancelCall((Throwable)cause);
      return Unit.INSTANCE;
   }
}
