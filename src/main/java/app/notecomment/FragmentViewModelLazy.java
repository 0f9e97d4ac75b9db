/*
 * Resolves a view model from the store of the fragment's host activity and links its state updates
 * to redraws of the fragment. invoke builds a provider over the activity whose factory, on a
 * missing entry, calls ViewModelMissingHandler, which throws, so the model must already be stored
 * under its key. It then subscribes the fetched model with ViewInvalidator, which posts an
 * invalidate to the fragment for each state it receives.
 */
package app.notecomment;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.airbnb.mvrx.BaseMvRxViewModel;
import com.airbnb.mvrx.MvRxFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

// Fetches the view model the host activity already holds and redraws the fragment on each state change.
public final class FragmentViewModelLazy extends Lambda<BaseMvRxViewModel> implements Function0<BaseMvRxViewModel> {
    public final KClass $viewModelClass;
    public final KClass $modelClass;
    public final Fragment $fragment;

    @Override
    public final BaseMvRxViewModel invoke() {
        MvRxFactory factory = new MvRxFactory<>(new ViewModelMissingHandler(this));
        ViewModelProvider provider = ViewModelProviders.of(this.$fragment.requireActivity(), factory);
        // The key is the view model class's name while the requested type is the model class, so a
        // lookup with this key returns whatever the activity's store already holds under that
        // name.
        String name = JvmClassMappingKt.getJavaClass(this.$viewModelClass).getName();
        Intrinsics.checkNotNullExpressionValue(name, "viewModelClass.java.name");
        BaseMvRxViewModel viewModel = (BaseMvRxViewModel) provider.get(name, JvmClassMappingKt.getJavaClass(this.$modelClass));
        // The 2 is a Kotlin default-argument mask that leaves the second parameter, passed as null
        // here, at its default; the fragment is given as the subscription's owner.
        BaseMvRxViewModel.subscribe$default(viewModel, this.$fragment, null, new ViewInvalidator(this), 2, null);
        return viewModel;
    }

    public FragmentViewModelLazy(Fragment fragment, KClass modelClass, KClass clazz) {
        // super(0) records an arity of zero, matching Function0.
        super(0);
        this.$fragment = fragment;
        this.$modelClass = modelClass;
        this.$viewModelClass = clazz;
    }
}
