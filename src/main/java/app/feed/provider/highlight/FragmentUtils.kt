/*
 * Renders a BannerVideoPresenter as a tag whose text is the item's name, drawn on a light grey
 * background with rounded corners.
 */
package app.feed.provider.highlight

import android.graphics.Color
import android.widget.TextView
import app.base2.UiUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider

class FragmentUtils : BaseItemProvider<BannerVideoPresenter, BaseViewHolder>() {
    override fun viewType(): Int {
        // This value must match the view type the adapter assigns to items routed to this
        // provider.
        return 104
    }

    override fun layout(): Int {
        return R.layout.recipe_tag
    }

    override fun convert(helper: BaseViewHolder, data: BannerVideoPresenter, position: Int) {
        // The corner radius is 5dp converted to pixels, and the cast requires the layout root to
        // be a TextView.
        helper.itemView.background = UiUtils.createRoundedCornerDrawable(Color.parseColor("#F6F6F6"), UiUtils.dipToPx(5, helper.itemView.context))
        (helper.itemView as TextView).text = data.name
    }
}
