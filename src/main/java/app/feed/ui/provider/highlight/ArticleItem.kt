/*
 * Shows an ArticleParagraph as a light-grey card with rounded corners. Its text is an optional
 * bold title line followed by the content.
 */
package app.feed.ui.provider.highlight

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.widget.TextView

import app.R
import app.feed.ui.util.createRoundedCornerDrawable
import app.feed.ui.util.dipToPx
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider

class ArticleItem : BaseItemProvider<ArticleParagraph, BaseViewHolder>() {

    override fun viewType() = 109;

    override fun layout() = R.layout.provider_article_item

    override fun convert(helper: BaseViewHolder, data: ArticleParagraph, position: Int) {
        // The background is rebuilt on each bind, and the 6dp radius is converted to pixels for
        // the device density.
        helper.itemView.background =
            createRoundedCornerDrawable(Color.parseColor("#F6F6F6"), 6.dipToPx(helper.itemView.context))
        val sb = SpannableStringBuilder()
        // A null or empty title adds nothing, so no blank first line appears.
        if (data.title != null && data.title!!.length > 0) {
            sb.append(data.title!!)
            // The bold span covers [0, title length). For example, the title "Intro" makes
            // characters 0 to 4 bold.
            sb.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                data.title!!.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // The newline is appended after the span is set, so it stays outside the bold range.
            sb.append("\n")
        }
        sb.append(data.content)
        (helper.itemView as TextView).setText(sb)
    }
}
