/*
 * Builds feedback history rows for an Epoxy list. The builder extension creates a
 * FbHistoryItemModel, fills it through the block's chained setters, and adds it to the controller.
 * The model creates its FbHistoryView in code and copies its fields into the view on bind.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.theme.color.LcColors
import com.selrolix.dalsaren.ui.main.profile.feedback.history.FbHistoryView

/** Adds one row of the feedback history, a [FbHistoryView], set up by [block]. */
fun EpoxyController.fbHistoryItem(block: FbHistoryItemModel.() -> Unit) = FbHistoryItemModel().apply(block).addTo(this)

/** The Epoxy model of a feedback ticket's row: its time, text, reply count and colours. */
class FbHistoryItemModel : EpoxyModel<FbHistoryView>() {
    // These defaults apply when the block skips a setter: empty texts, zero replies, no style and
    // no listener.
    private var timer = ""
    private var tag = ""
    private var unReadMsg = 0
    private var mode: LcColors? = null
    private var clickListener: View.OnClickListener? = null

    fun timer(timer: String) = apply { this.timer = timer }
    fun tag(tag: String) = apply { this.tag = tag }
    fun unReadMsg(count: Int) = apply { unReadMsg = count }
    fun mode(mode: LcColors) = apply { this.mode = mode }
    fun clickListener(listener: View.OnClickListener) = apply { clickListener = listener }

    override fun getDefaultLayout() = R.layout.item_fb_history

    override fun buildView(parent: ViewGroup): View = FbHistoryView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun bind(view: FbHistoryView) {
        view.setTime(timer)
        view.setTitle(tag)
        view.setReplyCount(unReadMsg)
        // With no mode set, the view keeps whatever style a recycled view already carried.
        mode?.let { view.setStyle(it) }
        view.setClickListener(clickListener)
    }

    // Clearing the listener on unbind stops a recycled view from acting for the row it left.
    override fun unbind(view: FbHistoryView) = view.setClickListener(null)

    // The click listener is left out of equality, so a new listener alone does not make Epoxy
    // treat the row as changed.
    override fun equals(other: Any?) = other is FbHistoryItemModel && super.equals(other) && timer == other.timer &&
        tag == other.tag && unReadMsg == other.unReadMsg && mode == other.mode

    // Hashes exactly the fields that equals compares, so equal models always hash alike.
    override fun hashCode() = listOf(super.hashCode(), timer, tag, unReadMsg, mode).hashCode()
}
