/*
 * Abstract model for a title row whose Holder finds its title TextView in bindView; bind and
 * unbind add nothing to the base behaviour.
 */
package app.ui.common.feed.discovery.feed.common

import android.view.View
import android.widget.TextView
import app.common.common.HolderModel
import app.ui.common.common.holder.BaseHolder
import com.selrolix.dalsaren.R

abstract class TitleModel : HolderModel<TitleModel.Holder>() {

    override fun unbind(holder: Holder) {
        super.unbind(holder)
    }

    override fun bind(holder: Holder) {
        super.bind(holder)
    }

    class Holder : BaseHolder()  {

        /**
         * Assigned in bindView; reading it before then throws.
         */
        lateinit var title: TextView

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            title = itemView.findViewById(R.id.title)
        }
    }

}
