/*
 * Handles a submit signal by cleaning up the typed phone number, binding it through BindPhoneUtils
 * in a coroutine launched from the activity, and then reacting on the main dispatcher. The second
 * value of the result pair is always shown as a toast, and the first value decides whether the
 * screen broadcasts the new binding and closes.
 */
package app.settings.bindphone

import app.account.BindPhoneUtils
import app.common.AppEventBus
import app.common.coroutine.AppDispatchers
import app.analytics.event.ToastHelper
import app.launch
import com.selrolix.dalsaren.ui.settings.acountmanager.BindEvent
import com.selrolix.dalsaren.ui.settings.acountmanager.BindPhoneActivity
import io.reactivex.functions.Consumer
import kotlinx.coroutines.withContext

class BindPhoneSubmitListener<T>(
    private val activity: BindPhoneActivity,
) : Consumer<Unit> {
    override fun accept(t: Unit) {
        // Trims the input and removes every space, so " 138 0000 " becomes "1380000". It is stored
        // on the presenter before the launch so that the bind call reads the cleaned value.
        activity.bindPresenter.phone = activity.phoneEdit.text.toString().trim().replace(" ", "")
        activity.launch(AppDispatchers.main()) {
            BindPhoneUtils.getInstance().bindPhone(
                activity.bindPresenter.countryCode,
                activity.bindPresenter.phone,
                activity.bindPresenter.code,
                activity.bindState.isBound,
            ).apply {
                withContext(AppDispatchers.main()) {
                    ToastHelper.showToast(second)
                    // Only a first value of 1000 posts the event and finishes the activity; any
                    // other value leaves the screen open with just the toast.
                    if (first == 1000) {
                        AppEventBus.get().post(BindEvent(activity.bindPresenter.countryCode, activity.bindPresenter.phone))
                        activity.finish()
                    }
                }
            }
        }
    }

}
