/*
 * No-argument logout callback for a settings fragment: it posts a logged-out event, invalidates
 * the user session, and then finishes the hosting activity.
 */
package app.client.core.settings.catalog;

import android.app.Activity;

import app.client.core.common.AppEventBus;
import app.client.core.data.user.UserSession;
import com.selrolix.dalsaren.ui.settings.PreferenceCatalogFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LogoutAction extends Lambda implements Function0 {
    @Override
    public Object invoke() {
        // Returns Unit to meet the Function0 contract; the work happens in invoke_2.
        this.invoke_2();
        return Unit.INSTANCE;
    }

    public final void invoke_2() {
        AppEventBus.get()
                .post(new LcLoginEvent(false));
        UserSession.INSTANCE.invalidate();
        Activity activity = fragment.getActivity();
        // getActivity returns null once the fragment is detached, and then the finish step is
        // skipped.
        if (activity != null) {
            activity.finish();
        }
    }

    public LogoutAction(PreferenceCatalogFragment fragment) {
        super(0);   // 参数个数为 0，对应 Function0
        this.fragment = fragment;
    }

    public final PreferenceCatalogFragment fragment;
}
