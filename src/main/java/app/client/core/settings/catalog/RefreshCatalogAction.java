/*
 * Boolean callback that rebuilds a fragment's settings catalog list: it builds new items from the
 * flag, wraps them in a new adapter stored on the fragment, and attaches that adapter to the list.
 */
package app.client.core.settings.catalog;

import com.selrolix.dalsaren.ui.settings.PreferenceCatalogFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RefreshCatalogAction extends Lambda implements Function1 {
    @Override
    public Object invoke(Object o) {
        // Unboxing throws NullPointerException if a null Boolean arrives.
        refreshList((Boolean) o);
        return Unit.INSTANCE;
    }

    public final void refreshList(boolean refresh) {
        PreferenceCatalogFragment fragment = this.fragment;
        fragment.setCatalogAdapter(new CatalogAdapter(PreferenceCatalogFragment.buildCatalogItems(fragment, refresh)));
        // The adapter is read back from the fragment after it is set, so the list gets the new
        // instance.
        this.fragment.getCatalogList().setAdapter(this.fragment.getCatalogAdapter());
        this.fragment.getCatalogAdapter().notifyDataSetChanged();
    }

    public RefreshCatalogAction(PreferenceCatalogFragment fragment) {
        super(1);   // 参数个数为 1，对应 Function1
        this.fragment = fragment;
    }

    public final PreferenceCatalogFragment fragment;
}
