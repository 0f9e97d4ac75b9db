package app.settings.accountmanager

import com.selrolix.dalsaren.ui.settings.acountmanager.BindPhoneActivity

// Cancels the running countdown and starts it again from the beginning.
internal fun BindPhoneScope.bindPhoneCountdownStart(): Any? {
    // The timer is looked up on outer.outer for each call; nothing here caches it.
    BindPhoneActivity.getTimer(outer.outer).cancel()
    return BindPhoneActivity.getTimer(outer.outer).start()
}
