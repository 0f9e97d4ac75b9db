/*
 * Builds the fragment's state view model on demand and ties redraws to it. invoke resolves the
 * Java class of the view-model type and builds a DeleteCommentHandler from the host activity, the
 * fragment's arguments and the fragment. It requests a StateCollector holding
 * AssociatedRecipeState under a key taken from the second class's name. It then subscribes the
 * fragment to that collector with a PostInvalidateAction, so each ChartUpdate posts a redraw, and
 * returns the collector.
 */
package app.base.note.recipes.associated.list.support;

import app.tuples.transform.FragmentViewModels;
import app.tuples.transform.FragmentArgsProvider;
import app.tuples.transform.DeleteCommentHandler;
import app.tuples.transform.StateCollector;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selrolix.dalsaren.ui.main.noteplaza.associatedrecipes.AssociatedRecipeState;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class StateViewModelLazy extends Lambda<StateCollector> implements Function0<StateCollector> {
    public final Fragment fragment;
    public final KClass viewModelClass;
    public final KClass viewModelKeyClass;

    public StateViewModelLazy(Fragment fragment, KClass kClass, KClass kClass2) {
        super(0);
        this.fragment = fragment;
        this.viewModelClass = kClass;
        this.viewModelKeyClass = kClass2;
    }

    @Override
    public StateCollector invoke() {
        FragmentViewModels fragmentViewModels = FragmentViewModels.INSTANCE;
        Class viewModelJavaClass = JvmClassMappingKt.getJavaClass(this.viewModelClass);
        // requireActivity throws IllegalStateException when the fragment is not attached, so
        // invoke must run only after attachment.
        FragmentActivity requireActivity = this.fragment.requireActivity();
        Object args = FragmentArgsProvider.getArgs(this.fragment);
        Fragment fragment = this.fragment;
        DeleteCommentHandler handler = new DeleteCommentHandler(requireActivity, args, fragment);
        String name = JvmClassMappingKt.getJavaClass(this.viewModelKeyClass).getName();
        StateCollector viewModel = FragmentViewModels.getViewModel(fragmentViewModels, viewModelJavaClass, AssociatedRecipeState.class, handler, name, null, 16, null);
        StateCollector.subscribe(viewModel, this.fragment, null, new PostInvalidateAction(this), 2, null);
        return viewModel;
    }
}
