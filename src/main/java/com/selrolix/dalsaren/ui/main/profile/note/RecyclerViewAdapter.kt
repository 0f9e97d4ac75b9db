/*
 * List adapter for a month picker whose rows are either a year heading or a month cell, both plain
 * centered text views 35 dp high. View type 100 marks headings and gets larger text; month rows
 * post an OnSelectMonthEvent on the shared event bus when tapped. Rows are diffed with the model's
 * reference-based callback.
 */
package com.selrolix.dalsaren.ui.main.profile.note

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.setThrottledClickListener
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.EventBus

class RecyclerViewAdapter :
    ListAdapter<LanfanCalendarViewSelectModel, RecyclerViewAdapter.RecyclerViewAdapterHolder>(LanfanCalendarViewSelectModel.diffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewAdapterHolder {
        val size = 35
        var view: TextView
        if (viewType == 100) {
            view = LCTextView(parent.context)
            // Text color is chosen when the view is created, so existing holders keep their color
            // until they are recreated.
            view.setTextColor(if (DarkModelUtil.isDarkModeEnabled()) Color.WHITE else AOSPUtils.getColor(R.color.color_theme_grey1))
            view.textSize = 18f
            view.gravity = Gravity.CENTER
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtil.dpToPx(size))
        } else {
            view = LCTextView(parent.context)
            view.setTextColor(if (DarkModelUtil.isDarkModeEnabled()) Color.WHITE else AOSPUtils.getColor(R.color.color_theme_grey1))
            view.textSize = 15f
            view.gravity = Gravity.CENTER
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtil.dpToPx(size))
        }
        return RecyclerViewAdapterHolder(view)
    }

    @SuppressLint("SetTextI18n", "CheckResult")
    override fun onBindViewHolder(holder: RecyclerViewAdapterHolder, position: Int) {
        val itemBean = getItem(position)
        // Title rows get no click listener, so tapping a year does nothing.
        if (getItemViewType(position) == 100) {
            (holder.itemView as TextView).text = "${itemBean.year}"
        } else {
            // The listener captures this bind's item, so rebinding a recycled cell replaces it
            // with the new month and year.
            holder.itemView.setThrottledClickListener {
                EventBus.default.postEvent(OnSelectMonthEvent(itemBean.month, itemBean.year))
            }
            (holder.itemView as TextView).text = "${itemBean.month}月"
        }
    }

    override fun getItemViewType(position: Int): Int {
        // isTitle alone picks the view type: true maps to 100, false to 0.
        return if (getItem(position).isTitle) {
            100
        } else {
            0
        }
    }

    class RecyclerViewAdapterHolder(view: View) : RecyclerView.ViewHolder(view)
}
