/*
 * Error callback for a RecipeCommentFragment request. It clears the fragment's loading flag and
 * logs the error under the fragment's tag.
 */
package app.recipe.comment.digg;

import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentFragment;

public final class BaseListAdapter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final RecipeCommentFragment fragment;

    public BaseListAdapter(RecipeCommentFragment recipeCommentFragment) {
        super(1);
        this.fragment = recipeCommentFragment;
    }

    @Override
    public Object invoke(Object obj) {
        onError((Throwable) obj);
        return kotlin.Unit.INSTANCE;
    }

    public final void onError(Throwable th) {
        RecipeCommentFragment.setLoading(this.fragment, false);
        // String.valueOf makes a null throwable log as "null" instead of throwing.
        app.util.LogUtil.Companion.log("RecipeCommentFragment", String.valueOf(th));
    }
}
