/*
 * Shows a list of NoteMakeUpModel items as bold single-line text rows, mixing NoteMakeTitle
 * headers with selectable Date entries. getItemViewType gives titles type 100 and everything else
 * type 0. onCreateViewHolder styles a text view in code for that type, and onBindViewHolder picks
 * the text by the item's subtype. The date listener is captured when each holder is created, so it
 * has to be set before rows exist, and title rows never get a click handler.
 */
package com.selrolix.dalsaren.ui.main.profile.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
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
import com.selrolix.dalsaren.ui.main.profile.data.NoteMakeUpModel
import com.selrolix.dalsaren.util.ktx.setDarkAwareTextColor

class NoteMakeUpAdapter :
    ListAdapter<NoteMakeUpModel, NoteMakeUpAdapter.CalendarSelectHolder>(
        NoteMakeUpModel.getDiffCallback()
    ) {
    /**
     * This is read only in onCreateViewHolder, so a listener set or cleared later reaches only
     * holders created afterwards.
     */
    private var onDateClickListener: ((NoteMakeUpModel.Date) -> Unit)? = null

    fun setOnDateClickListener(onDateClickListener: ((NoteMakeUpModel.Date) -> Unit)?) {
        this.onDateClickListener = onDateClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarSelectHolder {
        val textView = LCTextView(parent.context)
        when (viewType) {
            // Titles use 18sp text and other rows use 15sp; both are bold, centered, fill the
            // width and are 35dp high.
            100 -> {
                textView.setTextColor(
                    if (DarkModelUtil.isDarkMode()) Color.WHITE else AOSPUtils.getColor(
                        R.color.lc_color_000000_60
                    )
                )
                textView.textSize = 18f
                textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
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
                textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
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
        onDateClickListener?.let { listener ->
            if (viewType != 100) {
                textView.clickOnce {
                    // The cast assumes every non-title item is a Date, since view type 0 covers
                    // anything that is not a NoteMakeTitle. The position is read at click time
                    // because a holder is rebound as it is recycled.
                    listener(getItem(holder.adapterPosition) as NoteMakeUpModel.Date)
                }
            }
        }

        return holder
    }

    @SuppressLint("SetTextI18n", "CheckResult")
    override fun onBindViewHolder(holder: CalendarSelectHolder, position: Int) {
        // A title row shows its title string and a Date row shows dateData.display; the text color
        // is applied again on every bind.
        when (val item = getItem(position)) {
            is NoteMakeUpModel.NoteMakeTitle -> {
                (holder.itemView as TextView).also {
                    it.text = item.title
                    it.setDarkAwareTextColor()
                }
            }
            is NoteMakeUpModel.Date -> {
                (holder.itemView as TextView).also {
                    it.text = item.dateData.display
                    it.setDarkAwareTextColor()
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The check is on the runtime subtype, so a NoteMakeTitle maps to 100 and any other item
        // maps to 0.
        return when (getItem(position) is NoteMakeUpModel.NoteMakeTitle) {
            true -> 100
            else -> 0
        }
    }

    companion object

    class CalendarSelectHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
