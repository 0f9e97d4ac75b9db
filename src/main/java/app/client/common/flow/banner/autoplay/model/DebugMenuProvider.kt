/*
 * Shows a FlowFeed.Title as a styled text row. bind runs the superclass bind and then hands
 * titleData to TitleHolder, which applies text, colour, size and weight to a TextView. The holder
 * finds that TextView in bindView, so bindView must run before bindTitle, and titleData must be
 * set before bind.
 */
package app.client.common.flow.banner.autoplay.model

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkkkkkk
import app.client.common.support.holder.BaseHolder
import com.selrolix.dalsaren.ui.main.flow.FlowFeed

abstract class DebugMenuProvider : Kkkkkkkkkkkkkkkkkkkkkk<DebugMenuProvider.TitleHolder>() {
    lateinit var titleData: FlowFeed.Title
    override fun bind(holder: TitleHolder) {
        super.bind(holder)
        holder.bindTitle(titleData)
    }

    class TitleHolder : BaseHolder() {
        lateinit var textView: TextView
        override fun bindView(itemView: View) {
            super.bindView(itemView)
            // 标题 TextView
            textView = itemView.findViewById(2131297043)
        }

        fun bindTitle(data: FlowFeed.Title) {
            textView.text = data.text
            textView.setTextColor(data.color)
            // This assignment calls setTextSize(float), which reads data.size as sp rather than
            // pixels.
            textView.textSize = data.size
            // Both branches set a typeface, so a reused holder that was bold goes back to normal
            // weight.
            textView.typeface = if (data.isBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
    }
}
