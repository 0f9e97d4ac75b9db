/*
 * Lazily builds the CollectState view model for a fragment when invoked as a no-argument Kotlin
 * function. The call wires the fragment's activity and owner into a DeleteCommentHandler, creates
 * the view model through FragmentViewModels, then subscribes a Companion callback that redraws the
 * fragment on each state. The fragment must already be attached, since requireActivity is called
 * first.
 */
package app.event.ui.main.profile.collect.callback;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.base.state.DebugMenuProvider;
import app.base.state.DeleteCommentHandler;
import app.base.state.FragmentViewModels;
import app.base.state.StateCollector;

import com.selrolix.dalsaren.ui.main.profile.collect.CollectState;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class QqShareItem
        extends Lambda
        implements Function0<StateCollector> {

    public final Fragment fragment;
    public final KClass<?> viewModelClass;
    public final KClass<?> modelClass;

    // Creates the view model for the fragment and redraws the fragment on each state change.
    @Override
    public final StateCollector invoke() {
        FragmentViewModels viewModels = FragmentViewModels.INSTANCE;
        // Converted to a Java Class because createViewModel takes a Class, not a KClass.
        Class viewModelJavaClass = JvmClassMappingKt.getJavaClass(viewModelClass);
        FragmentActivity activity = fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "this.requireActivity()");
        Object owner = DebugMenuProvider.getOwner(fragment);
        Fragment fragment = this.fragment;
        DeleteCommentHandler handler = new DeleteCommentHandler(activity, owner, fragment);
        // The name passed to createViewModel comes from modelClass, not viewModelClass.
        String name = JvmClassMappingKt.getJavaClass(modelClass).getName();
        Intrinsics.checkNotNullExpressionValue(name, "viewModelClass.java.name");
        StateCollector viewModel = FragmentViewModels.createViewModel(viewModels, viewModelJavaClass,
                CollectState.class, handler, name, null, 16, null);
        // Companion holds this instance, so each state it receives redraws the same fragment used
        // here.
        StateCollector.observe(viewModel,fragment,null,new Companion(this),2,null);
        return viewModel;
    }

    public QqShareItem(Fragment fragment, KClass<?> viewModelClass, KClass<?> modelClass) {
        // Arity 0 matches Function0.
        super(0);
        this.fragment = fragment;
        this.viewModelClass = viewModelClass;
        this.modelClass = modelClass;
    }
}
