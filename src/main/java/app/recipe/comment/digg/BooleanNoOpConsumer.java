/*
 * Kotlin-style one-argument function object: invoke casts its argument to Throwable, delegates to
 * onError and returns Unit to satisfy Function1.
 */
package app.recipe.comment.digg;

import app.recipe.comment.common.LogUtils;

import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Called when posting a comment fails: logs the error, shows a toast and clears the posting flag.
public final class BooleanNoOpConsumer extends Lambda implements Function1 {
   public final RecipeCommentFragment fragment;

   public final void onError(Throwable error) {
      LogUtils.Companion.log("RecipeCommentFragment", "postCommentRequest：" + error);
      // View.post queues the toast on the UI thread, so this handler may be called from any
      // thread.
      RecipeCommentFragment.getContentView(this.fragment).post(BannerModel.INSTANCE);
      // The flag is reset right away, while the toast only runs later when the queued Runnable
      // executes.
      RecipeCommentFragment.setPosting(this.fragment, false);
   }

   @Override
   public Object invoke(Object error) {
      onError((Throwable) error);
      return Unit.INSTANCE;
   }

   public BooleanNoOpConsumer(RecipeCommentFragment fragment) {
      // Arity 1 matches the single argument that invoke expects.
      super(1);
      this.fragment = fragment;
   }
}
