/*
 * When subscribed, saves the item held by dateHeaderItem as a favorite in AppDatabase, then passes
 * 1 to the emitter and completes it.
 */
package app.checklist.tabs;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwww_2;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2;
import app.data.AppDatabase;
import com.selrolix.dalsaren.model.recipe.FavoriteRecipe;

public final class DiscoveryFragmentFactory<T> implements Wwwwwwwwwwwwwwwwwwwwwww_2<Integer> {
    public final DateHeaderItem dateHeaderItem;

    @Override
    public final void subscribe(Wwwwwwwwwwwwwwwwwwwwwwww_2<Integer> e) {
        // The record pairs the item's id with the current epoch milliseconds, and each
        // subscription repeats the addRecord call.
        AppDatabase.getInstance().favoriteRecipeDao().addRecord(new FavoriteRecipe(this.dateHeaderItem.getId(), System.currentTimeMillis()));
        // If addRecord throws, neither 1 nor onComplete is reached.
        e.Wwwwwwwwwwwwwwww(1);
        e.onComplete();
    }

    public DiscoveryFragmentFactory(DateHeaderItem dateHeaderItem) {
        this.dateHeaderItem = dateHeaderItem;
    }
}
