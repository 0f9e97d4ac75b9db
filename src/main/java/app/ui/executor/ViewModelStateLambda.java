/*
 * Forwards one CheckListObserver state to the callback of the enclosing ViewModelObserveLambda,
 * with the model group captured at construction placed before it.
 */
package app.ui.executor;

import app.base.ModelGroup;
import app.tuples.transform.CheckListObserver;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStateLambda extends Lambda implements Function1 {
public final ViewModelObserveLambda outer;
public final ModelGroup modelGroup;

public final void onState(CheckListObserver state) {
    Intrinsics.checkNotNullParameter(state,"state");
    outer.callback.invoke(modelGroup,state);
}

public ViewModelStateLambda(ViewModelObserveLambda outer, ModelGroup modelGroup) {
    super(1);
    this.outer = outer;
    this.modelGroup = modelGroup;
}

@Override
public Object invoke(Object o) {
    // An argument that is not a CheckListObserver fails the cast, and a null fails the not-null
    // check in onState.
    onState((CheckListObserver) o);
    return Unit.INSTANCE;
}
}
