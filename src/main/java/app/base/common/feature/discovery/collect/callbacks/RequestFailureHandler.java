/*
 * Failure callback that only turns off the discovery fragment's loading state; unlike
 * ErrorToastConsumer, it logs nothing.
 */
package app.base.common.feature.discovery.collect.callbacks;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RequestFailureHandler extends Lambda implements Function1 {
    public final DiscoveryFragment this$0;

    public RequestFailureHandler(DiscoveryFragment $receiver) {
        super(1);
        this.this$0 = $receiver;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object o) {
        // Any argument that is not a Throwable throws ClassCastException here, and the result is
        // always Unit.
        invoke2((Throwable) o);
        return Unit.INSTANCE;
    }

    public final void invoke2(Throwable it) {
        Intrinsics.checkNotNullParameter(it, "it");
        DiscoveryFragment.setLoadingState(this.this$0, false);
    }
}
