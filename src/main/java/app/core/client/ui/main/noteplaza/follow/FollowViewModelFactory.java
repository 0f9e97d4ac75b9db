/*
 * Creates the state-holding view model for a fragment, scoped to its activity, an owner taken from
 * the fragment, and the fragment itself. invoke first maps the Kotlin class references to Java
 * classes and builds the scope. It then creates the view model, typed to FollowState, and passes
 * it the Java name of the model class. Before returning, it registers an observer that holds this
 * factory.
 */
package app.core.client.ui.main.noteplaza.follow;

import app.tuples.transform.FragmentArgsProvider;
import app.tuples.transform.FragmentOwnerScope;
import app.tuples.transform.FragmentViewModels;
import app.tuples.transform.StateViewModel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selrolix.dalsaren.ui.main.noteplaza.follow.FollowState;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class FollowViewModelFactory extends Lambda implements Function0<StateViewModel> {
    public final Fragment fragment;
    public final KClass<?> viewModelClass;
    public final KClass<?> modelClass;

    public FollowViewModelFactory(Fragment fragment, KClass<?> viewModelClass, KClass<?> kClass) {
        super(0);
        this.fragment = fragment;
        this.viewModelClass = viewModelClass;
        this.modelClass = kClass;
    }

    @Override
    public final StateViewModel invoke() {
        FragmentViewModels fragmentViewModels = FragmentViewModels.INSTANCE;
        Class<?> cls = JvmClassMappingKt.getJavaClass(this.viewModelClass);
        // requireActivity throws IllegalStateException when the fragment is not attached, so
        // invoke must run only after attachment.
        FragmentActivity activity = this.fragment.requireActivity();
        Intrinsics.Wwwwwwwwwwwwwwwwwwwwwwwwwwww(activity, "this.requireActivity()");
        Object owner = FragmentArgsProvider.getOwner(this.fragment);
        Fragment fragment = this.fragment;
        FragmentOwnerScope fragmentOwnerScope = new FragmentOwnerScope(activity, owner, fragment);
        // The fully qualified Java name of modelClass goes to createViewModel together with the
        // scope.
        String name = JvmClassMappingKt.getJavaClass(this.modelClass).getName();
        Intrinsics.Wwwwwwwwwwwwwwwwwwwwwwwwwwww(name, "viewModelClass.java.name");
        StateViewModel viewModel = FragmentViewModels.createViewModel(fragmentViewModels, cls, FollowState.class, fragmentOwnerScope, name, null, 16, null);
        // A new observer is registered with the fragment on every invoke. It receives this
        // factory, so it can reach the same fragment.
        StateViewModel.observe(viewModel, this.fragment, null, new FollowViewModelObserver(this), 2, null);
        return viewModel;
    }
}
