/*
 * Scroll listener for the search result list that reports which rows are on screen. On each scroll
 * it reads the view model's current list and stops if that list is null or empty. It then takes
 * the first and last visible positions from a linear layout manager and logs them. It forwards
 * them to the view model's exposure reporting only when both indices fall inside the list.
 */
package app.recipe.detail;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrolix.dalsaren.ui.search.result.SearchResultFragment;

import java.util.List;

import app.tracking.EventTracker;
import app.util.ListUtils;
import kotlin.collections.CollectionsKt;

public final class BaseListAdapter extends RecyclerView.OnScrollListener {
    public final SearchResultFragment this$0;

    public BaseListAdapter(SearchResultFragment searchResultFragment) {
        this.this$0 = searchResultFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only defers to the base class; all the reporting work happens in onScrolled.
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        List source = (List) this.this$0.getViewModel().getLiveListData().getValue();
        if (source == null) {
            // A null LiveData value is treated as an empty list, so the emptiness check below
            // covers both cases.
            source = CollectionsKt.emptyList();
        }
        if (source.isEmpty()) {
            return;
        }
        EventTracker.Companion.log("SearchResultFragment", "曝光--onScrolled");
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            // Any other layout manager type is replaced by null, so nothing is reported for it.
            layoutManager = null;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        if (linearLayoutManager != null) {
            int firstVisiblePos = linearLayoutManager.Sq();
            int lastVisiblePos = linearLayoutManager.Vq();
            EventTracker.Companion.log("SearchResultFragment", "曝光-- firstVisiblePos = " + firstVisiblePos + " lastVisiblePos=" + lastVisiblePos + " ");
            // Only report the visible range when both positions are usable indices of the list.
            if (!ListUtils.isInvalidIndex(source, firstVisiblePos) && !ListUtils.isInvalidIndex(source, lastVisiblePos)) {
                this.this$0.getViewModel().reportExposure(firstVisiblePos, lastVisiblePos);
            }
        }
    }
}
