/*
 * Zero-argument function that measures how much vertical space the fragment's bottom view takes
 * up. It returns that height plus any bottom margin as a float, which invoke hands back boxed as
 * an Object.
 */
package app.checklist.tabs;

import android.view.ViewGroup;

import com.selrolix.dalsaren.ui.recipe.checklist.CheckListParentFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AlphaDimAnimatorFactory extends Lambda implements Function0 {
    public final CheckListParentFragment fragment;

    @Override
    public Object invoke() {
        return heightWithBottomMargin();
    }

    // Height of the bottom view plus its bottom margin, if it has one.
    public final float heightWithBottomMargin() {
        int height = CheckListParentFragment.getBottomView(this.fragment).getHeight();
        ViewGroup.LayoutParams layoutParams = CheckListParentFragment.getBottomView(this.fragment).getLayoutParams();
        // Layout params that are not MarginLayoutParams carry no margin, so the cast is guarded
        // and a null result counts as zero margin below.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) (layoutParams instanceof ViewGroup.MarginLayoutParams ? layoutParams : null);
        // For example, a 120 px tall view with a 16 px bottom margin yields 136.0f.
        return (float) (height + (marginLayoutParams != null ? marginLayoutParams.bottomMargin : 0));
    }

    public AlphaDimAnimatorFactory(CheckListParentFragment checkListParentFragment) {
        super(0);
        this.fragment = checkListParentFragment;
    }
}
