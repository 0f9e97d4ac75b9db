/*
 * Displays a date-header row by casting the whole item view to a TextView and setting its text
 * from the item.
 */
package app.recipe.followers.cards

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider

class CheckListObserver : BaseItemProvider<DateHeaderItem, BaseViewHolder>() {
    override fun layout(): Int = 2131493023

    override fun viewType(): Int = 102

    override fun convert(helper: BaseViewHolder, data: DateHeaderItem, position: Int) {
        (helper.itemView as TextView).text = data.text
    }
}
