/*
 * For each model update matching the fragment's recipe, stores it as current, sets banner
 * visibility from config, then either restarts playback or resumes it.
 */
package app.main.core.recipe.video.child.listeners;

import androidx.lifecycle.Observer;

import app.main.core.config.banner.BannerConfig;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.ChildVideoFragment;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel;

public final class BannerModel<T> implements Observer<RecipeVideoModel> {
    public final ChildVideoFragment fragment;

    public BannerModel(ChildVideoFragment childVideoFragment) {
        this.fragment = childVideoFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(RecipeVideoModel recipeVideoModel) {
        // Updates for a different recipe id leave the fragment's state untouched.
        if (!ChildVideoFragment.matchesRecipe(this.fragment, recipeVideoModel.getRecipeId())) {
            return;
        }
        ChildVideoFragment.setCurrentModel(this.fragment, recipeVideoModel);
        // 0 is View.VISIBLE and 8 is View.GONE, so the banner shows only when BannerConfig is not
        // hidden.
        ChildVideoFragment.getBannerView(this.fragment).setVisibility(!BannerConfig.INSTANCE.isHidden() ? 0 : 8);
        if (recipeVideoModel.getShouldRestart()) {
            ChildVideoFragment.prepareRestart(this.fragment);
            // On the restart path prepareRestart runs before play, which gets the square video
            // when useSquareVideo holds and the regular URL otherwise.
            ChildVideoFragment.getPlayer(this.fragment).play(ChildVideoFragment.useSquareVideo(this.fragment) ? recipeVideoModel.getSquareVideo() : recipeVideoModel.getVideoUrl());
            return;
        }
        ChildVideoFragment.resumeVideo(this.fragment);
    }
}
