/*
 * Zero-argument Kotlin function that fetches a view model from the host activity's
 * ViewModelProvider, not the fragment's, so fragments of one activity share the instance. Each
 * invoke wraps a FactoryLambda holding this object in a factory, looks the model up, passes it
 * with the fragment and a SubscriberLambda to a static helper, then returns it.
 */
package app.mobile.core.ui.recipe.pagemiddle.video;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class FragmentViewModelLazy extends Lambda implements Function0 {

    public final KClass storeOwner;
    public final Fragment fragment;
    public final KClass modelClass;

    @Override
    public final Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Www invoke() {
        Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkk factory =
                new Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkk<>(new FactoryLambda(this));
        ViewModelProvider provider = ViewModelProviders.of(fragment.requireActivity(), factory);
        // the view model class name is used as the store key
        String name = JvmClassMappingKt.getJavaClass(modelClass).getName();
        Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Www viewModel =
                (Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Www) provider.get(name, JvmClassMappingKt.getJavaClass(storeOwner));
        Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Www.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(viewModel,
                fragment, null, new SubscriberLambda(this), 2, null);
        return viewModel;
    }

    public FragmentViewModelLazy(Fragment fragment, KClass storeOwner, KClass modelClass) {
        super(0);
        this.fragment = fragment;
        this.storeOwner = storeOwner;
        this.modelClass = modelClass;
    }
}
