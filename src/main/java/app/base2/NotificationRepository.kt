/*
 * Exposes notification queries as RxJava Observables, each built from an on-subscribe object given
 * this repository and the caller's argument; the companion holds one lazily created shared
 * instance.
 */
package app.base2

import app.analytics.event.Logger
import app.base.BaseRepository
import com.selrolix.dalsaren.model.notification.BaseNotification
import io.reactivex.Observable

class NotificationRepository : BaseRepository() {
    /**
     * Observable.create runs the on-subscribe object once per subscriber, so nothing is queried
     * until subscription.
     */
    fun isDateAvailable(dateTime: String): Observable<Boolean> {
        return Observable.create(DateAvailabilityOnSubscribe(this, dateTime))
    }

    fun getNotifications(uid: String): Observable<Pair<String, List<BaseNotification>>> {
        return Observable.create(NotificationsOnSubscribe(this, uid))
    }

    companion object {
        private val logger =
            Logger(tag = "NotificationRepository")

        val instance: NotificationRepository by lazy { NotificationRepository() }
    }}
