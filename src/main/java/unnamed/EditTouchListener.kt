package unnamed

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.EditText

/**
 * Lets a text box that holds more lines than it shows scroll its own text, not the page around it,
 * and focuses it when the touch ends.
 */
class EditTouchListener(private val editText: EditText, private val focusHelper: EditFocusHelper) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val ending = event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL
        if (editText.canScrollVertically(1) || editText.canScrollVertically(-1)) {
            v.parent?.requestDisallowInterceptTouchEvent(!ending)
        }
        if (event.actionMasked == MotionEvent.ACTION_UP) focusHelper.focus()
        return false
    }
}
