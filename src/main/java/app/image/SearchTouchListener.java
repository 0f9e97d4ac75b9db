/*
 * On every touch of the search field, calls the view's touch callback; on a press it also turns
 * suggestions back on. Returning false leaves the touch unconsumed, so the field keeps its own
 * handling.
 */
package app.image;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.selrolix.dalsaren.ui.search.SearchView;

import kotlin.jvm.internal.Intrinsics;

public final class SearchTouchListener implements View.OnTouchListener {
    public final Context context;
    public final SearchView searchView;

    public SearchTouchListener(SearchView searchView, Context context) {
        this.searchView = searchView;
        this.context = context;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        // Runs for each touch action, moves and releases too, before the event is inspected.
        this.searchView.getOnTouchEdiText().invoke();
        Intrinsics.checkNotNullExpressionValue(event, "event");
        // A press turns suggestions back on for later typing.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.searchView.setShowSuggestion(true);
        }
        return false;
    }
}
