/*
 * Click listener that hands its stored adapter, context and list to
 * BaseListAdapter.showSampleFollowers each time the view is clicked.
 */
package app.recipe.followers.cards;

import android.content.Context;
import android.view.View;

import java.util.List;

public final class PairMapper implements View.OnClickListener {
    public final BaseListAdapter adapter;
    public final Context context;
    public final List list;

    public PairMapper(BaseListAdapter baseListAdapter, Context context, List list) {
        this.adapter = baseListAdapter;
        this.context = context;
        this.list = list;
    }

    @Override
    public final void onClick(View view) {
        BaseListAdapter baseListAdapter = this.adapter;
        Context context = this.context;
        // The constructor keeps the list reference without copying it. Any change made to that
        // same list object before the click is therefore seen here.
        BaseListAdapter.showSampleFollowers(baseListAdapter, context, this.list);
    }
}
