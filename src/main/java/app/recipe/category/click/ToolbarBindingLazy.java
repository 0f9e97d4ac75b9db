/*
 * Zero-argument function that, when invoked, returns the result of a static call on the _2 type,
 * passing the activity and a fixed integer constant.
 */
package app.recipe.category.click;

import com.selrolix.dalsaren.ui.search.collect.SearchCollectActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ToolbarBindingLazy
        extends Lambda<Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwww_2>
        implements Function0<Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwww_2> {
    public final SearchCollectActivity activity;

    @Override
    public final Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwww_2 invoke() {
        // Nothing is cached here, so every invoke repeats the call and may return a different
        // value.
        return Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this.activity,
                2131296497);
    }

    public ToolbarBindingLazy(SearchCollectActivity searchCollectActivity) {
        super(0);
        this.activity = searchCollectActivity;
    }
}
