/*
 * Fetches the auth info once, then switches to the main dispatcher so every view write happens on
 * the UI thread.
 */
package app.main.core.settings.account.bindphone

import app.comment.source.UserRepository
import com.selrolix.dalsaren.ui.settings.acountmanager.AccountManagerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads the WeChat and phone bindings, then updates the account screen on the main thread.
suspend fun LoadAccountState(activity: AccountManagerActivity) {
    // A null result returns before any view is touched, leaving the screen as it was.
    val data = UserRepository.instance.getAuthInfo() ?: return
    val (wechatAuth, phoneAuth) = data
    withContext(Dispatchers.Main) {
        // The default label is set first and replaced only when a phone binding exists.
        activity.phoneTextView.text = "去绑定"
        if (phoneAuth != null) {
            activity.phoneTextView.text = "+${phoneAuth.countryCode} ${phoneAuth.phone}"
        }
        activity.accountStatus.setBound(wechatAuth.bound)
        // Phone binding is inferred from the presence of phoneAuth rather than a flag.
        activity.accountStatus.setPhoneBound(phoneAuth != null)
        activity.weChatTextView.text = if (wechatAuth.bound) "解绑微信" else "去绑定"
    }
}
