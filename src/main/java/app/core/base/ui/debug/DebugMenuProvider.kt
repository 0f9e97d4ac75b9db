/*
 * Supplies one row type for a multi-type list adapter. Each bind fills the row with the current
 * debug text, and a tap opens DebugActivity only while DebugGate reports debugging on.
 */
package app.core.base.ui.debug

import android.content.Intent
import android.widget.TextView
import app.core.base.DebugGate
import app.core.base.ext.dipToPx
import app.core.base.ext.setMarginTop
import app.core.base.ui.debug.model.DebugItem
import app.core.base.util.DebugInfo
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.selrolix.dalsaren.DebugActivity
import com.selrolix.dalsaren.R

/**
 * Debug list item; opens [DebugActivity] when debugging is enabled.
 */
class DebugMenuProvider : BaseItemProvider<DebugItem, BaseViewHolder>() {
    override fun layout(): Int {
        return R.layout.view_debug_menu
    }

    override fun viewType(): Int {
        // The adapter matches this number to route DebugItem rows to this provider, so it must
        // differ from other providers' types.
        return TYPE_DEBUG
    }

    override fun onClick(helper: BaseViewHolder, data: DebugItem, position: Int) {
        if (DebugGate.isDebugEnabled()) {
            helper.itemView.context.startActivity(
                Intent(
                    helper.itemView.context,
                    DebugActivity::class.java
                )
            )
        }
    }

    override fun convert(helper: BaseViewHolder, data: DebugItem, position: Int) {
        val textView: TextView = helper.getView(R.id.code)
        // The text is re-read on every bind, so a rebound row shows the latest debug info.
        textView.text = DebugInfo.getDebugText()
        // The 56 dp top margin is converted to pixels for this context and truncated to Int.
        helper.itemView.setMarginTop(56.dipToPx(helper.itemView.context).toInt())
    }

    companion object {
        private const val TYPE_DEBUG = 106
    }
}
