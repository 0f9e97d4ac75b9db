/*
 * A no-argument Kotlin function object that turns the activity's loading indicator on when
 * invoked, holding the activity and a text string passed in at construction.
 */
package com.app.core.ui.recipe.note;

import com.selrolix.dalsaren.ui.recipe.drarodor.DraroDorActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowLoadingLambda extends Lambda implements Function0 {
    public final DraroDorActivity this$0;
    public final String text;

    public ShowLoadingLambda(DraroDorActivity draroDorActivity, String text) {
        // Arity 0 matches Function0.
        super(0);
        this.this$0 = draroDorActivity;
        this.text = text;
    }

    public final void invoke_2() {
        this.this$0.showLoading(true);
    }

    @Override
    public Object invoke() {
        // Function0 callers expect a return value, so the work runs in invoke_2 and Unit.INSTANCE
        // is returned.
        invoke_2();
        return Unit.INSTANCE;
    }
}
