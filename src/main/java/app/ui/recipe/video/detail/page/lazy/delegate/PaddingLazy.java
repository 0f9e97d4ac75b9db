/*
 * Computes, on demand, a 24 dp padding converted to whole pixels for the given fragment's context.
 */
package app.ui.recipe.video.detail.page.lazy.delegate;

import app.base2.UiUtils;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.RecipeVideoDetailFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PaddingLazy extends Lambda implements Function0 {
    public final RecipeVideoDetailFragment this$0;

    public PaddingLazy(RecipeVideoDetailFragment recipeVideoDetailFragment) {
        super(0);
        this.this$0 = recipeVideoDetailFragment;
    }

    @Override
    public Object invoke() {
        return paddingPx();
    }

    public final int paddingPx() {
        // requireContext throws IllegalStateException if the fragment is not attached, so call
        // this only after attachment; the int cast truncates any fractional pixel.
        return (int) UiUtils.dipToPx(24, this.this$0.requireContext());
    }
}
