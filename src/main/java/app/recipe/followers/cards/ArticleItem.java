/*
 * Click handler that starts the recipe video screen for the recipe held by a ClearHistoryLambda
 * item, then records a show-video analytics event tagged "notification". Both steps read the
 * recipe id from the item when the click happens, not at construction.
 */
package app.recipe.followers.cards;

import app.recipe.followers.analytics.AnalyticsTracker;

import android.content.Context;
import android.view.View;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoDelegateActivity;

public final class ArticleItem implements View.OnClickListener {
    public final Context $context;
    public final ClearHistoryLambda $item;

    public ArticleItem(Context context, ClearHistoryLambda clearHistoryLambda) {
        this.$context = context;
        this.$item = clearHistoryLambda;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.$context;
        RecipeVideoDelegateActivity.Launcher launcher = RecipeVideoDelegateActivity.Companion;
        Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwwww(context, "context");
        // The activity is started before tracking, so if startActivity throws, no analytics event
        // is sent.
        context.startActivity(launcher.createIntent(context, this.$item.getRecipeId()));
        // The middle argument is always an empty string, and the source label is fixed as
        // "notification".
        AnalyticsTracker.INSTANCE.trackShowVideo(this.$item.getRecipeId(), "", "notification");
    }
}
