/*
 * Supplies the search view model for a fragment. invoke builds a context from the fragment's
 * activity and the fragment itself. It then obtains the model from the provider, keyed by the
 * model class's name, subscribes a SearchStateSubscriber bound to this provider, and returns the
 * model. The store owner and model classes arrive as Kotlin classes and are converted to Java
 * classes on each call.
 */
package app.base.search.category.feeds.callbacks;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Illllllllllllllllllllllllll;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkk;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkkkkkkk;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Www;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selrolix.dalsaren.ui.search.SearchState;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

/**
 * Creates the search view model for the fragment and subscribes to its state changes.
 */
public final class SearchViewModelProvider extends Lambda implements Function0 {
    public final Fragment fragment;
    public final KClass storeOwner;
    public final KClass modelClass;

    @Override
    public final Www invoke() {
        Illllllllllllllllllllllllll provider = Illllllllllllllllllllllllll.INSTANCE;
        Class ownerClass = JvmClassMappingKt.getJavaClass(storeOwner);
        // requireActivity throws when the fragment is not attached, so invoke may run only while
        // the fragment has an activity.
        FragmentActivity activity = fragment.requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(activity, "this.requireActivity()");
        Kkkkkkkkkkkkkkkkkkkkkkk viewModelContext = new Kkkkkkkkkkkkkkkkkkkkkkk(activity, Kkkkkkkkkkkkkkkkkk.Kkkkkkkkkkkkkkkkkkkkk(fragment), fragment);
        // The key is modelClass's fully qualified Java name: a class Foo in package a.b gives
        // "a.b.Foo".
        String viewModelKey = JvmClassMappingKt.getJavaClass(modelClass).getName();
        Intrinsics.checkExpressionValueIsNotNull(viewModelKey, "viewModelClass.java.name");
        Www lazyViewModel = Illllllllllllllllllllllllll.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(provider, ownerClass, SearchState.class, viewModelContext, viewModelKey, null, 16, null);
        // The subscription is set up before the model is returned, with the fragment as owner and
        // this provider handed to the subscriber.
        Www.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(lazyViewModel, fragment, null, new SearchStateSubscriber(this), 2, null);
        return lazyViewModel;
    }

    public SearchViewModelProvider(Fragment fragment, KClass storeOwner, KClass modelClass) {
        this.fragment = fragment;
        this.storeOwner = storeOwner;
        this.modelClass = modelClass;
        super(0);
    }
}
