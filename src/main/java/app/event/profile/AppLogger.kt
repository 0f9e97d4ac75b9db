/*
 * Hand-builds the body of a two-argument suspend lambda run in a CoroutineScope. It hands a
 * captured list to an adapter and hides a loading indicator. create copies the lambda for a given
 * scope, and invoke runs that copy at once.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.event.profile

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

internal class AppLogger(
    private val outer: BannerItemCollectClickListener,
    private val list: List<Any>,
    completion: Continuation<Unit>?,
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    private var scope: CoroutineScope? = null

    /**
     * Each run gets a fresh instance holding the same outer and list, with the scope stored on the
     * copy.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val cont = AppLogger(outer, list, completion as Continuation<Unit>)
        cont.scope = value as CoroutineScope
        return cont
    }

    /**
     * The body is started with a successful Unit result, so it runs to the end in one call.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? =
        (create(p1, p2) as AppLogger).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        @Suppress("UNUSED_EXPRESSION")
        scope
        // The body never suspends, so it returns Unit directly.
        outer.outer.adapter.setItems(list)
        outer.outer.showLoading(false)
        return Unit
    }
}
