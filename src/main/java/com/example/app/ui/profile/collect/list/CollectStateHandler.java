/*
 * Adapts a one-argument Kotlin function to collect state. Each call casts its argument to
 * CollectState. Unless the state's request is a Kkkkkkkkkkkkkkkkkkkkk, it then asks the held view
 * model to collect with a new CollectCallback built around this handler.
 */
package com.example.app.ui.profile.collect.list;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkkkkk;

import com.selrolix.dalsaren.ui.main.profile.collect.CollectState;
import com.selrolix.dalsaren.ui.main.profile.collect.CollectViewModel;

public final class CollectStateHandler extends Lambda implements Function1 {
    public final CollectViewModel viewModel;
    public final String source;

    public CollectStateHandler(CollectViewModel viewModel, String source) {
        // An arity of 1 matches the single argument that invoke takes.
        super(1);
        this.viewModel = viewModel;
        this.source = source;
    }

    public final void handleState(CollectState collectState) {
        boolean shouldSkip = collectState.getRequest() instanceof Kkkkkkkkkkkkkkkkkkkkk;
        if (shouldSkip) {
            return;
        }
        CollectViewModel.collect(this.viewModel, new CollectCallback(this));
    }

    @Override
    public Object invoke(Object state) {
        // An argument that is not a CollectState fails this cast with a ClassCastException.
        this.handleState((CollectState) state);
        return Unit.INSTANCE;
    }
}
