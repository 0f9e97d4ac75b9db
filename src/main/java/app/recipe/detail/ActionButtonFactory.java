/*
 * Click listener that dismisses the dialog SearchResultFragment.getDialog returns for the held
 * fragment each time the attached view is clicked.
 */
package app.recipe.detail;

import android.view.View;

import com.selrolix.dalsaren.ui.search.result.SearchResultFragment;

public final class ActionButtonFactory implements View.OnClickListener {
    public final SearchResultFragment fragment;

    public ActionButtonFactory(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SearchResultFragment.getDialog(this.fragment).dismiss();
    }
}
