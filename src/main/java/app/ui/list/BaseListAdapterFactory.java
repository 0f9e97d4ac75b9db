/*
 * A no-argument Kotlin function that, each time it is invoked, returns the ModelGroup produced by
 * the held BaseListFragment's createAdapter.
 */
package app.ui.list;

import app.feed.api.ModelGroup;

import com.selrolix.dalsaren.common.ui.BaseListFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BaseListAdapterFactory extends Lambda<ModelGroup> implements Function0<ModelGroup> {
    public final BaseListFragment fragment;

    public BaseListAdapterFactory(BaseListFragment baseListFragment) {
        // Arity 0 matches Function0.
        super(0);
        this.fragment = baseListFragment;
    }

    @Override
    public final ModelGroup invoke() {
        return this.fragment.createAdapter();
    }
}
