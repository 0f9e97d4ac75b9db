package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible

/**
 * A list's load state over its content: [showProgress] loading, [showError] an error whose tap retries through
 * [onRefresh], [showContent] loaded (hidden). [onRefresh] gets this view and the shown error (null on the first load).
 */
class StateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var onRefresh: (View, String?) -> Unit = { _, _ -> }
    private val progress = ProgressBar(context)
    private val message = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(message, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        message.setOnClickListener { onRefresh(this, message.text.toString()) }
        showContent()
    }

    /** Starts a load: shows the progress and calls [onRefresh]. */
    fun showLoading() {
        showProgress()
        onRefresh(this, null)
    }

    fun showContent() {
        isVisible = false
    }

    fun showProgress() {
        isVisible = true
        progress.isVisible = true
        message.isVisible = false
    }

    fun showError(msg: String) {
        isVisible = true
        progress.isVisible = false
        message.isVisible = true
        message.text = msg
    }
}
