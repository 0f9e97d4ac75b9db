/*
 * Failure callback for the collect request: it logs the throwable under the DiscoveryFragment tag
 * and then turns off the fragment's loading state.
 */
package app.base.common.feature.discovery.collect.callbacks;

import app.base.common.log.Logger;
import com.selrolix.dalsaren.ui.recipe.pagemiddle.discovery.DiscoveryFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ErrorToastConsumer extends Lambda implements Function1 {
    public final DiscoveryFragment this$0;

    public ErrorToastConsumer(DiscoveryFragment $receiver) {
        super(1);
        this.this$0 = $receiver;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object o) {
        invoke2((Throwable) o);
        return Unit.INSTANCE;
    }

    public final void invoke2(Throwable it) {
        // A null throwable fails this check before anything is logged or the loading state
        // changes.
        Intrinsics.checkNotNullParameter(it, "it");
        Logger.Companion.e("DiscoveryFragment", "CollectState::request onFail = " + it);
        DiscoveryFragment.setLoadingState(this.this$0, false);
    }
}
