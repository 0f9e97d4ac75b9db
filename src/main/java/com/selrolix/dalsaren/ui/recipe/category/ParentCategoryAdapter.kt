/*
 * RecyclerView ListAdapter that shows RankType entries as parent-category rows and diffs list
 * updates with RankType.DIFF_CALLBACK. Each row shows the item's title and shows its line view
 * only while the item is selected. Text color depends on selection and dark mode. A tap passes the
 * row's position to onSelectTag, a var the owner may replace after construction.
 */
package com.selrolix.dalsaren.ui.recipe.category

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.config.LCApp

class ParentCategoryAdapter(var onSelectTag: (Int) -> Unit = {}) :
    ListAdapter<RankType, ParentCategoryAdapter.Holder>(RankType.DIFF_CALLBACK) {

    // The inflater comes from the application object LCApp.app, not from the parent view's
    // context.
    val layoutInflater: LayoutInflater =
        LCApp.app.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * These lookups are lazy, so each view is found at most once per holder, on first access.
         */
        val textView: TextView by lazy {
            view.findViewById<LCTextView>(R.id.textView)
        }
        val lineView by lazy {
            view.findViewById<View>(R.id.line)
        }

        init {
            AOSPUtils.setItemBackground(view)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(
            layoutInflater.inflate(
                R.layout.layout_rank_parent_category_item,
                parent,
                false
            )
        )
    }


    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.textView.text = item.title
        holder.lineView.isVisible = item.isSelected
        // Taps are debounced, and the handler reports the row's current adapter position.
        holder.itemView.clickOnce {
                // The position is read when the tap happens rather than captured at bind time, so
                // rows moved by list diffs report their current index. NO_POSITION, as during
                // removal, skips the callback.
                val currentPosition = holder.adapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) {
                    onSelectTag.invoke(currentPosition)
                }
            }

        // Selected text is white in dark mode and #171717 in light mode; unselected text is
        // #A8A8A8 in both.
        if (DarkModelUtil.isDarkMode) {
            holder.textView.setTextColor(Color.WHITE)
            if (item.isSelected) {
                holder.textView.setTextColor(Color.WHITE)
            } else {
                holder.textView.setTextColor(Color.parseColor("#A8A8A8"))
            }
        } else {
            if (item.isSelected) {
                holder.textView.setTextColor(Color.parseColor("#171717"))
            } else {
                holder.textView.setTextColor(Color.parseColor("#A8A8A8"))
            }
        }

    }

}
