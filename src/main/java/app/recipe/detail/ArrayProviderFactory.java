/*
 * Touch listener that dismisses the dialog SearchResultFragment.getDialog returns for the held
 * fragment on every touch event it receives.
 */
package app.recipe.detail;

import android.view.MotionEvent;
import android.view.View;

import com.selrolix.dalsaren.ui.search.result.SearchResultFragment;

public final class ArrayProviderFactory implements View.OnTouchListener {
    public final SearchResultFragment fragment;

    public ArrayProviderFactory(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        SearchResultFragment.getDialog(this.fragment).dismiss();
        // Returning false leaves the event unconsumed, so the view still handles the touch itself.
        return false;
    }
}
