/*
 * Keeps one app-wide floating view: init builds a fresh FxConfig from a builder block, and the
 * single FxControl reads that config on each call to place the view in an activity's content
 * frame. At most one view is held, in current; attaching on another activity removes it from its
 * old parent and inflates a new one there. The optional storage works both ways: attach moves a
 * new view to the saved x and y after its first layout, while detach and dismiss write its x and y
 * back. Until init sets a layout other than 0, attach does nothing.
 */
package com.pelvetix.floatingx

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import com.pelvetix.floatingx.assist.Direction
import com.pelvetix.floatingx.listener.IFxConfigStorage
import com.pelvetix.floatingx.listener.IFxControl
import com.pelvetix.floatingx.view.FxViewHolder

/**
 * An app-wide floating view: one layout, shown on top of the content of the activities it is
 * allowed on ([FxConfig.setFilterActivities]), placed in a corner ([Direction]) at the configured
 * margins, or where the config storage last saved it.
 */
object FloatingX {
    /**
     * Replaced by init; FxControl reads it afresh on every call.
     */
    private var config: FxConfig = FxConfig()
    private val control = FxControl()

    /**
     * Each call starts from a new FxConfig, so nothing set by an earlier init carries over.
     */
    fun init(block: FxConfig.() -> Unit) {
        config = FxConfig().apply(block)
    }

    fun control(): IFxControl = control

    class FxConfig {
        internal var context: Context? = null
        @LayoutRes
        internal var layout: Int = 0
        internal var direction: Direction = Direction.RIGHT_OR_BOTTOM
        /**
         * Empty allows every activity; setFilterActivities adds to the set and never removes
         * entries.
         */
        internal val filterActivities = mutableSetOf<Class<out Activity>>()
        internal var edgeOffset: Float = 0f
        internal var autoDock: Boolean = false
        internal var edgeAdsorb: Boolean = false
        internal var storage: IFxConfigStorage? = null
        internal var onClick: ((View) -> Unit)? = null
        internal var flag: Boolean = false
        /**
         * Order is left, top, right, bottom.
         */
        internal var margins = floatArrayOf(0f, 0f, 0f, 0f)

        fun setContext(context: Application) { this.context = context }
        fun setLayout(@LayoutRes layout: Int) { this.layout = layout }
        fun setDirection(direction: Direction) { this.direction = direction }
        fun setFilterActivities(vararg activities: Class<out Activity>) { filterActivities.addAll(activities) }
        fun setEdgeOffset(offset: Float) { edgeOffset = offset }
        fun setAutoDock(enable: Boolean) { autoDock = enable }
        fun setEdgeAdsorb(enable: Boolean) { edgeAdsorb = enable }
        fun setConfigStorage(storage: IFxConfigStorage) { this.storage = storage }
        fun setClick(onClick: (View) -> Unit) { this.onClick = onClick }
        fun setFlag(flag: Boolean) { this.flag = flag }
        fun setMargins(left: Float, top: Float, right: Float, bottom: Float) {
            margins = floatArrayOf(left, top, right, bottom)
        }
    }

    private class FxControl : IFxControl {
        private var current: View? = null

        override val view: View?
            get() = current

        /** Puts the floating view on [activity], if the config allows it there. */
        override fun attach(activity: Activity) {
            val cfg = config
            if (cfg.layout == 0) return
            if (cfg.filterActivities.isNotEmpty() && activity.javaClass !in cfg.filterActivities) return
            val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
            val existing = current
            // Attaching again to the same content frame only makes the view visible; it is not
            // inflated again.
            if (existing != null && existing.parent === content) {
                existing.visibility = View.VISIBLE
                return
            }
            (existing?.parent as? ViewGroup)?.removeView(existing)
            // A new activity gets its own view (shown), so a tap starts from that activity.
            val v = LayoutInflater.from(activity).inflate(cfg.layout, content, false)
            // The handler captures this cfg, so a later init does not change the click action of a
            // view already inflated.
            v.setOnClickListener { cfg.onClick?.invoke(it) }
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                when (cfg.direction) {
                    Direction.LEFT_OR_TOP -> Gravity.START or Gravity.TOP
                    Direction.RIGHT_OR_TOP -> Gravity.END or Gravity.TOP
                    Direction.LEFT_OR_BOTTOM -> Gravity.START or Gravity.BOTTOM
                    Direction.RIGHT_OR_BOTTOM -> Gravity.END or Gravity.BOTTOM
                }
            )
            // Each value is truncated on its own: margins 0, 0, 16.7, 32 with edgeOffset 8.5 give
            // 8, 8, 24, 40.
            val offset = cfg.edgeOffset.toInt()
            params.setMargins(
                cfg.margins[0].toInt() + offset,
                cfg.margins[1].toInt() + offset,
                cfg.margins[2].toInt() + offset,
                cfg.margins[3].toInt() + offset
            )
            content.addView(v, params)
            // The listener removes itself at its first layout, so the saved x and y override the
            // gravity placement once.
            cfg.storage?.takeIf { it.hasConfig() }?.let {
                val savedX = it.getX()
                val savedY = it.getY()
                v.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        view.removeOnLayoutChangeListener(this)
                        view.x = savedX
                        view.y = savedY
                    }
                })
            }
            current = v
        }

        override fun detach(activity: Activity) {
            val v = current ?: return
            val content = activity.findViewById<ViewGroup>(android.R.id.content)
            // Removed only when it sits in this activity's frame; current keeps the detached view,
            // so the next attach inflates a new one.
            if (v.parent === content) {
                config.storage?.update(v.x, v.y)
                content?.removeView(v)
            }
        }

        override fun show(activity: Activity) {
            attach(activity)
            // Also runs when attach returned early, showing a view hidden by hide wherever it
            // already is.
            current?.visibility = View.VISIBLE
        }

        override fun holder(block: FxViewHolder.() -> Unit) {
            current?.let { FxViewHolder(it).block() }
        }

        override fun hide() {
            // GONE keeps the view in its parent; attach on that same frame makes it visible again.
            current?.visibility = View.GONE
        }

        override fun dismiss() {
            // Unlike detach, removes the view from any parent and clears current.
            val v = current ?: return
            config.storage?.update(v.x, v.y)
            (v.parent as? ViewGroup)?.removeView(v)
            current = null
        }
    }
}
