/*
 * Shows an ActionConsumer's text in a provider whose layout root is cast to a TextView; 108 is its
 * adapter view type.
 */
package app.feed.ui.provider.highlight

import android.widget.TextView

import app.R
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider

class ArrayProviderFactory : BaseItemProvider<ActionConsumer, BaseViewHolder>() {

    override fun viewType() = 108;

    override fun layout() = R.layout.provider_article_item_text

    override fun convert(helper: BaseViewHolder, data: ActionConsumer, position: Int) {
        (helper.itemView as TextView).text = data.text
    }
}
