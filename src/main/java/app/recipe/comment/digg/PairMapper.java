/*
 * Success callback for loading a RecipeCommentFragment's comments. It only clears the fragment's
 * loading flag and leaves the delivered list and string unused.
 */
package app.recipe.comment.digg;

import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentFragment;

import java.util.List;

public final class PairMapper extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final RecipeCommentFragment fragment;

    public PairMapper(RecipeCommentFragment recipeCommentFragment) {
        super(1);
        this.fragment = recipeCommentFragment;
    }

    @Override
    public Object invoke(Object obj) {
        onSuccess((kotlin.Pair<? extends List<? extends Comment>, String>) obj);
        return kotlin.Unit.INSTANCE;
    }

    /**
     * The cast in invoke is unchecked, so a non-Pair argument throws ClassCastException before
     * loading is cleared.
     */
    public final void onSuccess(kotlin.Pair<? extends List<? extends Comment>, String> result) {
        RecipeCommentFragment.setLoading(this.fragment, false);
    }
}
