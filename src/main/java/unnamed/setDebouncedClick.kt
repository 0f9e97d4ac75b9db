package unnamed

import android.os.SystemClock
import android.view.View

/** A click listener that ignores clicks coming within [intervalMillis] of the last one it ran. */
fun View.setDebouncedClick(intervalMillis: Long = 500L, action: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= intervalMillis) {
            lastClick = now
            action(it)
        }
    }
}
