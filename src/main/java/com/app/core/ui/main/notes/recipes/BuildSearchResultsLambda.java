/*
 * Builds the list for a recipe search screen inside an Epoxy controller: an empty-view model when
 * there are no results, otherwise one model per recipe plus a trailing loading model when more
 * pages exist. Each recipe model gets an OpenDraroDorListener and the loading model gets a
 * LoadMoreListener, and both reach back to the fragment held here.
 */
package com.app.core.ui.main.notes.recipes;

import com.airbnb.epoxy.EpoxyController;

import com.selrolix.dalsaren.model.recipe.Recipe;
import com.selrolix.dalsaren.ui.base.EmptyView_;
import com.selrolix.dalsaren.ui.base.LoadingViewModel_;
import com.selrolix.dalsaren.ui.main.noteplaza.associatedrecipes.AssociatedRecipeFragment;
import com.selrolix.dalsaren.ui.main.noteplaza.associatedrecipes.AssociatedRecipeState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class BuildSearchResultsLambda extends Lambda implements Function2 {
    /**
     * Shared with the click and load-more listeners, which read it through their lambda reference.
     */
    public final AssociatedRecipeFragment fragment;

    public BuildSearchResultsLambda(AssociatedRecipeFragment associatedRecipeFragment) {
        super(2);
        this.fragment = associatedRecipeFragment;
    }

    public final void invoke(EpoxyController modelGroup, AssociatedRecipeState associatedRecipeState) {
        int i = 0;
        // The empty case returns early, so no loading item is added even if hasNext would be true.
        if (associatedRecipeState.getSearchResultList().isEmpty()) {
            EmptyView_ emptyView_ = new EmptyView_();
            emptyView_.id("emptyView");
            emptyView_.text("小厨可能还没收录这道菜，或者换个关键词试试:)");
            emptyView_.addTo(modelGroup);
            return;
        }
        int size = associatedRecipeState.getSearchResultList().size();
        while (i < size) {
            Recipe recipe = (Recipe) associatedRecipeState.getSearchResultList().get(i);
            Logger logger = new Logger();
            // Models are keyed by recipe id, so a recipe listed twice would give two models with
            // the same id.
            logger.id(recipe.getId());
            logger.setRecipe(recipe);
            logger.setOnClickListener(new OpenDraroDorListener(this, recipe));
            logger.addTo(modelGroup);
            i++;
        }
        // a trailing loading item requests the next page once it is bound
        if (associatedRecipeState.hasNext()) {
            LoadingViewModel_ loadingViewModel_ = new LoadingViewModel_();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("loadingView_");
            // The id carries the current count, e.g. 20 results gives "loadingView_20", so each
            // page's loading item is a distinct model and is bound again.
            stringBuilder.append(associatedRecipeState.getSearchResultList().size());
            loadingViewModel_.id(stringBuilder.toString());
            loadingViewModel_.onBind(new LoadMoreListener<>(this, associatedRecipeState));
            loadingViewModel_.addTo(modelGroup);
        }
    }

    @Override
    public Object invoke(Object modelGroup, Object state) {
        invoke((EpoxyController) modelGroup, (AssociatedRecipeState) state);
        return Unit.INSTANCE;
    }
}
