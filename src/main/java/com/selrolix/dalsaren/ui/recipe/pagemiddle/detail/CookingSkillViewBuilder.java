/*
 * Declares chained setters for a cooking-skill list item: a click listener, the recipe video data,
 * and a text that becomes its id.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail;

import android.view.View;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel;

public interface CookingSkillViewBuilder
    {
        CookingSkillViewBuilder onClick(View.OnClickListener clickListener);

        CookingSkillViewBuilder model(RecipeVideoModel recipeVideoModel);

        CookingSkillViewBuilder text(CharSequence text);

    }
