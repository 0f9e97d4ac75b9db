/*
 * Click handler for a BooleanIgnoringAction card that works like ArticleItem but for this item
 * type. It starts the recipe video screen for the card's recipe id, then sends a show-video
 * analytics event with the source "notification".
 */
package app.recipe.followers.cards;

import app.recipe.followers.analytics.AnalyticsTracker;

import android.content.Context;
import android.view.View;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoDelegateActivity;

public final class ErrorToastConsumer implements View.OnClickListener {
    public final Context $context;
    public final BooleanIgnoringAction $item;

    public ErrorToastConsumer(Context context, BooleanIgnoringAction booleanIgnoringAction) {
        this.$context = context;
        this.$item = booleanIgnoringAction;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.$context;
        RecipeVideoDelegateActivity.Launcher launcher = RecipeVideoDelegateActivity.Companion;
        Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwwww(context, "context");
        // If starting the activity throws, the tracking line below is never reached.
        context.startActivity(launcher.createIntent(context, this.$item.getRecipeId()));
        AnalyticsTracker.INSTANCE.trackShowVideo(this.$item.getRecipeId(), "", "notification");
    }
}
