/*
 * Decides, for the current discovery state, whether to start a load and which kind: a recipe
 * search, a repository page fetch, or a full reload. Kotlin calls it as a one-argument function
 * through invoke. The forceRefresh flag set at construction overrides the no-next-page check and
 * drops the stored cursor.
 */
package com.lannolix.app.ui.recipe.page.discovery;

import com.lannolix.app.data.repository.RecipeRepository;
import com.lannolix.app.util.SchedulerProvider;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryState;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ReloadStateHandler extends Lambda implements Function1<DiscoveryState, Unit> {

    public final DiscoveryViewModel viewModel;
    public final boolean forceRefresh;

    public ReloadStateHandler(DiscoveryViewModel viewModel, boolean forceRefresh) {
        super(1);
        this.viewModel = viewModel;
        this.forceRefresh = forceRefresh;
    }

    public final void handleState(DiscoveryState state) {
        // Bails out while a load is running, and without forceRefresh also when no next page
        // exists; for example, not loading with hasNextPage false and forceRefresh true still goes
        // on to load.
        if (state.isLoading() || !forceRefresh && !state.hasNextPage()) {
            return;
        }
        // Types other than 0, 1 and 3 start nothing.
        switch (state.getType()) {
            case 0:
                DiscoveryViewModel.searchRecipes(viewModel, state.getRecipeId(), forceRefresh ? null : state.getCursor(), forceRefresh);
                break;
            case 1:
                // Kotlin default-argument call: only the cursor is given, the int argument keeps its default
                Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwww_2 rFlow = RecipeRepository.fetchRecipes$default(RecipeRepository.Companion.getInstance(), forceRefresh ? null : state.getCursor(), 0, 2, null).Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(SchedulerProvider.scheduler()).map(CountChangeHandler.INSTANCE);
                // The fetch stream goes to the view model together with a FlowRefreshObserver that
                // holds this handler.
                viewModel.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(rFlow, new FlowRefreshObserver(this));
                break;
            case 3:
                DiscoveryViewModel.reload(viewModel);
                break;
        }
    }

    @Override
    public Unit invoke(DiscoveryState state) {
        handleState(state);
        return Unit.INSTANCE;
    }
}
