/*
 * Supplier that fetches a model for a fragment from its host activity's scope and subscribes the
 * fragment to it. Each invoke wraps MissingViewModelError in a factory, builds a provider from the
 * activity and that factory, looks the model up by viewModelClass's name with modelClass as its
 * type, and then registers InvalidateOnUpdate so that updates redraw the fragment.
 */
package app.client.core.ui.discovery.sheet;

import androidx.fragment.app.Fragment;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkk;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Www;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class SheetViewModelLazy extends Lambda implements Function0 {
    /**
     * Must be attached when invoke runs, because requireActivity is called on it;
     * InvalidateOnUpdate also casts it to Kkkkk.
     */
    public final Fragment fragment;
    public final KClass modelClass;
    public final KClass viewModelClass;

    public SheetViewModelLazy(Fragment fragment, KClass modelClass, KClass viewModelClass) {
        super(0);
        this.fragment = fragment;
        this.modelClass = modelClass;
        this.viewModelClass = viewModelClass;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Www invoke() {
        Kkkkkkkkkkkkkkkkk factory = new Kkkkkkkkkkkkkkkkk<>(new MissingViewModelError(this));
        Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwww.Www provider = Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkkkkkkkkkk.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(this.fragment.requireActivity(), factory);
        String name = JvmClassMappingKt.getJavaClass(this.viewModelClass).getName();
        Www viewModel = (Www) provider.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(name, JvmClassMappingKt.getJavaClass(this.modelClass));
        // subscribe the fragment so it is invalidated on every state update
        Www.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(viewModel, this.fragment, null, new InvalidateOnUpdate(this), 2, null);
        // Nothing is cached here, so each invoke repeats the lookup and adds another subscription.
        return viewModel;
    }
}
