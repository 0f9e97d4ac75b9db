/*
 * Kotlin no-argument lambda that opens the video screen for one collected recipe and records the
 * open for analytics. It keeps the listener, which supplies the Context, and the recipe to open.
 */
package app.cooking.client.ui.profile.collect.list;

import app.cooking.client.analytics.AnalyticsTracker;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoDelegateActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenVideoAction extends Lambda implements Function0 {

    public final CollectItemHolder.Listener listener;

    public final CollectRecipeItem recipe;

    @Override
    public Object invoke() {
        openVideo();
        return Unit.INSTANCE;
    }

    public final void openVideo() {
        // The same listener context both builds the intent for the recipe id and starts the
        // activity.
        CollectItemHolder.Listener.getContext(listener).startActivity(RecipeVideoDelegateActivity.Companion.newIntent(CollectItemHolder.Listener.getContext(listener), recipe.getId()));
        // Tracking uses the source tag "collect" and runs after startActivity returns.
        AnalyticsTracker.INSTANCE.trackRecipeOpen(recipe.getId(), recipe.getName(), "collect");
    }

    public OpenVideoAction(CollectItemHolder.Listener listener, CollectRecipeItem recipe) {
        super(0);
        this.listener = listener;
        this.recipe = recipe;
    }
}
