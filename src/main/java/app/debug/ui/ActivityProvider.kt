/*
 * Provides a toggle row for a RecipeItem: convert shows the title and the item's checked state,
 * and a tap anywhere on the row flips the switch.
 */
package app.debug.ui

import android.widget.Switch
import android.widget.TextView
import app.base.DimensionUtils
import app.base2.UiUtils
import app.user.session.RecipeItem
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider

class ActivityProvider : BaseItemProvider<RecipeItem, BaseViewHolder>() {

    override fun onClick(holder: BaseViewHolder, item: RecipeItem, position: Int) {
        val switch = holder.getView<Switch>(2131296956)
        // Flipping the switch here fires the listener attached in convert, so row taps and direct
        // switch taps are reported the same way.
        switch.isChecked = !switch.isChecked
    }

    override fun convert(holder: BaseViewHolder, item: RecipeItem, position: Int) {
        val switch = holder.getView<Switch>(2131296956)
        val textView = holder.getView<TextView>(2131296957)
        textView.text = item.title
        switch.setOnCheckedChangeListener(AuthorProfileClickListener)
        // The state is set after the listener is attached, so a change of state here also reaches
        // that listener.
        switch.isChecked = item.isChecked()
        UiUtils.setItemMarginTop(holder.itemView, DimensionUtils.dipToPx(56, holder.itemView.context).toInt())
    }

    override fun viewType(): Int = 107

    override fun layout(): Int = 2131493025

    companion object
}
