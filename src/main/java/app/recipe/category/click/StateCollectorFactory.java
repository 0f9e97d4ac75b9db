/*
 * Lazily creates the view model for SearchState and subscribes the fragment so that it redraws on
 * each emission. The view model is keyed by the collect view model's key, and ChartInvalidator
 * handles the redraw.
 */
package app.recipe.category.click;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Illllllllllllllllllllllllll;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkk;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkkkkkkk;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Www;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selrolix.dalsaren.ui.search.collect.SearchCollectFragment;
import com.selrolix.dalsaren.ui.search.collect.SearchState;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

/**
 * Creates the view model for {@link SearchState} under the collect view model's key
 * and redraws the fragment whenever the subscription fires.
 */
public final class StateCollectorFactory extends Lambda implements Function0 {
    public final Fragment fragment;
    public final KClass viewModelClass;
    public final SearchCollectFragment collectFragment;

    @Override
    public final Www invoke() {
        Illllllllllllllllllllllllll provider = Illllllllllllllllllllllllll.INSTANCE;
        // The Kotlin class is converted to its Java class before it is passed to the provider.
        Class viewModelJavaClass = JvmClassMappingKt.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(viewModelClass);
        // requireActivity throws IllegalStateException if the fragment is not attached, so invoke
        // may only run while the fragment has an activity.
        FragmentActivity activity = fragment.requireActivity();
        Class<SearchState> stateClass = SearchState.class;
        Object args = Kkkkkkkkkkkkkkkkkk.Kkkkkkkkkkkkkkkkkkkkk(fragment);
        // The provider receives the view model class and the state class, plus a holder built from
        // the activity, the fragment-derived args and the fragment. It also receives the key taken
        // from the collect fragment's collect view model.
        Www viewModel = Illllllllllllllllllllllllll.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(provider, viewModelJavaClass, stateClass,
                new Kkkkkkkkkkkkkkkkkkkkkkk(activity, args, fragment),
                SearchCollectFragment.getCollectViewModel(collectFragment).getKey(), null, 16, null);
        // Subscribes with a ChartInvalidator wrapping this factory, so every emission calls
        // postInvalidate on the fragment. The view model is returned only after this subscription
        // is in place.
        Www.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(viewModel, fragment, null, new ChartInvalidator(this), 2, null);
        return viewModel;
    }

    public StateCollectorFactory(Fragment fragment, KClass viewModelClass, SearchCollectFragment searchCollectFragment) {
        super(0);
        this.fragment = fragment;
        this.viewModelClass = viewModelClass;
        this.collectFragment = searchCollectFragment;
    }
}
