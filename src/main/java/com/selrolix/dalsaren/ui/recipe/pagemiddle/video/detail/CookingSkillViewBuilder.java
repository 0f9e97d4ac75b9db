/*
 * Chainable setters for a cooking-skill list item, covering the video data model, the click
 * handler and setText9, each returning the builder so calls can be chained.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail;

import android.view.View;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel;

public interface CookingSkillViewBuilder {

  CookingSkillViewBuilder setModel(RecipeVideoModel model);

  CookingSkillViewBuilder onClick(View.OnClickListener onClickListener);

  CookingSkillViewBuilder setText9(CharSequence text);
}
