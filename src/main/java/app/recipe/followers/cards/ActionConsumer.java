/*
 * Click listener that opens the profile of the user attached to an action item, using the context
 * and item it was built with.
 */
package app.recipe.followers.cards;

import android.content.Context;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ActionConsumer implements View.OnClickListener {
    public final Context context;
    public final ActionItemProvider data;

    @Override
    public final void onClick(View it) {
        Context checkedContext = this.context;
        // Fails fast if the stored context is null, before the profile screen is opened.
        Intrinsics.checkNotNullExpressionValue(checkedContext, "context");
        UserPageLauncher.openUserProfile(checkedContext, data.getUser().getId());
    }

    public ActionConsumer(Context context, ActionItemProvider data) {
        this.context = context;
        this.data = data;
    }
}
