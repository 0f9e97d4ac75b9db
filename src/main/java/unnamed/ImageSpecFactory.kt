package unnamed

import com.draberia.dalsaren.common.ui.listener.IDarkListener
import android.graphics.Color

/** The colors a sheet is drawn with in the light or the dark theme. */
object ImageSpecFactory {
    class Spec(val backgroundColor: Int)

    fun create(darkMode: Boolean): Spec = Spec(if (darkMode) IDarkListener.darkColor else Color.WHITE)
}
