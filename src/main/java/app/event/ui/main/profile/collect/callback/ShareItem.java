/*
 * Listener run whenever a loading row model is bound to its LoadingView; each bind switches the
 * CollectFragment view model out of its loading state.
 */
package app.event.ui.main.profile.collect.callback;

import app.base.list.ModelBuilder;
import app.base.list.OnModelBoundListener;

import com.selrolix.dalsaren.ui.base.LoadingView;
import com.selrolix.dalsaren.ui.base.LoadingViewModel_;
import com.selrolix.dalsaren.ui.main.profile.collect.CollectFragment;
import com.selrolix.dalsaren.ui.main.profile.collect.CollectState;

public final class ShareItem<T extends ModelBuilder<?>, V>
        implements OnModelBoundListener<LoadingViewModel_, LoadingView> {

    public final RecipeItem recipeItem;
    public final CollectState state;

    @Override
    public final void onModelBound(LoadingViewModel_ model, LoadingView view, int position) {
        // Model, view and position are ignored, so any bind of the row, at any position, clears
        // the flag.
        CollectFragment.getViewModel(recipeItem.collectFragment).setLoading(false);
    }

    public ShareItem(RecipeItem recipeItem, CollectState state) {
        this.recipeItem = recipeItem;
        this.state = state;
    }
}
