/*
 * Kotlin one-argument function that takes a Boolean and sets the home activity's bottom tab at
 * position 0 to active or inactive to match it, returning Unit.
 */
package app.core.common.ui.main.home;

import com.selrolix.dalsaren.ui.main.home.HomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HomeTabBooleanCallback extends Lambda implements Function1 {
    public final HomeActivity activity;

    public HomeTabBooleanCallback(HomeActivity homeActivity) {
        super(1);
        this.activity = homeActivity;
    }

    @Override
    public Object invoke(Object o) {
        applyBoolean((Boolean) o);
        return Unit.INSTANCE;
    }

    public final void applyBoolean(boolean z) {
        HomeActivity.getBottomTabs(this.activity).getTab(0).setActive(z);
    }
}
