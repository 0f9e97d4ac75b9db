/*
 * Reacts to a Unit event: without WeChat installed it only shows a toast and returns; otherwise
 * the activity's view model decides which bind path runs.
 */
package app.settings.accountmanager

import app.base.WechatApi
import app.base.share.WechatLogin
import app.analytics.event.ToastHelper
import app.ui.executor.UiExecutors
import com.selrolix.dalsaren.ui.settings.acountmanager.AccountManagerActivity
import io.reactivex.functions.Consumer
import kotlinx.coroutines.launch

internal class WechatInstallConsumer<T>(private val `this$0`: AccountManagerActivity) : Consumer<Unit> {
    override fun accept(t: Unit) {
        if (!WechatApi.isWxInstalled()) {
            ToastHelper.showToast("您还没有安装微信")
            return
        }
        // Binding runs in the activity's scope; otherwise go through the WeChat login flow.
        if (AccountManagerActivity.viewModel(`this$0`).isBindRequired) {
            // The block runs on the main UI executor and receives this consumer as its argument.
            `this$0`.launch(UiExecutors.main(), block = { accountBindBlock(this@WechatInstallConsumer) })
        } else
            WechatLogin.bindAccount(true, AccountManagerWechatCallback(this))
    }
}
