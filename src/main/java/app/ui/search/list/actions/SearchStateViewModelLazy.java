/*
 * Resolves the store owner class, then packs the host activity, the fragment's arguments and the
 * fragment into a FragmentModelContext. It asks FragmentViewModels for a model typed to
 * SearchState, passing the model class's Java name. It then subscribes the fragment with a
 * CustomTagInvalidator, which reads the fragment back through this instance's fragment field.
 */
package app.ui.search.list.actions;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.arch.state.FragmentArgs;
import app.arch.state.FragmentModelContext;
import app.arch.state.FragmentViewModels;
import app.arch.state.StateViewModel;

import com.selrolix.dalsaren.ui.search.SearchState;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

// Creates the search view model for the fragment and redraws the fragment on every state change.
public final class SearchStateViewModelLazy extends Lambda implements Function0 {
    public final Fragment fragment;
    public final KClass $storeOwner;
    public final KClass $modelClass;

    public SearchStateViewModelLazy(Fragment fragment, KClass storeOwner, KClass modelClass) {
        super(0);
        this.fragment = fragment;
        this.$storeOwner = storeOwner;
        this.$modelClass = modelClass;
    }

    @Override
    public final StateViewModel invoke() {
        FragmentViewModels fragmentViewModels = FragmentViewModels.INSTANCE;
        Class cls = JvmClassMappingKt.getJavaClass(this.$storeOwner);
        // requireActivity throws when the fragment has no activity, so invoke must only run after
        // the fragment is attached.
        FragmentActivity requireActivity = this.fragment.requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(requireActivity, "this.requireActivity()");
        Object args = FragmentArgs.argsOf(this.fragment);
        Fragment fragment = this.fragment;
        FragmentModelContext viewModelContext = new FragmentModelContext(requireActivity, args, fragment);
        // The fully qualified model class name, not the class object, is what gets passed to
        // provide.
        String name = JvmClassMappingKt.getJavaClass(this.$modelClass).getName();
        Intrinsics.checkExpressionValueIsNotNull(name, "viewModelClass.java.name");
        StateViewModel viewModel = FragmentViewModels.provide(fragmentViewModels, cls, SearchState.class, viewModelContext, name, null, 16, null);
        // The subscription is made inside invoke, so it happens when the model is requested rather
        // than when this lazy is constructed.
        StateViewModel.subscribe(viewModel, this.fragment, null, new CustomTagInvalidator(this), 2, null);
        return viewModel;
    }
}
