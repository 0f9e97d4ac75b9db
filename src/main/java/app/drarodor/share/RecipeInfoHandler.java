/*
 * Takes the loaded recipe info for the activity behind an AssociatedRecipeUpdater and pushes it
 * into the activity and its view model. It flags the recipe as loaded, stores the uri and logs the
 * info. It then applies the detail to the activity, stores the info and triggers a reload. Finally
 * it saves the uri to history under the activity's record key.
 */
package app.drarodor.share;

import com.selrolix.dalsaren.ui.recipe.drarodor.DraroDorActivity;

public final class RecipeInfoHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final AssociatedRecipeUpdater updater;

    public final void onRecipeInfo(app.feature.core.ui.note.source.RecipeInfo info) {
        DraroDorActivity.getViewModel(this.updater.activity).getRecipeLoaded().post(true);
        DraroDorActivity.getViewModel(this.updater.activity).setRecipeUri(info.getUri());
        app.feature.core.log.AppLog.Companion.debug("DraroDorActivity", "info = " + info);
        DraroDorActivity.applyDetail(this.updater.activity, info.getDetail());
        // The uri and info are stored before the reload below, so the view model already holds the
        // new values when reload runs.
        DraroDorActivity.getViewModel(this.updater.activity).setRecipeInfo(info);
        // Kotlin default-argument bridge: mask 1 leaves the first argument at its default
        FlowPairObserver.reload$default(DraroDorActivity.getViewModel(this.updater.activity), null, 1, null);
        // Each handled result writes another history entry for the same record key.
        app.feature.core.data.history.store.UriRecordManager.Companion.get().save(info.getUri(), DraroDorActivity.getRecordKey(this.updater.activity));
    }

    public RecipeInfoHandler(AssociatedRecipeUpdater associatedRecipeUpdater) {
        super(1);
        this.updater = associatedRecipeUpdater;
    }

    @Override
    public Object invoke(Object obj) {
        // The argument must be a RecipeInfo, or the cast throws.
        onRecipeInfo((app.feature.core.ui.note.source.RecipeInfo) obj);
        return kotlin.Unit.INSTANCE;
    }
}
