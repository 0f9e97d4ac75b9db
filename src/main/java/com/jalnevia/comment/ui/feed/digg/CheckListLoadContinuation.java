/*
 * Starts a fetch of the next page of recipe comments for the state it is given, unless a request
 * is still loading. The fetch takes the id and cursor from that state. Each item is mapped through
 * a FloatingWindowToggleListener that holds this object and the same state. The stream and a
 * GeneratedModel reducer are handed to the view model's execute.
 */
package com.jalnevia.comment.ui.feed.digg;

import com.airbnb.mvrx.Loading;
import com.jalnevia.comment.data.repository.RecipeMetaRepository;
import com.jalnevia.comment.util.SchedulerProvider;
import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentState;
import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentViewModel;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CheckListLoadContinuation extends Lambda implements Function1 {
    /**
     * Fixed at construction and read by GeneratedModel when the fetched page is folded into state.
     */
    public final boolean $forceRefresh;
    public final RecipeCommentViewModel viewModel;

    public CheckListLoadContinuation(RecipeCommentViewModel $receiver, boolean z) {
        super(1);
        this.viewModel     = $receiver;
        this.$forceRefresh = z;
    }

    public final void load(RecipeCommentState state) {
        // No new fetch while a request is still loading.
        if (!(state.getRequest() instanceof Loading)) {
            // Both scheduler calls take SchedulerProvider.scheduler(), and the fetch runs only
            // through execute, which receives the GeneratedModel reducer.
            this.viewModel.<Pair<List<RecipeCommentItem>, String>>execute(
                    RecipeMetaRepository.Companion.getInstance().fetchComments(state.getId(),
                            state.getCursor()).Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(SchedulerProvider.scheduler()).Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(
                            SchedulerProvider.scheduler()).map(
                            new FloatingWindowToggleListener(this, state)), new GeneratedModel(
                    this));
        }
    }

    @Override
    public Object invoke(Object o) {
        // Any argument that is not a RecipeCommentState fails the cast with a ClassCastException.
        load((RecipeCommentState) o);
        // Function1 must return a value, so Unit stands in for the void load.
        return Unit.INSTANCE;
    }
}
