/*
 * Shows a list of CalendarSelectModel entries as single text rows, with title entries shown as
 * year headers and the others as month labels. getItemViewType turns isTitle into view type 100 or
 * 0. onCreateViewHolder builds and styles a text view in code for that type, and onBindViewHolder
 * fills in its text. The click listener is read only when a holder is created, so it must be set
 * before rows are made.
 */
package com.selrolix.dalsaren.ui.main.profile.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.ui.main.profile.data.CalendarSelectModel
import com.selrolix.dalsaren.util.ktx.setDarkAwareTextColor

class CalendarSelectAdapter :
    ListAdapter<CalendarSelectModel, CalendarSelectAdapter.CalendarSelectHolder>(
        CalendarSelectModel.getDiffCallback()
    ) {

    /**
     * Existing rows keep whatever listener, or none, was present when they were created; changing
     * this field later only affects holders created after that.
     */
    private var onItemClickListener: ((CalendarSelectModel) -> Unit)? = null

    fun setOnItemClickListener(onItemClickListener: ((CalendarSelectModel) -> Unit)?) {
        this.onItemClickListener = onItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarSelectHolder {
        val textView = LCTextView(parent.context)
        when (viewType) {
            // Type 100 is a title row with 18sp text, and every other row uses 15sp; both fill the
            // width at 35dp high.
            100 -> {
                textView.setTextColor(
                    if (DarkModelUtil.isDarkMode()) Color.WHITE else AOSPUtils.getColor(
                        R.color.lc_color_000000_60
                    )
                )
                textView.textSize = 18f
                textView.gravity = Gravity.CENTER
                textView.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DimensionUtil.dpToPxInt(35)
                )
            }
            else -> {
                textView.setTextColor(
                    if (DarkModelUtil.isDarkMode()) Color.WHITE else AOSPUtils.getColor(
                        R.color.lc_color_000000_60
                    )
                )
                textView.textSize = 15f
                textView.gravity = Gravity.CENTER
                textView.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DimensionUtil.dpToPxInt(35)
                )
            }
        }
        val holder = CalendarSelectHolder(textView)

        // Title rows (view type 100) are not clickable
        onItemClickListener?.let { listener ->
            if (viewType != 100) {
                textView.clickOnce {
                    // The item is looked up by the holder's position at click time, because a
                    // recycled holder is rebound to other positions after it is created.
                    getItem(holder.adapterPosition).let { item -> listener(item) }
                }
            }
        }

        return holder
    }

    @SuppressLint("SetTextI18n", "CheckResult")
    override fun onBindViewHolder(holder: CalendarSelectHolder, position: Int) {
        val item = getItem(position)
        // A title shows the year as a plain number, while other rows add the 月 suffix to the
        // month, so a month of 3 shows "3月"; the text color is applied again on every bind.
        when (getItemViewType(position)) {
            100 -> {
                (holder.itemView as TextView).also {
                    it.text = "${item.year}"
                    it.setDarkAwareTextColor()
                }
            }
            else -> (holder.itemView as TextView).also {
                it.text = "${item.month}月"
                it.setDarkAwareTextColor()
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Only isTitle decides the type: true gives 100 and false gives 0, and both
        // onCreateViewHolder and onBindViewHolder branch on these two values.
        return when (getItem(position).isTitle) {
            true -> 100
            else -> 0
        }
    }

    companion object

    class CalendarSelectHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
