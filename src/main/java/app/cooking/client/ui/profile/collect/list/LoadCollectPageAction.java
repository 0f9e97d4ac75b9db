/*
 * Kotlin one-argument lambda that, given the current CollectState, requests the next page of
 * collected recipes from the repository. It maps the response to list items and hands the stream
 * and a CollectStateReducer to the view model, which applies the result to the state. A forced
 * refresh ignores the stored cursor and the has-next-page check.
 */
package app.cooking.client.ui.profile.collect.list;

import app.cooking.client.data.repository.RecipeRepository;

import com.selrolix.dalsaren.ui.main.profile.collect.CollectState;
import com.selrolix.dalsaren.ui.main.profile.collect.CollectViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LoadCollectPageAction extends Lambda implements Function1 {

  public final CollectViewModel viewModel;

  public final boolean forceRefresh;

  public LoadCollectPageAction(CollectViewModel viewModel, boolean forceRefresh) {
    super(1);
    this.viewModel = viewModel;
    this.forceRefresh = forceRefresh;
  }

  public final void loadPage(CollectState state) {

    String cursor;
    // Does nothing while the state's request is a Kkkkkkkkkkkkkkkkkkkkk, so no second load is
    // started for that request.
    if (state.getRequest() instanceof Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkkkkk) return;

    // Without a forced refresh, paging stops once the state reports no next page.
    if (!forceRefresh && !state.hasNextPage()) return;

    Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Www model = this.viewModel;
    RecipeRepository.Companion repositoryCompanion = RecipeRepository.Companion;
    // a forced refresh starts again from the first page
    cursor = forceRefresh ? null : state.getCursor();
    // Asks for 15 recipes after the cursor; RecipeListMapper converts each ApiRecipe while keeping
    // the String from the response pair.
    Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwww_2 source = repositoryCompanion.getInstance()
        .getCollectedRecipes(cursor, 15)
        .Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(RecipeListMapper.INSTANCE);
    // The reducer reads forceRefresh from this action when it builds the new state.
    CollectStateReducer reducer = new CollectStateReducer(this);
    model.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(source, reducer);
  }

  @Override
  public Object invoke(Object o) {
    // Entry point through Function1: casts the argument to CollectState and returns Unit.
    loadPage((CollectState) o);
    return Unit.INSTANCE;
  }

}
