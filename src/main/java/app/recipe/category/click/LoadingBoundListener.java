/*
 * Bind callback attached only to the paging loader row built by BitmapForwarder. It keeps the
 * forwarder so it can reach the collect fragment, and it keeps the state the row was built from.
 */
package app.recipe.category.click;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkk;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwww;

import com.selrolix.dalsaren.ui.base.LoadingView;
import com.selrolix.dalsaren.ui.base.LoadingViewModel_;
import com.selrolix.dalsaren.ui.search.collect.SearchCollectFragment;
import com.selrolix.dalsaren.ui.search.collect.SearchState;

/**
 * Clears the loading flag shortly after the paging loader row has been bound.
 */
public final class LoadingBoundListener<T extends Wwwwwwww<?>, V> implements Kkkkkk<LoadingViewModel_, LoadingView> {
    public final BitmapForwarder forwarder;
    public final SearchState state;

    public LoadingBoundListener(BitmapForwarder bitmapForwarder, SearchState searchState) {
        this.forwarder = bitmapForwarder;
        this.state = searchState;
    }

    @Override
    public final void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(LoadingViewModel_ model, LoadingView view, int position) {
        SearchCollectFragment.getRecyclerView(this.forwarder.collectFragment)
                .postDelayed(new StopLoadingRunnable(this), 800L);
    }
}
