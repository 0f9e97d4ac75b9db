package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.selrolix.dalsaren.ui.infrastructure.recyclerview.ViewPagerLayoutManager

/**
 * Tells the layout manager's page listener about pages coming and going: the first child attached
 * is the initial page, and every detached child is a released page.
 */
class ChildAttachListener(private val layoutManager: ViewPagerLayoutManager) :
    RecyclerView.OnChildAttachStateChangeListener {

    override fun onChildViewAttachedToWindow(view: View) {
        if (layoutManager.childCount == 1 && layoutManager.currentPosition == -1) {
            layoutManager.currentPosition = 0
            layoutManager.pageListener?.onPageSelected(0, false)
        }
    }

    override fun onChildViewDetachedFromWindow(view: View) {
        layoutManager.pageListener?.onPageReleased()
    }
}
