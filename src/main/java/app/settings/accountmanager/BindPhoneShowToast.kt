/*
 * Shows the given message as a toast through the shared ToastHelper instance.
 */
package app.settings.accountmanager

import app.analytics.event.ToastHelper

internal fun bindPhoneShowToast(msg: String) {
    ToastHelper.INSTANCE.showToast(msg)
}
