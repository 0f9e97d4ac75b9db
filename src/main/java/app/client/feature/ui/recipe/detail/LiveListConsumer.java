/*
 * Consumer that publishes each emitted item list to the view model's live list data.
 */
package app.client.feature.ui.recipe.detail;

import java.util.List;

import app.feed.provider.highlight.RecipeItemBase;
import io.reactivex.functions.Consumer;

public final class LiveListConsumer<T> implements Consumer<List<? extends RecipeItemBase>> {
    public final RecipeDetailViewModel parent;

    public LiveListConsumer(RecipeDetailViewModel viewModel) {
        this.parent = viewModel;
    }

    @Override
    public final void accept(List<? extends RecipeItemBase> it) {
        // Each emission replaces the previously held list instead of adding to it.
        this.parent.getLiveListData().setValue(it);
    }
}
