package unnamed

import android.view.Window
import androidx.core.view.WindowCompat

object WindowUtils {
    /** Lets the window draw under the system bars (or not). */
    fun setEdgeToEdge(window: Window, enable: Boolean) {
        WindowCompat.setDecorFitsSystemWindows(window, !enable)
    }

    /** light = true gives dark status bar icons, for a light background. */
    fun setLightStatusBar(window: Window, light: Boolean) {
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = light
    }
}
