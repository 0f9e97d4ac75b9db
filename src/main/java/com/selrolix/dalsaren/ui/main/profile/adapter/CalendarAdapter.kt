/*
 * Renders calendar cells in a RecyclerView grid from a list of CalendarModel items, diffed by the
 * model's own callback. getItemViewType picks one of six cell kinds from the item's fields.
 * onCreateViewHolder builds that cell's views in code, and onBindViewHolder fills the cell's first
 * child through the matching bind method of the holder. Every created cell gets a click handler
 * that passes the item at the holder's current position to the constructor's listener.
 */
package com.selrolix.dalsaren.ui.main.profile.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.get
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.makeramen.roundedimageview.RoundedImageView
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.infrastructure.LCCornerLayout
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.ui.main.profile.data.CalendarModel
import com.selrolix.dalsaren.ui.main.profile.view.RatioLayout

class CalendarAdapter(private val onClickListener: (CalendarModel) -> Unit) :
    ListAdapter<CalendarModel, CalendarAdapter.CalendarRecyclerViewAdapterHolder>(
        CalendarModel.getDiffCallback()
    ) {
    /**
     * Each bind method assumes the cell is a ViewGroup whose first child has the expected type; if
     * not, the as? casts give null and the cell is left unchanged.
     */
    class CalendarRecyclerViewAdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            /**
             * Seven names indexed by weekText parsed as an integer, so weekText must hold 0 to 6;
             * other text throws when converted or indexed.
             */
            private val weekDayNames = arrayOf("日", "一", "二", "三", "四", "五", "六")
        }

        fun bindBlank(model: CalendarModel) {

        }

        fun bindWeekText(model: CalendarModel) {
            val textView = (itemView as? ViewGroup)?.get(0) as? TextView
            textView?.text = weekDayNames[model.weekText.toInt()]
        }

        fun bindEmojiText(model: CalendarModel) {
            val textView = (itemView as? ViewGroup)?.get(0) as? TextView
            textView?.text = "✌"
        }

        fun bindNoteImage(model: CalendarModel) {
            val imageView = (itemView as? ViewGroup)?.get(0) as? ImageView
            if (imageView != null) {
                ImageLoader.instance.load(model.noteImageUrl, imageView)
            }
        }

        fun bindDayText(model: CalendarModel) {
            val textView = (itemView as? ViewGroup)?.get(0) as? TextView
            textView?.text = model.day.toString()
        }
    }

    /**
     * viewType values match getItemViewType: 100 day number, 101 text note, 102 image note, 103
     * empty note, 104 weekday header, 105 blank cell; any other value yields a plain View with no
     * children.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CalendarRecyclerViewAdapterHolder {
        val view: View
        val cornerRadius = 6
        when (viewType) {
            100 -> {
                view = RatioLayout(parent.context).also { container ->
                    container.whRatio = LCConstants.screenRatio
                    LCTextView(parent.context).also {
                        it.textSize = 12f
                        it.setTextColor(AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.secondaryTextColor))
                        it.gravity = Gravity.CENTER
                        container.addView(it)
                    }
                }
            }
            101 -> {
                view = LCCornerLayout(parent.context).also { container ->
                    container.whRatio = LCConstants.screenRatio
                    container.setRoundCornerRadius(DimensionUtil.dpToPxFloat(3))
                    LCTextView(parent.context).also {
                        it.textSize = 14f
                        it.setTextColor(AOSPUtils.getColor(R.color.lcColor_home_s))
                        it.gravity = Gravity.CENTER
                        container.addView(it)
                    }
                }
            }
            102 -> {
                view = RatioLayout(parent.context).also { container ->
                    container.whRatio = LCConstants.screenRatio
                    RoundedImageView(parent.context).also {
                        it.cornerRadius = DimensionUtil.dpToPxFloat(cornerRadius)
                        it.scaleType = ImageView.ScaleType.CENTER_CROP
                        container.addView(it)
                    }
                }
            }
            103 -> {
                // The empty-note cell has no child view, which is why bindBlank has nothing to
                // fill.
                view =
                    LCCornerLayout(parent.context).also { drawView ->
                        drawView.setRoundCornerRadius(
                            DimensionUtil.dpToPxFloat(
                                cornerRadius
                            )
                        )
                        drawView.setBackgroundColor(Color.parseColor("#FFFAB3"))
                    }
            }
            104 -> {
                view = RatioLayout(parent.context).also { container ->
                    container.whRatio = LCConstants.screenRatio
                    LCTextView(parent.context).also {
                        it.textSize = 10f
                        it.setTextColor(AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.secondaryTextColor))
                        it.gravity = Gravity.CENTER
                        container.addView(it)
                    }
                }
            }
            // A blank cell is an empty RatioLayout; onBindViewHolder has no case for it, so
            // nothing is ever bound into it.
            105 -> {
                view = RatioLayout(parent.context).also { container ->
                    container.whRatio = LCConstants.screenRatio
                }
            }
            else -> {
                view = View(parent.context)
            }
        }
        val holder = CalendarRecyclerViewAdapterHolder(view)
        // The listener is set once at creation, not at bind time, so it looks up the position when
        // clicked. NO_POSITION, for a holder being removed or not yet laid out, is skipped so that
        // getItem is never called with an invalid index.
        view.clickOnce {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) onClickListener(getItem(position))
        }
        return holder
    }

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: CalendarRecyclerViewAdapterHolder, position: Int) {
        // Dispatches on the same type getItemViewType returns for this position, so each bind
        // method meets the views onCreateViewHolder built for that type.
        when (getItemViewType(position)) {
            100 -> {
                holder.bindDayText(getItem(position))
            }
            101 -> {
                holder.bindEmojiText(getItem(position))
            }
            102 -> {
                holder.bindNoteImage(getItem(position))
            }
            103 -> {
                holder.bindBlank(getItem(position))
            }
            104 -> {
                holder.bindWeekText(getItem(position))
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)

        // Order matters: a weekday label wins over every other field, then the blank flag, then
        // non-note days; only notes reach the later checks. Example: a note with noteText "abc"
        // and an empty noteImageUrl fails the empty-note and image checks and becomes 101, while
        // any note with an image becomes 102 even if it also has text.
        return when {
            item.weekText.isNotEmpty() -> {
                104
            }
            item.isBlank -> {
                105
            }
            !item.isNote -> {
                100
            }
            item.noteText.isEmpty() && item.noteImageUrl.isEmpty() -> {
                103
            }
            item.noteImageUrl.isNotEmpty() -> {
                102
            }
            item.noteImageUrl.isEmpty() -> {
                101
            }
            else -> {
                0
            }
        }
    }
}
