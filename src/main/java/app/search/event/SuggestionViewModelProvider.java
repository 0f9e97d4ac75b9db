/*
 * Supplies the view model for a fragment on demand: invoke looks up or creates a view model whose
 * state is SearchSuggestionState, scoped to the fragment through MvRxViewModelProvider, then
 * subscribes a ChartRedrawListener so state changes redraw the fragment. Each call to invoke adds
 * another subscription.
 */
package app.search.event;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.mvrx.BaseMvRxViewModel;
import com.airbnb.mvrx.FragmentViewModelContext;
import com.airbnb.mvrx.MvRxExtensionsKt;
import com.airbnb.mvrx.MvRxViewModelProvider;
import com.selrolix.dalsaren.ui.search.suggestion.SearchSuggestionState;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class SuggestionViewModelProvider extends Lambda implements Function0 {
    public final Fragment fragment;
    public final KClass modelClass;
    public final KClass storeOwner;

    /**
     * The second argument becomes storeOwner and the third modelClass; invoke uses storeOwner as
     * the view model class and modelClass only for the key name.
     */
    public SuggestionViewModelProvider(Fragment fragment2, KClass k, KClass cls) {
        super(0);
        this.fragment = fragment2;
        this.storeOwner = k;
        this.modelClass = cls;
    }

    public final BaseMvRxViewModel invoke() {
        MvRxViewModelProvider fragmentViewModels = MvRxViewModelProvider.INSTANCE;
        Class viewModelClass = JvmClassMappingKt.getJavaClass(this.storeOwner);
        // requireActivity throws if the fragment is not attached, so invoke must run after
        // attachment.
        FragmentActivity requireActivity = this.fragment.requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(requireActivity, "this.requireActivity()");
        // The context carries the activity, the fragment's arguments and the fragment itself.
        FragmentViewModelContext viewModelContext = new FragmentViewModelContext(requireActivity, MvRxExtensionsKt._fragmentArgsProvider(this.fragment), this.fragment);
        String name = JvmClassMappingKt.getJavaClass(this.modelClass).getName();
        Intrinsics.checkExpressionValueIsNotNull(name, "viewModelClass.java.name");
        // The view model is looked up under modelClass's Java class name as its key.
        BaseMvRxViewModel viewModel = MvRxViewModelProvider.get$default(fragmentViewModels, viewModelClass, SearchSuggestionState.class, viewModelContext, name, null, 16, null);
        // Redraw the fragment whenever the state changes.
        BaseMvRxViewModel.subscribe$default(viewModel, this.fragment, null, new ChartRedrawListener(this), 2, null);
        return viewModel;
    }
}
