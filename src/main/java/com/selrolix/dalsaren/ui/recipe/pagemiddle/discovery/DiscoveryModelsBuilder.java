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
 * Builds the Epoxy models for the discovery page. Type 2 draws only from collectState; every other
 * type draws only from DiscoveryState. Each branch adds its models and returns, so only one layout
 * is ever emitted per build.
 */
public final class DiscoveryModelsBuilder extends kotlin.jvm.internal.Lambda<Unit> implements Function3<EpoxyController, DiscoveryState, CollectState, Unit> {
    public final DiscoveryFragment this$0;

    @Override // kotlin.jvm.functions.Function3
    public Unit invoke(EpoxyController epoxyController, DiscoveryState discoveryState, CollectState collectState) {
        buildModels(epoxyController, discoveryState, collectState);
        return Unit.INSTANCE;
    }

    public DiscoveryModelsBuilder(DiscoveryFragment this$02) {
        super(3);
        this.this$0 = this$02;
    }

    /**
     * All three arguments must be non-null; the checks throw before any model is added.
     */
    public final void buildModels(EpoxyController receiver, DiscoveryState state, CollectState collectState) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(state, "state");
        Intrinsics.checkParameterIsNotNull(collectState, "collectState");
        // Type 2 shows the collected recipes from collectState
        if (DiscoveryFragment.getArgsOf(this.this$0).getType() == 2) {
            LCLogger.Companion.d("DiscoveryFragment", "collectState.request is " + collectState.getRequest().getClass().getSimpleName());
            // A failed collect request renders a view only for LcApiException codes 999 (retry)
            // and 1106 (login prompt). Any other code, or a non-LcApiException error, leaves the
            // list with no models.
            if (collectState.getRequest() instanceof Fail) {
                Throwable error = ((Fail) collectState.getRequest()).getError();
                if (!(error instanceof LcApiException)) {
                    error = null;
                }
                LcApiException likeError = (LcApiException) error;
                if (likeError != null) {
                    int errorCode = likeError.getErrorCode();
                    if (errorCode != 999) {
                        if (errorCode == 1106) {
                            EmptyRetryView_ noteRepository = new EmptyRetryView_();
                            noteRepository.id((CharSequence) "loadingFailView_login");
                            noteRepository.text("\u767b\u5f55\u624d\u80fd\u6536\u85cf\u83dc\u8c31\u54df\uff5e");
                            noteRepository.buttonText("\u767b\u5f55");
                            noteRepository.onClickButtonListener(new LoginClickListener(this));
                            noteRepository.addTo(receiver);
                            return;
                        }
                    } else {
                        EmptyRetryView_ noteRepository2 = new EmptyRetryView_();
                        noteRepository2.id((CharSequence) "loadingFailView_connect");
                        noteRepository2.text("\u52aa\u529b\u8fc7\u4f46\u8fd8\u662f\u52a0\u8f7d\u5931\u8d25\u4e86");
                        noteRepository2.buttonText("\u91cd\u65b0\u52a0\u8f7d");
                        noteRepository2.onClickButtonListener(new CollectRetryClickListener(this));
                        noteRepository2.addTo(receiver);
                        return;
                    }
                    return;
                }
                return;
            } else if (collectState.getFeeds().isEmpty()) {
                EmptyView_ $this$item3 = new EmptyView_();
                $this$item3.id((CharSequence) "emptyView_collectState");
                $this$item3.addTo(receiver);
                return;
            } else {
                int i = 0;
                int size = collectState.getFeeds().size();
                while (i < size) {
                    Recipe item = collectState.getFeeds().get(i).getApiRecipe().toRecipe();
                    AssociatedResultRecipeView_ recipeItemModel = new AssociatedResultRecipeView_();
                    // The id is the type joined to the recipe id, so type 2 with recipe "88" gives
                    // "288". This keeps collected items distinct from the plain ids used in the
                    // other branch.
                    recipeItemModel.id(DiscoveryFragment.getArgsOf(this.this$0).getType() + item.getId());
                    recipeItemModel.setRecipe(item);
                    // The listener captures the index and this collectState snapshot, so a click
                    // refers to the list as it was when built.
                    recipeItemModel.setClickListener(new RecipeOpenClickListener(this, item, i, collectState));
                    recipeItemModel.addTo(receiver);
                    i++;
                }
                if (collectState.hasCursor()) {
                    HorizontalLoadingView_ $this$loadingView_item = new HorizontalLoadingView_();
                    // The item count is part of the id, so 20 feeds give "loadingView 20". Each
                    // new page therefore yields a new model that Epoxy binds again, which runs
                    // onBind again.
                    $this$loadingView_item.id((CharSequence) ("loadingView " + collectState.getFeeds().size()));
                    $this$loadingView_item.onBind(new CollectNextPageBoundListener<>(this, collectState));
                    $this$loadingView_item.addTo(receiver);
                    return;
                }
                return;
            }
        } else {
            // Only code 999 gets a retry view here. Other failures render nothing, unlike the
            // collect branch, which also handles 1106.
            if (state.getRecipeRequest() instanceof Fail) {
                Throwable error2 = ((Fail) state.getRecipeRequest()).getError();
                if (!(error2 instanceof LcApiException)) {
                    error2 = null;
                }
                LcApiException likeError2 = (LcApiException) error2;
                if (likeError2 != null && likeError2.getErrorCode() == 999) {
                    EmptyRetryView_ noteRepository3 = new EmptyRetryView_();
                    noteRepository3.id((CharSequence) "loadingFailViewERROR_CONNECT");
                    noteRepository3.text("\u52aa\u529b\u8fc7\u4f46\u8fd8\u662f\u52a0\u8f7d\u5931\u8d25\u4e86");
                    noteRepository3.buttonText("\u91cd\u65b0\u52a0\u8f7d");
                    noteRepository3.onClickButtonListener(new DiscoveryRetryClickListener(this));
                    noteRepository3.addTo(receiver);
                    return;
                }
                return;
            } else if (state.getList().isEmpty()) {
                // Type 3 treats an empty list as final and shows the empty view. Other types show
                // a loading view while the list is still empty.
                if (DiscoveryFragment.getArgsOf(this.this$0).getType() == 3) {
                    EmptyView_ emptyViewModel = new EmptyView_();
                    emptyViewModel.id((CharSequence) "emptyView_TYPE_HISTORY");
                    emptyViewModel.addTo(receiver);
                    return;
                }
                LoadingViewModel_ $this$item7 = new LoadingViewModel_();
                // The type is part of the id, so each type's placeholder has its own id.
                $this$item7.id((CharSequence) ("emptyView " + DiscoveryFragment.getArgsOf(this.this$0).getType()));
                $this$item7.addTo(receiver);
                return;
            } else {
                int i2 = 0;
                int size2 = state.getList().size();
                while (i2 < size2) {
                    Recipe item8 = state.getList().get(i2);
                    AssociatedResultRecipeView_ recipeItemModel2 = new AssociatedResultRecipeView_();
                    // Plain recipe id; only the collect branch prefixes the type.
                    recipeItemModel2.id((CharSequence) item8.getId());
                    recipeItemModel2.setRecipe(item8);
                    recipeItemModel2.setClickListener(new RecipeItemClickListener(this, item8, i2, state));
                    recipeItemModel2.addTo(receiver);
                    i2++;
                }
                if (state.hasNextPage()) {
                    HorizontalLoadingView_ $this$loadingView_item2 = new HorizontalLoadingView_();
                    // Count-based id as in the collect branch, so every page adds a freshly bound
                    // loader.
                    $this$loadingView_item2.id((CharSequence) ("loadingView " + state.getList().size()));
                    $this$loadingView_item2.onVisibilityChanged(LoadingVisibilityListener.INSTANCE);
                    $this$loadingView_item2.onBind(new DiscoveryNextPageBoundListener<>(this, state));
                    $this$loadingView_item2.addTo(receiver);
                }
            }
        }
        return;
    }
}
