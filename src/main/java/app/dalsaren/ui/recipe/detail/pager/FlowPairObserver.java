/*
 * Observes collect events and copies each event's collected flag into the state held by the recipe
 * list view model's handler, leaving the other flag unchanged.
 */
package app.dalsaren.ui.recipe.detail.pager;

import app.dalsaren.ui.common.event.StateObserver;
import app.dalsaren.ui.recipe.detail.model.CollectEvent;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeViewPagerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FlowPairObserver<T> implements StateObserver<CollectEvent> {
    public final RecipeViewPagerActivity this$0;

    public FlowPairObserver(RecipeViewPagerActivity recipeViewPagerActivity) {
        this.this$0 = recipeViewPagerActivity;
    }

    @Override
    public final void onChanged(CollectEvent collectEvent) {
        PairHandler pairHandler = RecipeViewPagerActivity.access$getRecipeListViewModel(this.this$0).getRecipeHandler();
        // If there is no handler, the event is dropped.
        if (pairHandler != null) {
            PairHandler.Value value = (PairHandler.Value) pairHandler.getState().getValue();
            if (value == null) {
                // An empty state falls back to both flags being false before the copy.
                value = new PairHandler.Value(false, false);
            }
            Intrinsics.Wwwwwwwwwwwwwwwwwwwwwwwwwww(value, "recipeMetaModel.value ?: RecipeMeta(false, false)");
            // Mask 2 keeps the second field from value, so a state of (false, true) and a
            // collected event give (true, true).
            pairHandler.getState().setValue(PairHandler.Value.copy$default(value, collectEvent.getCollected(), false, 2, null));
        }
    }
}
