/*
 * Abstract list item showing one text row that switches between an expand label and a collapse
 * label. bind reads the expand flag to choose both the label and the click listener, and each
 * listener is given this item. unbind removes the listener. expandListener is lateinit, so it must
 * be assigned before anything reads it.
 */
package app.ui.list

import android.view.View
import android.widget.TextView
import app.common.item.ArticleItem
import app.base.DimensionUtils
import app.base2.UiUtils
import app.ui.base.common.support.ArticleHolder

abstract class ProfileVisibilityObserver : ArticleItem<ProfileVisibilityObserver.CommentExpandHolder>() {

    lateinit var expandListener: CommentExpandListener

    /**
     * True shows the expand label with ExpandClickListener; false shows the collapse label with
     * CollapseClickListener.
     */
    var expand = true

    interface CommentExpandListener {

        fun onExpandChanged(expand: Boolean)
    }

    override fun unbind(holder: CommentExpandHolder) {
        super.unbind(holder)
        // Clearing the listener keeps a recycled holder from calling back into this item.
        holder.textView.setOnClickListener(null)
    }

    override fun bind(holder: CommentExpandHolder) {
        super.bind(holder)
        if (expand) {
            holder.textView.text = "展开更多评论"
            holder.textView.setOnClickListener(ExpandClickListener(this))
        } else {
            holder.textView.text = "收起"
            holder.textView.setOnClickListener(CollapseClickListener(this))
        }
    }

    override fun getViewType(): Int {
        return 658
    }

    class CommentExpandHolder : ArticleHolder() {

        lateinit var textView: TextView

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            textView = itemView.findViewById(2131296923)
            UiUtils.setTextSize(textView, DimensionUtils.dp(10))
        }
    }

}
