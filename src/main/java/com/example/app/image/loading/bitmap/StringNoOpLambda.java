/*
 * Supplies a string consumer that does nothing, for callers that require a callback but have no
 * action to take.
 */
package com.example.app.image.loading.bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/* Single-argument lambda that only checks its string argument and ignores it. */
public final class StringNoOpLambda extends Lambda implements Function1 {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final StringNoOpLambda INSTANCE = new StringNoOpLambda();

    public StringNoOpLambda() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object o) {
        invoke((String) o);
        return Unit.INSTANCE;
    }

    public final void invoke(String it) {
        // A null argument throws; any other string is discarded.
        Intrinsics.checkParameterIsNotNull(it, "it");
    }
}
