/*
 * Click listener for the search result fragment that clears the fragment's loading state and then
 * passes the fragment on to a further chained call.
 */
package app.recipe.detail;

import android.view.View;

import com.selrolix.dalsaren.ui.search.result.SearchResultFragment;

public final class AppLogger implements View.OnClickListener {
    public final SearchResultFragment receiver;

    public AppLogger(SearchResultFragment searchResultFragment) {
        this.receiver = searchResultFragment;
    }

    @Override
    public final void onClick(View view) {
        // setLoading(false) runs before the chained call, so the loading helper is reset whatever
        // that call does.
        this.receiver.getLoadingHelper().setLoading(false);
        Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this.receiver).Yo();
    }
}
