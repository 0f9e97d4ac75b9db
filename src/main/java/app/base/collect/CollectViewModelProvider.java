/*
 * Zero-argument Kotlin function that builds a StateViewModel for a fragment when invoked. It turns
 * the stored KClass into a Java class, wraps the host activity, the fragment's arguments and the
 * fragment in a FragmentStateContext, and requests a model with CollectState as its state type
 * under a key that includes the discovery fragment's page type. Before returning, it subscribes a
 * CollectViewModelListener bound to this provider, so later state changes redraw the fragment.
 */
package app.base.collect;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.state.viewmodel.FragmentStateContext;
import app.state.viewmodel.StateViewModel;
import app.state.viewmodel.StateViewModelProvider;
import app.state.viewmodel.ViewModelArgs;

import com.selrolix.dalsaren.ui.main.profile.collect.CollectState;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryFragment;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class CollectViewModelProvider extends Lambda implements Function0 {
    public final Fragment f;
    public final KClass storeOwner;
    public final DiscoveryFragment discoveryFragment;

    public CollectViewModelProvider(Fragment fragment, KClass storeOwner, DiscoveryFragment discoveryFragment) {
        super(0);
        this.f = fragment;
        this.storeOwner = storeOwner;
        this.discoveryFragment = discoveryFragment;
    }

    // Creates the fragment-scoped view model, keyed by the discovery page type,
    // and redraws the fragment whenever its state changes.
    @Override
    public final StateViewModel invoke() {
        StateViewModelProvider provider = StateViewModelProvider.INSTANCE;
        Class viewModelClass = JvmClassMappingKt.getJavaClass(storeOwner);
        // requireActivity throws IllegalStateException when the fragment is not attached, so
        // invoke must run only after attachment.
        FragmentActivity activity = f.requireActivity();
        Object args = ViewModelArgs.fromFragment(f);
        Fragment fragment = f;
        FragmentStateContext viewModelContext = new FragmentStateContext(activity, args, fragment);
        // The type becomes part of the key, for example type 3 gives "CollectViewModel_3", so each
        // page type requests its model under its own key.
        int type = DiscoveryFragment.getPageArgs(discoveryFragment).getType();
        // 16 and 2 are default-argument masks for the omitted parameters
        StateViewModel viewModel = StateViewModelProvider.get(provider, viewModelClass, CollectState.class,
                viewModelContext, "CollectViewModel_" + type, null, 16, null);
        // The listener keeps this provider and reads f from it when the state changes.
        StateViewModel.subscribe(viewModel, f, null, new CollectViewModelListener(this), 2, null);
        return viewModel;
    }
}
