/*
 * Observes a Boolean and shows or hides the fragment's result view to match it.
 */
package app.base.note.recipes.associated.list.support;

import android.view.View;

import androidx.lifecycle.Observer;

import com.selrolix.dalsaren.ui.main.noteplaza.associatedrecipes.AssociatedRecipeFragment;

public final class ShareItem<T> implements Observer<Boolean> {
    public final AssociatedRecipeFragment fragment;

    public ShareItem(AssociatedRecipeFragment associatedRecipeFragment) {
        this.fragment = associatedRecipeFragment;
    }

    @Override
    public final void onChanged(Boolean it) {
        View view = AssociatedRecipeFragment.getResultView(this.fragment);
        // 0 and 8 are View.VISIBLE and View.GONE; GONE also releases the view's layout space,
        // unlike INVISIBLE.
        view.setVisibility(it.booleanValue() ? 0 : 8);
    }
}
