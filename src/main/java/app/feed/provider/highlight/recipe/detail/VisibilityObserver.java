/*
 * LiveData observer that shows or hides the fragment's tab view and moves its bottom sheet to one
 * of two states, both driven by one Boolean flag.
 */
package app.feed.provider.highlight.recipe.detail;

import android.view.View;

import androidx.lifecycle.Observer;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.DiscoveryParentFragment;

import kotlin.jvm.internal.Intrinsics;

public final class VisibilityObserver<T>
        implements Observer<Boolean>
{
    public final DiscoveryParentFragment this$0;

    public VisibilityObserver(DiscoveryParentFragment discoveryParentFragment)
    {
        this$0 = discoveryParentFragment;
    }

    @Override
    public final void onChanged(Boolean show)
    {
        View view = DiscoveryParentFragment.getTabView(this$0);
        // LiveData may deliver null. The check then throws before either view is changed.
        Intrinsics.checkNotNullExpressionValue(show, "show");
        // In Android, 0 is View.VISIBLE and 8 is View.GONE, so when hidden the tab view takes up
        // no layout space.
        view.setVisibility(show.booleanValue() ? 0 : 8);
        DiscoveryParentFragment.getBottomSheet(this$0).setState(show.booleanValue() ? 3 : 4);
    }
}
