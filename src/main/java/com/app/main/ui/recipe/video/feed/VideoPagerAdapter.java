/*
 * ViewPager2 adapter with two fixed pages for one recipe. One page is built from the whole model,
 * the other from the recipe id alone, and both fragments belong to the fragment passed in.
 */
package com.app.main.ui.recipe.video.feed;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.airbnb.epoxy.EpoxyController;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.ChildVideoFragment;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoState;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.RecipeVideoDetailFragment;

public final class VideoPagerAdapter extends FragmentStateAdapter {
    public final RecipeVideoModel model;
    public final BooleanIgnoringAction action;
    public final EpoxyController container;
    public final VideoState state;

    public VideoPagerAdapter(Fragment fragment, RecipeVideoModel recipeVideoModel, BooleanIgnoringAction booleanIgnoringAction, EpoxyController modelGroup, VideoState videoState) {
        // FragmentStateAdapter keeps the pages in this fragment's child fragment manager and
        // follows its lifecycle.
        super(fragment);
        this.model = recipeVideoModel;
        this.action = booleanIgnoringAction;
        this.container = modelGroup;
        this.state = videoState;
    }

    @Override
    public int getItemCount() {
        // Fixed at two, so ViewPager2 asks only for positions 0 and 1.
        return 2;
    }

    // Page 0 plays the video, page 1 shows the recipe details.
    @Override
    public Fragment createFragment(int position) {
        if (position == 0) {
            return ChildVideoFragment.Companion.newInstance(this.model);
        }
        // Any position other than 0 falls through to this page.
        return RecipeVideoDetailFragment.Companion.create(this.model.getRecipeId());
    }
}
