package unnamed

import android.view.View
import com.draberia.dalsaren.common.ktx.ui.clickOnce

/** A click listener that ignores repeat taps for a moment, as clickOnce does. */
fun View.onClick(action: () -> Unit) {
    clickOnce(runnable = action)
}
