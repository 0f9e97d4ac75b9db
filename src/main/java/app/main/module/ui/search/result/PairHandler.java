/*
 * Forwards tracking calls to the fragment's query object, passing the position string along with
 * the location and target read from the track info.
 */
package app.main.module.ui.search.result;

import com.selrolix.dalsaren.model.recipe.ApiRecipe;
import com.selrolix.dalsaren.ui.search.result.SearchResultFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PairHandler extends Lambda implements Function2 {
    public final SearchResultFragment this$0;

    public PairHandler(SearchResultFragment searchResultFragment) {
        super(2);
        this.this$0 = searchResultFragment;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        onTrack((String) o, (ApiRecipe.TrackInfo) o1);
        return Unit.INSTANCE;
    }

    public final void onTrack(String pos, ApiRecipe.TrackInfo trackInfo) {
        // A null track info is dropped silently, so no track call is made at all.
        if (trackInfo != null) {
            SearchResultFragment.access$getQuery$p(this.this$0).track(pos, trackInfo.getLocation(), trackInfo.getTarget());
        }
    }
}
