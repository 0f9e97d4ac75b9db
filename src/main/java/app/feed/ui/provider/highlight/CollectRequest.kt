/*
 * Shows a ClearHistoryAction as its prefix followed directly by its title, with no separator.
 */
package app.feed.ui.provider.highlight

import android.widget.TextView

import app.R
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider

class CollectRequest : BaseItemProvider<ClearHistoryAction, BaseViewHolder>() {

    override fun viewType() = 101;

    override fun layout() = R.layout.provider_title

    override fun convert(helper: BaseViewHolder, data: ClearHistoryAction, position: Int) {
        val sb = StringBuilder()
        // A null or empty prefix is skipped. For example, prefix "A" with title "B" shows "AB".
        if (data.prefix != null && data.prefix!!.length > 0) {
            sb.append(data.prefix)
        }
        sb.append(data.title)
        (helper.itemView as TextView).text = sb.toString()
    }

}
