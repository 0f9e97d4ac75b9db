/*
 * Reducer that merges a loaded history result into the discovery screen state by handing it to
 * DiscoveryState.generateHistoryState and returning the state that call builds. It keeps no state,
 * so one shared INSTANCE serves every caller.
 */
package com.lannolix.app.ui.recipe.page.discovery;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryState;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class FlowPairObserver extends Lambda implements Function2<DiscoveryState, Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<? extends Pair<? extends List<CheckListLoadContinuation>, String>>, DiscoveryState> {

    public static final FlowPairObserver INSTANCE = new FlowPairObserver();

    public FlowPairObserver() {
        // Arity 2 tells the Kotlin Lambda base class that this function takes two arguments, the
        // state and the result.
        super(2);
    }

    @Override
    public final DiscoveryState invoke(DiscoveryState $receiver, Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<? extends Pair<? extends List<CheckListLoadContinuation>, String>> it) {
        return $receiver.generateHistoryState(it);
    }
}
