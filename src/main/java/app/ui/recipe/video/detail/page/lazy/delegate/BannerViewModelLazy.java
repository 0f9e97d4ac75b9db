/*
 * Fetches, on demand, a StateCollector that the fragment's activity already holds, keyed by the
 * Java name of modelClass and typed by storeOwnerProducer's class. A missing entry makes
 * ViewModelMissingHandler throw, while a found one gets the fragment attached with
 * ChartInvalidator as its redraw callback.
 */
package app.ui.recipe.video.detail.page.lazy.delegate;

import app.base.viewmodel.FloatingWindowToggleListener;
import app.base.viewmodel.StateCollector;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class BannerViewModelLazy extends Lambda<StateCollector> implements Function0<StateCollector> {
    public final Fragment fragment;
    public final KClass modelClass;
    public final KClass storeOwnerProducer;

    public BannerViewModelLazy(Fragment fragment2, KClass storeOwnerProducer, KClass modelClass) {
        super(0);
        this.fragment = fragment2;
        this.storeOwnerProducer = storeOwnerProducer;
        this.modelClass = modelClass;
    }

    @Override
    public final StateCollector invoke() {
        // The factory only reports a missing view model; it never creates one.
        FloatingWindowToggleListener factory = new FloatingWindowToggleListener<>(new ViewModelMissingHandler(this));
        // Scoping to the activity lets every fragment of that activity share the instance stored
        // under the same key.
        ViewModelProvider provider = ViewModelProviders.of(this.fragment.requireActivity(), factory);
        String name = JvmClassMappingKt.getJavaClass(this.modelClass).getName();
        StateCollector viewModel = (StateCollector) provider.get(name, JvmClassMappingKt.getJavaClass(this.storeOwnerProducer));
        // The mask 2 marks the null argument so the method's default value is used in its place.
        StateCollector.attach$default(viewModel, this.fragment, null, new ChartInvalidator(this), 2, null);
        return viewModel;
    }
}
