/*
 * Click handler that opens the recipe comment screen for the recipe id of the ClearHistoryLambda
 * item it was built with, using the captured context.
 */
package app.recipe.followers.cards;

import android.content.Context;
import android.view.View;

import com.selrolix.dalsaren.ui.recipe.recipecomment.RecipeCommentActivity;

public final class DeleteCommentHandler implements View.OnClickListener {
    public final Context $context;
    public final ClearHistoryLambda $item;

    public DeleteCommentHandler(Context context, ClearHistoryLambda clearHistoryLambda) {
        this.$context = context;
        this.$item = clearHistoryLambda;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.$context;
        RecipeCommentActivity.Companion companion = RecipeCommentActivity.Companion;
        Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwwww(context, "context");
        // Nothing is tracked here, unlike ArticleItem, which takes the same item type and sends an
        // analytics event after starting its activity.
        context.startActivity(companion.createIntent(context, this.$item.getRecipeId()));
    }
}
