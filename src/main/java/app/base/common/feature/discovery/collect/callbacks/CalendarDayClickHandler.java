/*
 * Runnable that passes a clicked item's position and recipe id to the discovery fragment's collect
 * view model, reaching both through nested this$0 references.
 */
package app.base.common.feature.discovery.collect.callbacks;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryFragment;

public final class CalendarDayClickHandler implements Runnable {
    public final BooleanIgnoringAction this$0;

    public CalendarDayClickHandler(BooleanIgnoringAction booleanIgnoringAction) {
        this.this$0 = booleanIgnoringAction;
    }

    @Override
    public final void run() {
        DiscoveryFragment.getCollectViewModelOf(this.this$0.this$0.this$0.this$0)
                .onItemClick(this.this$0.this$0.item.getPosition(), this.this$0.this$0.item.getRecipeId());
    }
}
