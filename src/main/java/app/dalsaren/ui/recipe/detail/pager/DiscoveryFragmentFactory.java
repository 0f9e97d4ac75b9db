/*
 * Zero-argument function that builds a new discovery parent fragment starting at the activity's
 * initial position.
 */
package app.dalsaren.ui.recipe.detail.pager;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.DiscoveryParentFragment;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeViewPagerActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DiscoveryFragmentFactory extends Lambda<DiscoveryParentFragment> implements Function0<DiscoveryParentFragment> {
    public final RecipeViewPagerActivity this$0;

    public DiscoveryFragmentFactory(RecipeViewPagerActivity recipeViewPagerActivity) {
        super(0);
        this.this$0 = recipeViewPagerActivity;
    }

    @Override
    public final DiscoveryParentFragment invoke() {
        DiscoveryParentFragment.Companion companion = DiscoveryParentFragment.Companion;
        // Each call makes a new fragment and reads the initial position at call time, not at
        // construction, so it uses the activity's current value.
        return companion.newInstance(RecipeViewPagerActivity.access$getInitialPosition(this.this$0));
    }
}
