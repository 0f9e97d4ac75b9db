package unnamed

import android.graphics.Typeface
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.config.LCApp

/** What the feedback form shows above its input: a line of text, its style and an image (none is set here). */
object PrimeConfig {
    fun feedbackText(): String = LCApp.appContext.getString(R.string.fb_create_header)

    fun feedbackTextStyle(): Int = Typeface.BOLD

    fun feedbackImage(): String = ""
}
