/*
 * Every post goes into one shared subject, and each Events wrapper sees only the events that match
 * its class. subscribe moves delivery to the main thread and ties the subscription to its owner's
 * lifecycle. The instance, default, get, getInstance and getDefault members all return this same
 * object. ofType, observe and getEvent are aliases of toObservable.
 */
package com.draberia.dalsaren.common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

/**
 * In-process event bus: [post] sends an event to every live subscriber of its class. Subscribers
 * receive events on the main thread until their owner is destroyed.
 */
object RxBus {

    /**
     * Serialized so that post may be called from several threads at once. A PublishSubject keeps
     * nothing, so an event posted while no subscriber of its type exists is dropped, and a later
     * subscriber never sees earlier events.
     */
    private val bus = PublishSubject.create<Any>().toSerialized()

    val instance: RxBus
        @JvmName("instanceValue") get() = this

    val default: RxBus
        @JvmName("defaultValue") get() = this

    fun instance(): RxBus = this

    @JvmStatic
    fun get(): RxBus = this

    @JvmStatic
    fun getInstance(): RxBus = this

    @JvmStatic
    fun getDefault(): RxBus = this

    fun post(event: Any) {
        bus.onNext(event)
    }

    /**
     * ofType checks with isInstance, so a subscription for a supertype also receives events of its
     * subclasses.
     */
    fun <T> toObservable(eventClass: Class<T>): Events<T> = Events(bus.ofType(eventClass))

    fun <T> ofType(eventClass: Class<T>): Events<T> = toObservable(eventClass)

    fun <T> observe(eventClass: Class<T>): Events<T> = toObservable(eventClass)

    fun <T> getEvent(eventClass: Class<T>): Events<T> = toObservable(eventClass)

    interface EventCallback<T> {
        fun onEvent(event: T)
    }

    class Events<T>(private val observable: Observable<T>) {

        /**
         * The subscription is disposed at ON_DESTROY. If onEvent throws, RxJava ends this
         * subscription and the error handler prints the stack trace. The other subscriptions keep
         * receiving events.
         */
        fun subscribe(owner: LifecycleOwner, onEvent: (T) -> Unit): Disposable =
            observable.observeOn(AndroidSchedulers.mainThread())
                .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY)))
                .subscribe({ onEvent(it) }, { it.printStackTrace() })

        fun subscribe(owner: LifecycleOwner, callback: EventCallback<T>): Disposable =
            subscribe(owner) { callback.onEvent(it) }

        fun observe(owner: LifecycleOwner, onEvent: (T) -> Unit): Disposable = subscribe(owner, onEvent)

        fun subscribeOnMain(owner: LifecycleOwner, onEvent: (T) -> Unit): Disposable = subscribe(owner, onEvent)
    }
}
