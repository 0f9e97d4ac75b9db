/*
 * Bus listener that handles a push click action by logging its location and then starting a web
 * view activity on that location from the home activity.
 */
package app.core.common.ui.main.home;

import com.selrolix.dalsaren.model.push.OnClickPushAction;
import com.selrolix.dalsaren.ui.main.home.HomeActivity;
import com.selrolix.dalsaren.ui.webview.WebViewActivity;

import app.core.common.log.LogUtil;
import app.core.common.util.AppBus;

public final class PushActionHandler<T> implements AppBus.Listener<OnClickPushAction> {
    public final HomeActivity activity;

    public PushActionHandler(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void accept(OnClickPushAction onClickPushAction) {
        LogUtil.Companion.log("HomeActivity", "WEBVIEW url = " + onClickPushAction.getLocation());
        HomeActivity homeActivity = this.activity;
        // The home activity serves as the Context both for building the intent and for launching
        // it.
        homeActivity.startActivity(WebViewActivity.Companion.newIntent(homeActivity, onClickPushAction.getLocation()));
    }
}
