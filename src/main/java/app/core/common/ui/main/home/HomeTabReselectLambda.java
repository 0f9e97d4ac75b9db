/*
 * Shared, stateless one-argument function that logs a reselected tab number and posts an
 * OnHomeTabReSelectEvent for it on the app bus.
 */
package app.core.common.ui.main.home;

import app.core.common.log.LogUtil;
import app.core.common.util.AppBus;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HomeTabReselectLambda extends Lambda implements Function1 {
    public static final HomeTabReselectLambda INSTANCE = new HomeTabReselectLambda();

    @Override
    public Object invoke(Object o) {
        // Any Number is accepted and narrowed with intValue, so a Long 3 posts an event for 3.
        invoke(((Number) o).intValue());
        return Unit.INSTANCE;
    }

    public HomeTabReselectLambda() {
        super(1);
    }

    public final void invoke(int i) {
        LogUtil.Companion.log("HomeActivity", "OnHomeTabReSelectEvent " + i);
        AppBus.get().post(new OnHomeTabReSelectEvent(i));
    }
}
