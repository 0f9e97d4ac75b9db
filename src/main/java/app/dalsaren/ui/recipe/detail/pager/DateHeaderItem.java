/*
 * Zero-argument function, bound to the activity, that returns 24 dp converted to pixels for that
 * activity.
 */
package app.dalsaren.ui.recipe.detail.pager;

import app.base.DimensionUtils;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeViewPagerActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DateHeaderItem extends Lambda implements Function0 {
    public final RecipeViewPagerActivity this$0;

    public DateHeaderItem(RecipeViewPagerActivity recipeViewPagerActivity) {
        super(0);
        this.this$0 = recipeViewPagerActivity;
    }

    @Override
    public Object invoke() {
        // Boxes the int size so it can be returned as the untyped Function0 result.
        return sizePx();
    }

    // 24dp converted to pixels for this activity
    public final int sizePx() {
        return (int) DimensionUtils.dipToPx(24, this.this$0);
    }
}
