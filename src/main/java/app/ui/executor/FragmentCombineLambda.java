/*
 * Joins two state collectors and passes their states, together with the receiving model group, to
 * a three-argument callback. invoke casts its argument to a ModelGroup and runs collect. collect
 * hands both collectors to FlowTransforms.combine along with a StatePairLambda built from this
 * instance and that group. The pair lambda later reads callback from here.
 */
package app.ui.executor;

import androidx.fragment.app.Fragment;
import app.base.ModelGroup;
import app.tuples.transform.FlowTransforms;
import app.tuples.transform.StateCollector;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FragmentCombineLambda extends Lambda implements Function1 {
public final Fragment fragment;
public final StateCollector collector1;
public final StateCollector collector2;
public final Function3 callback;

public final void collect(ModelGroup $receiver) {
    Intrinsics.checkNotNullParameter( $receiver,"$receiver");
    // Skip when the fragment has no view or is being removed
    if (fragment.getView() == null || fragment.isRemoving()) return;
    FlowTransforms.combine(collector1, collector2, new StatePairLambda(this, $receiver));
}

public FragmentCombineLambda(Fragment fragment, StateCollector collector1, StateCollector collector2, Function3 callback) {
    // Arity 1 matches the single ModelGroup argument that invoke takes.
    super(1);
    this.fragment = fragment;
    this.collector1 = collector1;
    this.collector2 = collector2;
    this.callback = callback;
}

@Override
public Object invoke(Object o) {
    collect((ModelGroup) o);
    return Unit.INSTANCE;
}
}
