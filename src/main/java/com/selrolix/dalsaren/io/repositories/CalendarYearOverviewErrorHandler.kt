/*
 * Replaces every HTTP error with an empty list of year info, discarding the error.
 */
package com.selrolix.dalsaren.io.repositories

import com.draberia.dalsaren.common.net.http.HttpState
import com.selrolix.dalsaren.model.CalendarYearInfo

private fun calendarYearOverviewErrorHandler(error: HttpState.Error): List<CalendarYearInfo> {
    return emptyList()
}
