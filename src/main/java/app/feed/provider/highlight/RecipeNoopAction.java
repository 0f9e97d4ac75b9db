/*
 * Zero-argument Kotlin function singleton whose invoke calls an empty body and returns Unit, so
 * callers that need a Function0 result still get one.
 */
package app.feed.provider.highlight;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Callback that does nothing.
public final class RecipeNoopAction extends Lambda implements Function0 {
   public static final RecipeNoopAction INSTANCE = new RecipeNoopAction();

   public final void noop() {
   }

   public RecipeNoopAction() {
      super(0);
   }

   @Override
   public Object invoke() {
      this.noop();
      return Unit.INSTANCE;
   }
}
