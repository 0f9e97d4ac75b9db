/*
 * Each invoke repeats the reflective lookup instead of caching the Method.
 */
package app.base2

import com.google.android.exoplayer2.ui.PlayerView
import java.lang.reflect.Method

/** Looks up PlayerView's private maybeShowController(boolean), made callable. */
object MaybeShowControllerMethod : () -> Method {
    /**
     * The primitive boolean type is needed, since boxed Boolean would not match.
     */
    override fun invoke(): Method =
        PlayerView::class.java.getDeclaredMethod("maybeShowController", Boolean::class.javaPrimitiveType)
            .apply { isAccessible = true }
}
