/*
 * Reacts to a filter selection event by syncing the activity and its filter list, then starting
 * the filter. onInfoChanged stores the event's view state and info on the activity, hides the
 * loading view and marks the matching filter item as checked. It then scrolls to that item and
 * records it as the previous index. Finally it asks FilterRepository to apply the filter, passing
 * an ImageInfoSetter built on this object so that the result is drawn into the image view.
 */
package app.core.common.ui.image.filter;

import androidx.recyclerview.widget.RecyclerView;

import app.core.common.bus.EventBus;
import app.core.common.data.image.filter.FilterRepository;
import app.core.common.ui.image.model.FilterSelectEvent;
import app.core.common.util.Filters;

import com.selrolix.dalsaren.ui.recipe.imagefilter.ImageFilterActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class QqShareItem<T> implements EventBus.Observer<FilterSelectEvent> {
    public final ImageFilterActivity this$0;

    public QqShareItem(ImageFilterActivity imageFilterActivity) {
        this.this$0 = imageFilterActivity;
    }

    @Override
    public final void onInfoChanged(FilterSelectEvent info) {
        ImageFilterActivity.setViewState(this.this$0, info.getInfo().getViewState());
        // The info must be stored before applyFilter and ImageInfoSetter run, since both read it
        // back through getImageInfo.
        ImageFilterActivity.setImageInfo(this.this$0, info.getInfo());
        ImageFilterActivity.getLoadingView(this.this$0).setVisibility(8);
        RecyclerView.Adapter adapter = ImageFilterActivity.getRecyclerView(this.this$0).getAdapter();
        // If there is no adapter, or it is some other type, the work stops after the loading view
        // is hidden, and no filter is applied.
        if (!(adapter instanceof FilterAdapter)) {
            adapter = null;
        }
        FilterAdapter filterAdapter = (FilterAdapter) adapter;
        if (filterAdapter != null) {
            Iterable data = filterAdapter.getData();
            Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(data, 10));
            // Stays 0 when no item's name matches, so the list then scrolls to the top. If several
            // items share the name, all of them are checked and the last one's index is kept.
            int selectedIndex = 0;
            int index = 0;
            Iterator iterator = data.iterator();
            while (iterator.hasNext()) {
                int currentIndex = index;
                index++;
                Filters.FilterItem it = (Filters.FilterItem) iterator.next();
                if (Intrinsics.areEqual(info.getInfo().getFilter().getName(), it.getName())) {
                    it.setChecked(true);
                    selectedIndex = currentIndex;
                } else {
                    it.setChecked(false);
                }
                destination.add(Unit.INSTANCE);
            }
            filterAdapter.notifyDataSetChanged();
            ImageFilterActivity.getRecyclerView(this.this$0).scrollToPosition(selectedIndex);
            ImageFilterActivity.setPreIndex(this.this$0, selectedIndex);
            FilterRepository.Companion.get().applyFilter(ImageFilterActivity.getImageView(this.this$0), ImageFilterActivity.getImageInfo(this.this$0), new ImageInfoSetter(this));
        }
    }
}
