/*
 * On submit, checks the bind state on a background dispatcher for the country code and phone held
 * in the activity's phoneInfo. It then loads the returned check list on the main thread.
 */
package app.settings.bindphone

import app.data.repository.AccountRepository
import app.util.coroutine.AppDispatchers
import com.selrolix.dalsaren.ui.settings.acountmanager.BindPhoneActivity
import io.reactivex.functions.Consumer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OnSubmitConsumer<T : Any?>(private val activity: BindPhoneActivity) : Consumer<Unit> {
    override fun accept(t: Unit) {
        activity.launch(AppDispatchers.background()) {
            val (code, checkListModel) = AccountRepository.getInstance().checkBindState(
                    activity.phoneInfo.countryCode,
                    activity.phoneInfo.phone,
                    activity.bindState.isBound)
            withContext(Dispatchers.Main) {
                activity.loadCheckList(checkListModel)
            }
            // Only result code 1000 triggers the bound notification, while the check list above is
            // loaded for every code.
            if (code == 1000) {
                withContext(Dispatchers.Main) {
                    activity.notifyBound()
                }
            }
        }
    }
}
