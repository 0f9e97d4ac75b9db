/*
 * Routes events by their exact runtime class through one shared bus. Posting can store the event
 * in stickyEvents and pushes it into the PublishProcessor held in processors for that class, if
 * one exists. Subscribing through forEventType either joins that live processor or takes one
 * stored sticky event. Handlers run on the Android main thread; with a LifecycleOwner they are
 * disposed at ON_DESTROY, and otherwise the caller must dispose them. An event of a subclass never
 * reaches a subscriber of its parent class.
 */
package com.selrolix.dalsaren.common.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.processors.PublishProcessor
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import java.util.concurrent.CopyOnWriteArrayList

class EventBus private constructor() {

    companion object {

        /**
         * All four accessors return the same Loader.defaultBus, so they are interchangeable.
         */
        fun getDefaultBus() = Loader.defaultBus

        fun getDefault() = Loader.defaultBus

        fun get() = Loader.defaultBus

        val default: EventBus
            @JvmName("defaultValue") get() = Loader.defaultBus

    }

    /**
     * Only a non-sticky subscribe adds a processor here, so live events posted for a class before
     * its first such subscribe reach no one.
     */
    val processors = ConcurrentHashMap<Class<*>, PublishProcessor<*>>()
    val stickyEvents = CopyOnWriteArrayList<Any>()

    /**
     * Always stored as sticky (a sticky subscriber of the exact same class takes it later) and
     * delivered to the live subscribers.
     */
    fun post(event: Any){
        postEvent(event,true)
    }

    fun postEvent(event: Any, sticky: Boolean = false) {
        if (sticky) {
            // Events equal by equals are stored once, so reposting an equal event that has not
            // been taken keeps a single copy.
            if (!stickyEvents.contains(event)) {
                stickyEvents.add(event)
            }
        }
        // Live subscribers get every event, sticky or not.
        (processors[event::class.java] as? PublishProcessor<Any>)?.onNext(event)
    }

    fun <T : Any> forEventType(eventClass: Class<T>): Bus<T> {
        return Bus(eventClass,processors,stickyEvents)
    }

    class Bus<S: Any>(
        private val eventClass: Class<S>,
        private val processors: ConcurrentMap<Class<*>, PublishProcessor<*>>,
        private val stickyEvents: CopyOnWriteArrayList<Any>
    ) {

        fun observe(
            lifecycleOwner: LifecycleOwner? = null,
            sticky: Boolean = false,
            onNext: (S) -> Unit
        ): Disposable {
            // Live events by default; sticky = true takes a stored sticky event instead.
            return subscribe(lifecycleOwner, sticky, onNext)
        }

        fun subscribe(
            lifecycleOwner: LifecycleOwner? = null,
            sticky: Boolean = false,
            onNext: (S) -> Unit
        ): Disposable {

            // Used by both paths. It moves delivery to the main thread and catches exceptions from
            // onNext, so a failing handler call does not end the subscription.
            val flowWrapper: (PublishProcessor<S>) -> Disposable = { flow ->

                if (lifecycleOwner == null) {
                    flow.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { try { onNext(it) } catch (e: Exception) { e.printStackTrace() } },
                            { it.toString() }
                        )
                } else {
                    flow.observeOn(AndroidSchedulers.mainThread())
                        .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY)))
                        .subscribe(
                            { try { onNext(it) } catch (e: Exception) { e.printStackTrace() } },
                            { it.toString() }
                        )
                }
            }

            if (sticky) {
                //从stickyEvents中查找符合的event 如找到 则马上推送
                val retEvent = PublishProcessor.create<S>()
                // The subscription is made before pushing because a PublishProcessor replays
                // nothing. This private processor is never put in processors, so it receives no
                // later live posts.
                val disposable = flowWrapper.invoke(retEvent)
                // Only the first stored event of exactly eventClass is delivered, then removed, so
                // a second sticky subscriber of that class gets nothing. The loop runs over a
                // snapshot, so removeAt does not disturb it.
                for ((i, event) in stickyEvents.withIndex()) {
                    if (eventClass == event::class.java) {
                        retEvent.onNext(event as S)
                        stickyEvents.removeAt(i)
                        break
                    }
                }
                return disposable
            } else {
                // Live subscribers of one class share a single processor; if none exists yet,
                // createProcessor registers one.
                val flow = (processors[eventClass] ?: createProcessor()) as PublishProcessor<S>
                return flowWrapper.invoke(flow)
            }

        }

        private fun createProcessor(): PublishProcessor<S> {
            val flow = PublishProcessor.create<S>()
            processors[eventClass] = flow
            return flow
        }

    }

    object Loader {
        /**
         * Created on first access to Loader. The private constructor leaves this as the only
         * instance.
         */
        val defaultBus = EventBus()
    }

}
