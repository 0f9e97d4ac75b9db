/*
 * Runnable that asks the fragment's view model to refresh, passing true.
 */
package com.app.core.ui.main.notes.recipes;

import com.selrolix.dalsaren.ui.main.noteplaza.associatedrecipes.AssociatedRecipeFragment;

public final class RefreshRunnable implements Runnable {
    public final AssociatedRecipeFragment fragment;

    @Override
    public final void run() {
        // Resolves the view model when it runs, not when the runnable is built.
        AssociatedRecipeFragment.getViewModelOf(this.fragment).refresh(true);
    }

    public RefreshRunnable(AssociatedRecipeFragment associatedRecipeFragment) {
        this.fragment = associatedRecipeFragment;
    }
}
