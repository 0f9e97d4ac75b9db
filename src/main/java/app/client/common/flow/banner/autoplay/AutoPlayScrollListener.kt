/*
 * Forwards RecyclerView scroll events to SingleManager, but only while AutoPlayConfig.isEnabled is
 * true. Every scroll movement passes stateDragging. The change to the idle state passes stateIdle.
 * The flag is read on each callback, so turning it on or off takes effect at the next event.
 */
package app.client.common.flow.banner.autoplay

import androidx.recyclerview.widget.RecyclerView
import app.client.common.config.autoplay.AutoPlayConfig
import app.client.common.support.SingleManager

/**
 * 监听列表滚动状态，开关开启时把对应状态交给 SingleManager
 */
class AutoPlayScrollListener : RecyclerView.OnScrollListener() {

    companion object {
        @JvmField
        val positionBuffer = IntArray(2)
        @JvmField
        val stateDragging = BooleanNoOpConsumer(RecyclerView.SCROLL_STATE_DRAGGING)
        @JvmField
        val stateIdle = BooleanNoOpConsumer(RecyclerView.SCROLL_STATE_IDLE)
        @JvmField
        val stateSettling = BooleanNoOpConsumer(RecyclerView.SCROLL_STATE_SETTLING)
    }


    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Only the move to idle is forwarded from here. Flings also fire onScrolled, so settling
        // movement still reports stateDragging.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (AutoPlayConfig.isEnabled) {
                SingleManager.get().takeWith(stateIdle)
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (AutoPlayConfig.isEnabled) {
            SingleManager.get().takeWith(stateDragging)
        }
    }
}
