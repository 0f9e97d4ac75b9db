/*
 * Shows a list of image filters, each row with a preview of the same image drawn through that
 * filter and the filter's name, tinted when the filter is checked. The adapter inflates
 * item_filter rows and gives each holder the shared uri and click callback. Full binds load the
 * preview, set the name and colour and attach the click listener. Binds that carry a payload only
 * recolour the name, so toggling the checked state avoids reloading previews.
 */
package com.selrolix.dalsaren.ui.recipe.drarodor.filter

import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.util.FilterUtil

class ImageFilterAdapter(
    val data: List<FilterUtil.Filter>,
    private val uri: Uri,
    private val onClickFilter: (FilterUtil.Filter, Int) -> Unit
) : RecyclerView.Adapter<ImageFilterAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(View.inflate(parent.context, R.layout.item_filter, null)
            , uri, onClickFilter)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        val filter = data[position]
        // A non-empty payload only refreshes the checked state
        holder.bind(filter, payloads.isNotEmpty())
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val filter = data[position]
        holder.bind(filter)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class ViewHolder(
        itemView: View,
        private val uri: Uri,
        private val onClickFilter: (FilterUtil.Filter, Int) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        val imageView by bindView<ImageView>(R.id.ivImage)
        val textView by bindView<TextView>(R.id.tvName)

        init {
            itemView.context
        }

        /**
         * When payloads is true only the name colour is updated and the method returns early.
         * Otherwise the preview of uri is loaded with filter.resName, the name is set, the colour
         * is applied and a click listener is attached that captures this filter.
         */
        fun bind(filter: FilterUtil.Filter, payloads: Boolean = false) {
            if (payloads) {
                applyCheckedColor(filter, this)
                return
            }
            ImageLoader.instance.loadWithFilter(uri, filter.resName, imageView)
            textView.text = filter.name
            applyCheckedColor(filter, this)
            itemView.setOnClickListener {
                // adapterPosition is read when the click happens, so the callback gets the
                // holder's current position, not the position it had when bound.
                onClickFilter(filter, adapterPosition)
            }
        }

        companion object {
            /**
             * The checked state wins: a checked filter always gets the fixed accent colour. An
             * unchecked one gets white in dark mode and the dark text colour otherwise.
             */
            fun applyCheckedColor(filter: FilterUtil.Filter, holder: ViewHolder) {
                if (filter.isChecked) {
                    holder.textView.setTextColor(Color.parseColor("#2BBBEE"))
                } else {
                    if(DarkModelUtil.isDarkMode){
                        holder.textView.setTextColor(Color.WHITE)
                    }else{
                        holder.textView.setTextColor(Color.parseColor("#171717"))
                    }
                }
            }
        }
    }
}
