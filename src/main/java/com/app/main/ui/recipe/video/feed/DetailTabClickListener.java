/*
 * Handles an item's detail click by moving the ViewPager held in the activity-scoped view model to
 * index 1.
 */
package com.app.main.ui.recipe.video.feed;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoFragment;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoState;

public final class DetailTabClickListener implements View.OnClickListener {
    public final RecipeVideoModel model;
    public final BooleanIgnoringAction action;
    public final EpoxyController container;
    public final VideoState state;

    public DetailTabClickListener(RecipeVideoModel recipeVideoModel, BooleanIgnoringAction booleanIgnoringAction, EpoxyController $container, VideoState $state) {
        this.model = recipeVideoModel;
        this.action = booleanIgnoringAction;
        this.container = $container;
        this.state = $state;
    }

    @Override 
    public final void onClick(View v) {
        // Goes through the activity view model rather than this item's views, so the activity's
        // shared pager moves. The index is fixed at 1 whatever item was clicked.
        VideoFragment.getActivityViewModelOf(this.action.fragment).getViewPager().setCurrentItem(1);
    }
}
