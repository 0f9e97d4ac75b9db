/*
 * When subscribed, removes the item held by dateHeaderItem from favorites in AppDatabase, then
 * passes 1 to the emitter and completes it.
 */
package app.checklist.tabs;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwww_2;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2;
import app.data.AppDatabase;
import com.selrolix.dalsaren.model.recipe.FavoriteRecipe;

public final class OnModelBoundListener<T> implements Wwwwwwwwwwwwwwwwwwwwwww_2<Integer> {
    public final DateHeaderItem dateHeaderItem;

    @Override
    public final void subscribe(Wwwwwwwwwwwwwwwwwwwwwwww_2<Integer> e) {
        // Only the id comes from the item; the timestamp is the current time, not a stored value.
        AppDatabase.getInstance().favoriteRecipeDao().deleteRecord(new FavoriteRecipe(this.dateHeaderItem.getId(), System.currentTimeMillis()));
        // If deleteRecord throws, neither 1 nor onComplete is reached.
        e.Wwwwwwwwwwwwwwww(1);
        e.onComplete();
    }

    public OnModelBoundListener(DateHeaderItem dateHeaderItem) {
        this.dateHeaderItem = dateHeaderItem;
    }
}
