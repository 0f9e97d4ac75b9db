/*
 * Requests an account unbind from the repository, then, on the main thread, stops the activity's
 * progress bar and shows a toast, relabelling the unbind button only when the request succeeds.
 */
package app.cooking.client.settings.account.binding

import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import app.cooking.client.data.repository.AccountRepository
import com.selrolix.dalsaren.ui.settings.acountmanager.AccountManagerActivity
import app.analytics.event.ToastHelper

internal suspend fun unbindAccount(activity: AccountManagerActivity) {
    // The result pairs a status code (first) with a message (second), and the message is appended
    // to the failure toast.
    val unbindResult = AccountRepository.getInstance().requestUnbind()
    // The activity's views are changed only inside this Main-dispatcher block, not on the caller's
    // context.
    withContext(Dispatchers.Main) {
        // 1000 is the success code of the unbind request
        if (unbindResult.first != 1000) {
            //解绑失败
            activity.progressBar.setLoading(false)
            ToastHelper.showToast("解绑失败 " + unbindResult.second)
            // Returning early skips the button relabel, so a failed unbind leaves the button text
            // as it was.
            return@withContext
        }

        activity.progressBar.setLoading(false)
        activity.unbindButton.text = "去绑定"
        ToastHelper.showToast("解绑成功")
    }
}
