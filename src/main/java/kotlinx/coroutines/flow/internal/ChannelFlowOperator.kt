/*
 * Returns a suspend lambda that passes its collector argument to k.
 */
package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.flow.FlowCollector

internal fun ChannelFlowOperator<Any, Any>.collectWithContextUndispatchedBlock(): suspend (FlowCollector<Any>) -> Unit = { collector ->
   k(collector)
}
