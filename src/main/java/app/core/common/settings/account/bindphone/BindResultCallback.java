/*
 * Handles the outcome of a binding attempt by reading the status code from the quadruple's second
 * slot and the message from its third. On success it updates the progress state and button text of
 * the activity reached through the stored action; otherwise it only shows a failure toast.
 */
package app.core.common.settings.account.bindphone;

import app.base2.Quadruple;
import app.analytics.event.ToastHelper;
import com.selrolix.dalsaren.model.user.User;
import com.selrolix.dalsaren.ui.settings.acountmanager.AccountManagerActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BindResultCallback extends Lambda implements Function1 {
    public final WechatBindAction handler;

    public final void invoke(Quadruple<User, Integer, String, String> it) {
        // Result code 1000 means the binding succeeded
        if (((Number) it.getSecond()).intValue() == 1000) {
            AccountManagerActivity.getBindProgress(this.handler.activity).setLoading(true);
            ToastHelper.INSTANCE.showToast("绑定成功");
            AccountManagerActivity.getBindButton(this.handler.activity).setText("解绑微信");
        } else {
            // The failure message is appended after a space, so a third field of "timeout" ends
            // the toast with " timeout".
            ToastHelper.INSTANCE.showToast("绑定失败 " + it.getThird());
        }
    }

    @Override
    public Object invoke(Object quadruple) {
        invoke((Quadruple<User, Integer, String, String>) quadruple);
        return Unit.INSTANCE;
    }

    public BindResultCallback(WechatBindAction wechatBindAction) {
        super(1);
        this.handler = wechatBindAction;
    }
}
