/*
 * Lazily builds a TagState-backed Www for a fragment and makes that fragment redraw on every state
 * change. When invoked, it puts the fragment's host activity, an argument object read from the
 * fragment, and the fragment itself into one context. It then asks the shared provider instance
 * for the Www of viewModelClass, and passes the Java name of modelClass as the key. Before
 * returning, it subscribes the fragment to it. The fields are set once in the constructor, so each
 * further call repeats both the lookup and the subscription.
 */
package app.recipe.category.click;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Illllllllllllllllllllllllll;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkk;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkk;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkk;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkkkkkkk;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Www;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selrolix.dalsaren.ui.search.collect.tag.TagState;

import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class QqShareItem extends Lambda<Www> implements Function0<Www> {
    public final Fragment fragment;
    public final KClass viewModelClass;
    public final KClass modelClass;

    public QqShareItem(Fragment fragment2, KClass viewModelClass, KClass kClass) {
        // Arity 0 matches Function0, since invoke takes no arguments.
        super(0);
        this.fragment = fragment2;
        this.viewModelClass = viewModelClass;
        this.modelClass = kClass;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Www invoke() {
        Illllllllllllllllllllllllll provider = Illllllllllllllllllllllllll.INSTANCE;
        Class javaClass = JvmClassMappingKt.getJavaClass(this.viewModelClass);
        // requireActivity throws if the fragment is not attached, so invoke must only run once the
        // fragment has a host activity.
        FragmentActivity requireActivity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "this.requireActivity()");
        Object args = Kkkkkkkkkkkkkkkkkk.Kkkkkkkkkkkkkkkkkkkkk(this.fragment);
        Fragment fragment2 = this.fragment;
        Kkkkkkkkkkkkkkkkkkkkkkk viewModelContext = new Kkkkkkkkkkkkkkkkkkkkkkk(requireActivity, args, fragment2);
        // The class handed to the provider comes from viewModelClass, but the key comes from
        // modelClass, and the two may differ.
        String name = JvmClassMappingKt.getJavaClass(this.modelClass).getName();
        Intrinsics.checkNotNullExpressionValue(name, "viewModelClass.java.name");
        Www viewModel = Illllllllllllllllllllllllll.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(provider, javaClass, TagState.class, viewModelContext, name, null, 16, null);
        // Redraw the fragment whenever the state changes
        Www.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(viewModel, this.fragment, null, new Function1<Kkkkkkkkkkkkkk, Unit>() {
            @Override
            public Unit invoke(Kkkkkkkkkkkkkk it) {
                // The listener casts the captured fragment to Kkkkk, so the fragment given to the
                // constructor must implement it or every emission throws ClassCastException.
                Intrinsics.checkNotNullParameter(it, "it");
                ((Kkkkk) fragment).postInvalidate();
                return Unit.INSTANCE;
            }
        }, 2, null);
        // The caller gets the same instance the subscription was attached to.
        return viewModel;
    }
}
