package unnamed

import android.view.Window
import androidx.core.view.WindowCompat

object NavigationBarUtils {
    /** light = true gives dark navigation bar buttons, for a light background. */
    fun setLightNavigationBar(window: Window, light: Boolean) {
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars = light
    }
}
