/*
 * Loads the given calendar entries into the dialog's adapter, then shows the dialog.
 */
package com.selrolix.dalsaren.ui.main.profile.fragment

import com.selrolix.dalsaren.ui.main.profile.data.CalendarSelectModel

suspend fun CalendarSelectDialogFragment.showCalendarSelect(calendarSelectModelList: List<CalendarSelectModel>) {
    calendarSelectAdapter.setData(calendarSelectModelList)
    show()
}
