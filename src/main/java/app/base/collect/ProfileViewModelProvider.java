/*
 * Zero-argument Kotlin function that, when invoked, obtains a StateViewModel through an AndroidX
 * ViewModelProvider scoped to the fragment's host activity. The provider uses a
 * StateViewModelFactory built around a ProfileViewModelFallback that holds this provider. It then
 * subscribes a ProfileViewModelListener so state changes redraw the fragment, and returns the
 * model.
 */
package app.base.collect;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import app.state.viewmodel.StateViewModel;
import app.state.viewmodel.StateViewModelFactory;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class ProfileViewModelProvider extends Lambda implements Function0 {
    public final Fragment fragment;
    public final KClass storeOwner;
    public final KClass modelClass;

    public ProfileViewModelProvider(Fragment fragment, KClass storeOwner, KClass modelClass) {
        super(0);
        this.fragment = fragment;
        this.storeOwner = storeOwner;
        this.modelClass = modelClass;
    }

    // Looks up the activity-scoped view model by class name and redraws the
    // fragment whenever its state changes.
    @Override
    public final StateViewModel invoke() {
        StateViewModelFactory factory = new StateViewModelFactory<>(new ProfileViewModelFallback(this));
        // With activity scope, fragments of one activity that ask for the same key share one
        // instance from that activity's ViewModelStore.
        ViewModelProvider viewModelProvider = ViewModelProviders.of(fragment.requireActivity(), factory);
        // The key comes from modelClass while the requested class is storeOwner, so the two KClass
        // fields play different roles.
        String name = JvmClassMappingKt.getJavaClass(modelClass).getName();
        // The cast throws ClassCastException if the stored model is not a StateViewModel.
        StateViewModel viewModel = (StateViewModel) viewModelProvider.get(name,
                JvmClassMappingKt.getJavaClass(storeOwner));
        // 2 is the default-argument mask for the omitted parameter
        StateViewModel.subscribe(viewModel, fragment, null, new ProfileViewModelListener(this), 2, null);
        return viewModel;
    }
}
