/*
 * Singleton emission source that, on subscription, loads all favorite recipes from the shared app
 * database and passes them to a single delete call.
 */
package app.client.module.ui.profile.settings;

import app.client.module.data.db.AppDatabase;
import com.selrolix.dalsaren.model.recipe.FavoriteRecipe;
import com.selrolix.dalsaren.model.recipe.FavoriteRecipeDao;
import io.reactivex.Wwwwwwwwwwwwwwwwwwwwwww_2;
import io.reactivex.Wwwwwwwwwwwwwwwwwwwwwwww_2;

import java.util.Arrays;

public final class FloatingWindowToggleListener<T> implements Wwwwwwwwwwwwwwwwwwwwwww_2<Integer> {
  public static final FloatingWindowToggleListener INSTANCE;

  // Deletes every stored favorite recipe.
  @Override public final void subscribe(Wwwwwwwwwwwwwwwwwwwwwwww_2<Integer> it) {
    // The database work runs directly inside subscribe, so it executes on whichever thread
    // subscribes.
    AppDatabase database = AppDatabase.getInstance();
    FavoriteRecipeDao dao = database.favoriteRecipeDao();
    FavoriteRecipe[] recipes = dao.loadAll();
    int count = recipes.length;
    // Copying at full length gives the delete a separate array holding the same records; an empty
    // table yields an empty array.
    FavoriteRecipe[] copy = Arrays.copyOf(recipes, count);
    dao.deleteRecord(copy);
  }

  static {
    FloatingWindowToggleListener instance = new FloatingWindowToggleListener();
    INSTANCE = instance;
  }
}
