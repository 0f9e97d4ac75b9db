/*
 * Suspend extension that passes the result of the pin DAO's loadAll to one static call.
 */
package app.analytics.event

import Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwww_2
import app.db.DalsaRenApi
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.loadAllPins() =
    Wwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwww(DalsaRenApi.db().getPinDao().loadAll())
