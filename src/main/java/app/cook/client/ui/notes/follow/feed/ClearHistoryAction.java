/*
 * Deletes the current user's records through the recipe repository and gives the view model the
 * resulting request. When the request completes, it yields a feed list without the current feed
 * plus the unchanged cursor. Nothing happens while the given state is loading.
 */
package app.cook.client.ui.notes.follow.feed;

import app.cook.client.data.recipe.RecipeMetaRepository;
import app.cook.client.util.RxUtils;

import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowState;
import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ClearHistoryAction extends Lambda implements Function1<FollowState, Unit> {
    public final FollowViewModel viewModel;

    public final Unit invoke(FollowState it) {
        if (!it.isLoading()) {
            FollowViewModel viewModel = this.viewModel;
            // The handler captures this state, so the feeds it trims are the ones seen when invoke
            // ran, not any later ones.
            Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwww_2 request = RecipeMetaRepository.Companion.getInstance().deleteByUser(viewModel.getUserId()).Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(RxUtils.transformer()).Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(new DeleteCommentHandler(this, it));
            viewModel.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(request, ArticleItem.INSTANCE);
        }
        return Unit.INSTANCE;
    }

    public ClearHistoryAction(FollowViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }
}
