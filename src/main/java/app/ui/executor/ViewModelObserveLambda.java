/*
 * Observes a StateViewModel for a fragment and passes any state it delivers, with the receiving
 * model group, to a two-argument callback. invoke casts its argument to a ModelGroup and runs
 * collect. collect registers a ViewModelStateLambda through FlowTransforms.observe, and that
 * lambda reads callback back from this instance.
 */
package app.ui.executor;

import androidx.fragment.app.Fragment;
import app.base.ModelGroup;
import app.tuples.transform.FlowTransforms;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelObserveLambda extends Lambda implements Function1 {
public final Fragment fragment;
public final StateViewModel viewModel;
public final Function2 callback;


public final void collect(ModelGroup $receiver) {
    Intrinsics.checkNotNullParameter($receiver,"$receiver");
    // Skip when the fragment has no view or is being removed
    if (fragment.getView() == null || fragment.isRemoving()) return;
    FlowTransforms.observe(viewModel, new ViewModelStateLambda(this, $receiver));
}

public ViewModelObserveLambda(Fragment fragment, StateViewModel viewModel, Function2 callback) {
    // Arity 1 matches the single argument that invoke takes.
    super(1);
    this.fragment = fragment;
    this.viewModel = viewModel;
    this.callback = callback;
}

@Override
public Object invoke(Object o) {
    collect((ModelGroup) o);
    return Unit.INSTANCE;
}
}
