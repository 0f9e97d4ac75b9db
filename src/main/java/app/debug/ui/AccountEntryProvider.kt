/*
 * Provides one row type for a multi-type list adapter: it shows an EntryItem's title, sets a 56dp
 * top margin on the row, and opens the account manager screen when the row is tapped.
 */
package app.debug.ui

import android.widget.TextView
import app.base.DimensionUtils
import app.base2.UiUtils
import app.user.session.EntryItem
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.facebook.stetho.R
import com.selrolix.dalsaren.ui.settings.acountmanager.AccountManagerActivity

class AccountEntryProvider : BaseItemProvider<EntryItem, BaseViewHolder>() {

    override fun onClick(holder: BaseViewHolder, item: EntryItem, position: Int) {
        holder.itemView.context.startActivity(
            AccountManagerActivity.createIntent(holder.itemView.context)
        )
    }

    override fun convert(holder: BaseViewHolder, item: EntryItem, position: Int) {
        val textView = holder.getView<TextView>(R.id.title)
        textView.text = item.title
        UiUtils.setItemMarginTop(holder.itemView, DimensionUtils.dipToPx(56, holder.itemView.context).toInt())
    }

    override fun viewType(): Int = 109

    /**
     * Row layout resource; convert looks up R.id.title in it, so that view must exist in this
     * layout.
     */
    override fun layout(): Int = 2131493030

    companion object
}
