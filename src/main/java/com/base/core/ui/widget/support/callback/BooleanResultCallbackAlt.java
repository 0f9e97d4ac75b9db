/*
 * A shared Kotlin one-argument function whose empty handler receives the unboxed Boolean argument,
 * and which then returns Unit to its caller.
 */
package com.base.core.ui.widget.support.callback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Callback taking a boolean that does nothing. */
public final class BooleanResultCallbackAlt extends Lambda implements Function1 {

    public static final BooleanResultCallbackAlt INSTANCE = new BooleanResultCallbackAlt();

    public BooleanResultCallbackAlt() {
        super(1);
    }

    public final void onResult(boolean result) {
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object obj) {
        // The cast and unboxing still run, so a null or non-Boolean argument throws.
        onResult(((Boolean) obj).booleanValue());
        return Unit.INSTANCE;
    }
}
