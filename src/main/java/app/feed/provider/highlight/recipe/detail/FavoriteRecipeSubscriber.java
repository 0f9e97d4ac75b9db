/*
 * Observable source that saves a FavoriteRecipe for the enclosing RecipeItem's id, stamped with
 * the current time in milliseconds, and then emits 1 and completes. The database write runs on
 * whichever thread the subscription happens.
 */
package app.feed.provider.highlight.recipe.detail;

import app.feed.provider.storage.database.DatabaseHolder;

import com.selrolix.dalsaren.model.recipe.FavoriteRecipe;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.jvm.internal.Intrinsics;

public final class FavoriteRecipeSubscriber<T>
  implements ObservableOnSubscribe<Integer>
{
  public final RecipeItem this$0;

  public FavoriteRecipeSubscriber(RecipeItem recipeItem)
  {
    this$0 = recipeItem;
  }

  @Override
  public final void subscribe(ObservableEmitter<Integer> e)
  {
    Intrinsics.checkNotNullParameter(e, "e");
    DatabaseHolder.getInstance().getFavoriteDao().addRecord(new FavoriteRecipe(this$0.getId(), System.currentTimeMillis()));
    // The 1 is emitted only after addRecord returns. If addRecord throws, nothing is emitted and
    // RxJava's create operator sends the error to onError.
    e.onNext(Integer.valueOf(1));
    e.onComplete();
  }
}
