/*
 * Takes a pair of CheckListObserver states and forwards them to the callback held by the enclosing
 * FragmentCombineLambda. The model group captured at construction goes in front of the two states.
 */
package app.ui.executor;

import app.base.ModelGroup;
import app.tuples.transform.CheckListObserver;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StatePairLambda extends Lambda implements Function2 {
public final FragmentCombineLambda outer;
public final ModelGroup modelGroup;

public final void onStates(CheckListObserver state1, CheckListObserver state2) {
    Intrinsics.checkNotNullParameter(state1,"state1");Intrinsics.checkNotNullParameter(state2,"state2");
    outer.callback.invoke(modelGroup, state1, state2);
}

public StatePairLambda(FragmentCombineLambda outer, ModelGroup modelGroup) {
    super(2);
    this.outer = outer;
    this.modelGroup = modelGroup;
}

@Override
public Object invoke(Object o, Object o1) {
    // An argument of any other type fails the cast with ClassCastException, and a null fails the
    // not-null checks in onStates.
    onStates((CheckListObserver) o, (CheckListObserver) o1);
    return Unit.INSTANCE;
}
}
