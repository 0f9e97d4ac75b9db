/*
 * Fills an Epoxy controller with the discovery page's recipe list, choosing the source by the
 * fragment's type argument: type 2 reads collectState, and every other type reads the discovery
 * state. For each source it renders at most one of three things: a failure view, an empty or
 * loading view, or one recipe row per item plus an optional paging footer. The click and bind
 * listeners it creates receive this builder and reach the fragment through its fragment field.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.mvrx.Fail;
import com.app.client.page.discovery.list.listener.DiscoveryNextPageBoundListener;
import com.app.client.page.discovery.list.listener.CollectRetryClickListener;
import com.app.client.page.discovery.list.listener.DiscoveryRetryClickListener;
import com.app.client.page.discovery.list.listener.CollectNextPageBoundListener;
import com.app.client.page.discovery.list.listener.RecipeOpenClickListener;
import com.draberia.dalsaren.common.net.error.LcApiException;
import com.selrolix.dalsaren.model.recipe.Recipe;
import com.selrolix.dalsaren.ui.base.EmptyRetryView_;
import com.selrolix.dalsaren.ui.base.EmptyView_;
import com.selrolix.dalsaren.ui.base.HorizontalLoadingView_;
import com.selrolix.dalsaren.ui.base.LoadingViewModel_;
import com.selrolix.dalsaren.ui.main.collect.basic.CollectState;
import com.selrolix.dalsaren.ui.recipe.drarodor.associatedrecipes.AssociatedResultRecipeView_;
import com.selrolix.dalsaren.util.LCLogger;

import app.ui.common.feed.discovery.feed.common.LoginClickListener;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function3;

/**
 * Acts as a three-argument Kotlin function, so it can be passed wherever a Function3 of controller
 * and both states is expected; invoke only delegates to buildModels.
 */
public final class DiscoveryModelsBuilder extends kotlin.jvm.internal.Lambda<Unit> implements Function3<EpoxyController, DiscoveryState, CollectState, Unit> {
    /**
     * Shared with the listeners created below, which read it to call back into the fragment, as
     * RecipeItemClickListener does on click.
     */
    public final DiscoveryFragment fragment;

    @Override // kotlin.jvm.functions.Function3
    public Unit invoke(EpoxyController epoxyController, DiscoveryState discoveryState, CollectState collectState) {
        buildModels(epoxyController, discoveryState, collectState);
        return Unit.INSTANCE;
    }

    public DiscoveryModelsBuilder(DiscoveryFragment fragment) {
        // The arity 3 matches the Function3 interface this class implements.
        super(3);
        this.fragment = fragment;
    }

    public final void buildModels(EpoxyController receiver, DiscoveryState state, CollectState collectState) {
        // Each check throws on null before any model is built, so a partial list is never added.
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(state, "state");
        Intrinsics.checkParameterIsNotNull(collectState, "collectState");
        // Type 2 shows the collected recipes from collectState
        if (DiscoveryFragment.getArgsOf(this.fragment).getType() == 2) {
            // Logs only the runtime class of the collect request, such as Fail, which shows which
            // branch below runs.
            LCLogger.Companion.d("DiscoveryFragment", "collectState.request is " + collectState.getRequest().getClass().getSimpleName());
            // A failed collect request renders a view only for LcApiException codes 999 (retry)
            // and 1106 (login prompt). Any other code, or a non-LcApiException error, leaves the
            // list with no models.
            if (collectState.getRequest() instanceof Fail) {
                Throwable error = ((Fail) collectState.getRequest()).getError();
                // Narrowing to null here lets the cast below succeed for any error; a
                // non-LcApiException then falls through to the bare return.
                if (!(error instanceof LcApiException)) {
                    error = null;
                }
                LcApiException apiError = (LcApiException) error;
                if (apiError != null) {
                    int errorCode = apiError.getErrorCode();
                    if (errorCode != 999) {
                        if (errorCode == 1106) {
                            EmptyRetryView_ retryView = new EmptyRetryView_();
                            retryView.id("loadingFailView_login");
                            retryView.text("\u767b\u5f55\u624d\u80fd\u6536\u85cf\u83dc\u8c31\u54df\uff5e");
                            retryView.buttonText("\u767b\u5f55");
                            retryView.onClickButtonListener(new LoginClickListener(this));
                            retryView.addTo(receiver);
                            return;
                        }
                    } else {
                        EmptyRetryView_ retryView = new EmptyRetryView_();
                        retryView.id("loadingFailView_connect");
                        retryView.text("\u52aa\u529b\u8fc7\u4f46\u8fd8\u662f\u52a0\u8f7d\u5931\u8d25\u4e86");
                        retryView.buttonText("\u91cd\u65b0\u52a0\u8f7d");
                        retryView.onClickButtonListener(new CollectRetryClickListener(this));
                        retryView.addTo(receiver);
                        return;
                    }
                    return;
                }
                return;
            } else if (collectState.getFeeds().isEmpty()) {
                EmptyView_ emptyView = new EmptyView_();
                emptyView.id("emptyView_collectState");
                emptyView.addTo(receiver);
                return;
            } else {
                int i = 0;
                int size = collectState.getFeeds().size();
                while (i < size) {
                    // Each feed wraps an API recipe, which is converted to a Recipe before
                    // display.
                    Recipe item = collectState.getFeeds().get(i).getApiRecipe().toRecipe();
                    AssociatedResultRecipeView_ recipeItemModel = new AssociatedResultRecipeView_();
                    recipeItemModel.id(DiscoveryFragment.getArgsOf(this.fragment).getType() + item.getId());
                    recipeItemModel.setRecipe(item);
                    // The index i lets the listener know the clicked row's position within
                    // collectState's feeds.
                    recipeItemModel.setClickListener(new RecipeOpenClickListener(this, item, i, collectState));
                    recipeItemModel.addTo(receiver);
                    i++;
                }
                if (collectState.hasCursor()) {
                    HorizontalLoadingView_ loadingView = new HorizontalLoadingView_();
                    // The id includes the current feed count, for example "loadingView 20" and
                    // later "loadingView 40", so each time a page grows the list a new footer
                    // model appears and its onBind listener runs again.
                    loadingView.id("loadingView " + collectState.getFeeds().size());
                    loadingView.onBind(new CollectNextPageBoundListener<>(this, collectState));
                    loadingView.addTo(receiver);
                    return;
                }
                return;
            }
        } else {
            // Outside type 2, only code 999 renders a retry view; every other failure, including a
            // non-LcApiException, leaves the list with no models.
            if (state.getRecipeRequest() instanceof Fail) {
                Throwable error = ((Fail) state.getRecipeRequest()).getError();
                if (!(error instanceof LcApiException)) {
                    error = null;
                }
                LcApiException apiError = (LcApiException) error;
                if (apiError != null && apiError.getErrorCode() == 999) {
                    EmptyRetryView_ retryView = new EmptyRetryView_();
                    retryView.id("loadingFailViewERROR_CONNECT");
                    retryView.text("\u52aa\u529b\u8fc7\u4f46\u8fd8\u662f\u52a0\u8f7d\u5931\u8d25\u4e86");
                    retryView.buttonText("\u91cd\u65b0\u52a0\u8f7d");
                    retryView.onClickButtonListener(new DiscoveryRetryClickListener(this));
                    retryView.addTo(receiver);
                    return;
                }
                return;
            } else if (state.getList().isEmpty()) {
                // Type 3 treats an empty list as final and shows an empty view. Any other type
                // treats it as not yet loaded and shows a full loading view, with an id such as
                // "emptyView 1" for type 1.
                if (DiscoveryFragment.getArgsOf(this.fragment).getType() == 3) {
                    EmptyView_ emptyView = new EmptyView_();
                    emptyView.id("emptyView_TYPE_HISTORY");
                    emptyView.addTo(receiver);
                    return;
                }
                LoadingViewModel_ loadingView = new LoadingViewModel_();
                loadingView.id("emptyView " + DiscoveryFragment.getArgsOf(this.fragment).getType());
                loadingView.addTo(receiver);
                return;
            } else {
                int i = 0;
                int size = state.getList().size();
                while (i < size) {
                    Recipe item = state.getList().get(i);
                    AssociatedResultRecipeView_ recipeItemModel = new AssociatedResultRecipeView_();
                    recipeItemModel.id(item.getId());
                    recipeItemModel.setRecipe(item);
                    // Captures the index and the state passed to this build, so a click forwards
                    // the list as it was rendered here.
                    recipeItemModel.setClickListener(new RecipeItemClickListener(this, item, i, state));
                    recipeItemModel.addTo(receiver);
                    i++;
                }
                if (state.hasNextPage()) {
                    HorizontalLoadingView_ loadingView = new HorizontalLoadingView_();
                    loadingView.id("loadingView " + state.getList().size());
                    // Only this footer logs its visible width; the collect footer gets no
                    // visibility listener.
                    loadingView.onVisibilityChanged(LoadingVisibilityListener.INSTANCE);
                    loadingView.onBind(new DiscoveryNextPageBoundListener<>(this, state));
                    loadingView.addTo(receiver);
                }
            }
        }
        return;
    }
}
