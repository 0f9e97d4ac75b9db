/*
 * Builds read-only view properties for activities, fragments, RecyclerView.Wwwwwwwwwwww and
 * ItemViewHolder by pairing a view id with a finder function for that host type. Each bindView or
 * bindItemView variant picks its host's singleton finder and passes it to bindViewHolder, which
 * wraps finder and id together. viewNotFound and failViewNotFound build the IllegalStateException
 * for an id with no view.
 */
package app.base2.core.core.common;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function2;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class ViewBindings {

    /**
     * The fragment argument is ignored; every fragment shares the one FragmentViewFinder.INSTANCE.
     */
    public static final Function2<Fragment, Integer, View> fragmentRootView(Fragment fragment) {
        return FragmentViewFinder.INSTANCE;
    }

    public static final Function2<RecyclerView.Wwwwwwwwwwww, Integer, View> recyclerItemView(RecyclerView.Wwwwwwwwwwww $this$recyclerItemView) {
        return ViewHolderViewFinder.INSTANCE;
    }

    public static final Function2<Activity, Integer, View> activityRootView(Activity $this$activityRootView) {
        return ActivityViewFinder.INSTANCE;
    }

    /**
     * The activity only selects the finder; ReadOnlyProperty receives the activity it is read from
     * as thisRef.
     */
    public static final <V extends View> ReadOnlyProperty<Activity, V> bindView(Activity $this$bindView, int id) {
        return bindViewHolder(id, activityRootView($this$bindView));
    }

    /**
     * Declared to return Void but always throws, e.g. id 5 for property title gives "View ID 5 for
     * 'title' not found.".
     */
    public static final Void viewNotFound(int id, KProperty<?> property) {
        throw new IllegalStateException("View ID " + id + " for '" + property.getName() + "' not found.");
    }

    /**
     * Delegates to viewNotFound, so the message format is the same as there.
     */
    public static final Void failViewNotFound(int id, KProperty property) {
        viewNotFound(id, property);
        // never reached, viewNotFound always throws
        throw null;
    }

    public static final <V extends View> ReadOnlyProperty<RecyclerView.Wwwwwwwwwwww, V> bindView(RecyclerView.Wwwwwwwwwwww $this$bindView, int id) {
        return bindViewHolder(id, recyclerItemView($this$bindView));
    }

    public static final <V extends View> ReadOnlyProperty<Fragment, V> bindView(Fragment $this$bindView, int id) {
        return bindViewHolder(id, fragmentRootView($this$bindView));
    }

    /**
     * Uses ItemViewFinder rather than the RecyclerView finder, so ItemViewHolder hosts go through
     * their own lookup.
     */
    public static final <V extends View> ReadOnlyProperty<ItemViewHolder, V> bindItemView(ItemViewHolder $this$bindItemView, int id) {
        return bindViewHolder(id, viewHolderItemView($this$bindItemView));
    }

    public static final Function2<ItemViewHolder, Integer, View> viewHolderItemView(ItemViewHolder $this$viewHolderItemView) {
        return ItemViewFinder.INSTANCE;
    }



    // wraps the finder function and the view id into a bound view property
    public static final <T, V extends View> BoundViewProperty<T, V> bindViewHolder(int id, Function2<? super T, ? super Integer, ? extends View> factory) {
        // Each call creates fresh ViewLookup and BoundViewProperty objects, so two bindings with
        // the same id and finder are still separate properties.
        return new BoundViewProperty<>(new ViewLookup(factory, id));
    }



}
