/*
 * Provides a process-wide event bus keyed by each event's exact runtime class. One EventBus,
 * reached through any companion accessor, holds a map of PublishProcessors and a list of pending
 * sticky events, and every Bus it creates shares both. Plain posts reach only classes whose
 * processor already exists in the map, which a non-sticky subscription creates. Sticky posts wait
 * in the list until a sticky subscriber of that class takes one. Delivery is always on the Android
 * main thread.
 */
package com.draberia.dalsaren.common.util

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

/**
 * A simple event bus for in-process messaging
 */
class EventBus {

    /**
     * Holder object whose instance is created on first access to Loader, giving one shared
     * EventBus.
     */
    private object Loader {
        val eventBusInstance: EventBus = EventBus()
    }

    private val processors: ConcurrentMap<Class<*>, PublishProcessor<*>> = ConcurrentHashMap()
    private val stickyEvents = CopyOnWriteArrayList<Any>()

    /**
     * Removes the class's processor. Existing subscribers stay attached to the old one, but later
     * plain posts of that class are dropped until a new subscription registers a processor.
     */
    fun <T> removeProcessor(eventClass: Class<T>) {
        processors.remove(eventClass)
    }

    fun postSticky(event: Any) = postEvent(event, true)

    fun postEvent(event: Any, isSticky: Boolean = false) {
        if (isSticky) {
            // The equality check keeps equal events from being queued twice. A sticky post never
            // reaches current subscribers, only a later sticky subscriber.
            if (!stickyEvents.contains(event)) {
                stickyEvents.add(event)
            }
        } else {
            val eventClass: Class<*> = event::class.java
            // The lookup uses the exact runtime class, so posting a subclass does not reach a
            // superclass subscriber. With no registered processor the event is dropped without
            // notice.
            val publisher = processors[eventClass] as? PublishProcessor<Any> ?: return
            publisher.onNext(event)
        }
    }

    fun <T> createBus(eventClass: Class<T>): Bus<T> {
        return Bus(eventClass, processors, stickyEvents)
    }

    fun post(event: Any) = postEvent(event)

    fun <T> of(eventClass: Class<T>): Bus<T> = createBus(eventClass)

    fun <T> with(eventClass: Class<T>): Bus<T> = createBus(eventClass)

    fun <T> forEventType(eventClass: Class<T>): Bus<T> = createBus(eventClass)

    class Bus<S>(
        private val eventClass: Class<S>,
        private val processors: ConcurrentMap<Class<*>, PublishProcessor<*>>,
        private val stickyEvents: CopyOnWriteArrayList<Any>
    ) {
        /**
         * Subscribes to this bus; with [isSticky] the subscriber takes the pending sticky event.
         *
         * @param function Subscriber function
         */
        fun subscribe(
            owner: LifecycleOwner? = null,
            isSticky: Boolean = false,
            function: (S) -> Unit
        ): Disposable {
            return subscribeImpl(owner, isSticky, function)
        }

        fun observe(
            owner: LifecycleOwner? = null,
            isSticky: Boolean = false,
            function: (S) -> Unit
        ) = subscribe(owner, isSticky, function)

        fun subscribeImpl(
            owner: LifecycleOwner? = null,
            isSticky: Boolean = false,
            function: (S) -> Unit
        ): Disposable {
            // A sticky subscription gets its own processor, which is not put in the map, so it
            // receives at most one sticky event and no later posts.
            if (isSticky) {
                val processor = PublishProcessor.create<S>()
                // Subscribing before emitting matters: a PublishProcessor does not replay, so an
                // event sent first would be lost.
                val disposable = subscribeWithLifecycle(owner, function, processor)

                // Send first event
                stickyEvents.forEachIndexed { index, event ->
                    if (eventClass == event::class.java) {
                        processor.onNext(event as S)
                        // Only the first event of exactly this class is delivered and removed.
                        // With none pending, the returned disposable receives nothing.
                        stickyEvents.removeAt(index)
                        return disposable
                    }
                }
                return disposable
            } else {
                // Reuses the registered processor or creates and registers one, which is what lets
                // plain posts of this class be delivered from then on.
                val publisher = processors[eventClass] as PublishProcessor<S>?
                return subscribeWithLifecycle(owner, function, publisher ?: getProcessor())
            }
        }

        private fun subscribeWithLifecycle(
            owner: LifecycleOwner?,
            function: (S) -> Unit,
            processor: PublishProcessor<S>
        ): Disposable {
            // Without an owner the caller must dispose the result; with one, AutoDispose ends the
            // subscription at ON_DESTROY. In both branches, exceptions thrown by the subscriber
            // are caught and printed, so they do not end the stream.
            return if (owner == null) {
                processor.observeOn(AndroidSchedulers.mainThread()).subscribe(
                    {
                        invokeSubscriberQuietly(
                            function,
                            it
                        )
                    },
                    {
                        logErrorQuietly(
                            it
                        )
                    }
                )
            } else {
                processor.observeOn(AndroidSchedulers.mainThread())
                    .`as`(
                        AutoDispose.autoDisposable(
                            AndroidLifecycleScopeProvider.from(
                                owner,
                                Lifecycle.Event.ON_DESTROY
                            )
                        )
                    ).subscribe(
                        {
                            invokeSubscriber(
                                function,
                                it
                            )
                        },
                        {
                            logError(
                                it
                            )
                        }
                    )
            }
        }

        // Creates and stores a processor for the class on first request and returns the stored one
        // afterwards.
        fun getProcessor(): PublishProcessor<S> {
            if (processors[eventClass] == null) {
                processors[eventClass] = PublishProcessor.create<S>()
            }
            return processors[eventClass] as PublishProcessor<S>
        }

        private fun <S> invokeSubscriberQuietly(
            function: (S) -> Unit,
            it: S
        ) {
            try { function.invoke(it) } catch (e: Exception) { e.printStackTrace() }
        }

        private fun logErrorQuietly(it: Throwable) {
            it.toString()
        }

        private fun <S> invokeSubscriber(
            function: (S) -> Unit,
            it: S
        ) {
            try { function.invoke(it) } catch (e: Exception) { e.printStackTrace() }
        }

        private fun logError(it: Throwable) {
            it.toString()
        }
    }

    /**
     * Every accessor here returns the same Loader instance.
     */
    companion object {
        val eventBus: EventBus
            get() = Loader.eventBusInstance

        val instance: EventBus
            @JvmName("instanceValue") get() = Loader.eventBusInstance

        fun instance(): EventBus = Loader.eventBusInstance

        @JvmStatic
        fun get(): EventBus = Loader.eventBusInstance

        @JvmStatic
        fun getInstance(): EventBus = Loader.eventBusInstance

        @JvmStatic
        fun getDefault(): EventBus = Loader.eventBusInstance

        fun default(): EventBus = Loader.eventBusInstance

        val default: EventBus
            @JvmName("defaultValue") get() = Loader.eventBusInstance

        fun getBus(): EventBus = Loader.eventBusInstance
    }
}
