/*
 * Renders one month as a calendar card: a title row with the month name and an optional icon,
 * above a single-page pager whose page is a seven-column grid of weekday headers, leading empty
 * cells, day numbers and note cells. bindMonth asks CalendarUtil for the month's length and first
 * weekday, lays out the cell list, puts the caller's note models onto their days and hands the
 * list to ViewPagerAdapter. That adapter builds a fresh grid RecyclerView per page and feeds the
 * list to CalendarRecyclerViewAdapter, which picks each cell's layout from the model's fields. The
 * click callback travels from the view through the pager adapter into each grid adapter, which
 * reports the tapped cell's model.
 */
package com.selrolix.dalsaren.ui.main.profile.note

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.get
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.makeramen.roundedimageview.RoundedImageView
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.isIndexInBounds
import com.selrolix.dalsaren.common.setRecyclerSpacing
import com.selrolix.dalsaren.common.setThrottledClickListener
import com.selrolix.dalsaren.common.infrastructure.LCCornerLayout
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.draberia.dalsaren.common.ui.CalendarViewPager
import com.draberia.dalsaren.common.ui.LCRecyclerView
import com.selrolix.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.model.BaseModel

import kotlinx.android.parcel.Parcelize

import java.util.Calendar

/**
 * A vertical layout holding the title row and the month pager; call bindMonth to fill it and set
 * onClickListener to receive taps on cells.
 */
@SuppressLint("SetTextI18n")
class LanfanCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Switches only the card background and the title color; the grid cells keep the same colors
     * in either mode.
     */
    var darkMode: Boolean = false
        set(value) {
            field = value
            if (value) {
                setRoundedBackground(
                    LcTheme.colors.background,
                    DimensionUtil.dpToPxF(10)
                )
                title.setTextColor(Color.WHITE)
            } else {
                setBackgroundResource(R.drawable.background_calendar_layout)
                title.setTextColor(getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
            }
        }
    /**
     * Stored here and pushed into the pager adapter; each grid adapter takes the listener when its
     * page is built, so a new value reaches pages created after the assignment, such as the page
     * rebuilt by the next bindMonth.
     */
    var onClickListener: ((CalendarModel) -> Unit) = { }
        set(value) {
            field = value
            viewPagerAdapter.onClickListener = field
        }

    /**
     * Holds title at the start and more pinned to the end; building this layout forces creation of
     * both lazy children.
     */
    private val toolbarLayout: FrameLayout by lazy(LazyThreadSafetyMode.NONE) {
        FrameLayout(context).apply {
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
            addView(title)
            addView(more)
        }
    }
    /** The share entry at the end of the title row; hidden until a bound month shows it (CalendarModelView). */
    val more: ImageView by lazy(LazyThreadSafetyMode.NONE) {
        ImageView(context).apply {
            setImageResource(R.drawable.more)
            val size = DimensionUtil.dpToPx(40)
            layoutParams = FrameLayout.LayoutParams(size, size, Gravity.END or Gravity.CENTER_VERTICAL)
            // A padding of a fifth of the 40dp box on every side draws the icon smaller inside a
            // larger touch area.
            setPadding(size / 5, size / 5, size / 5, size / 5)
            visibility = View.GONE
        }
    }
    val title: AppCompatTextView by lazy(LazyThreadSafetyMode.NONE) {
        AppCompatTextView(context)
    }
    /**
     * Created with the listener value current at first access; later changes arrive through the
     * onClickListener setter.
     */
    private val viewPagerAdapter: ViewPagerAdapter by lazy(LazyThreadSafetyMode.NONE) {
        ViewPagerAdapter(
            onClickListener
        )
    }
    private val viewPager: ViewPager by lazy(LazyThreadSafetyMode.NONE) {
        // Starts with an adapter holding no months, so the pager shows nothing until bindMonth
        // supplies one.
        CalendarViewPager(context).apply {
            adapter = viewPagerAdapter
            offscreenPageLimit = 1
            id = R.id.lanfan_calendar_view
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {})
        }
    }

    init {
        orientation = VERTICAL
        // addViewInLayout skips the layout request that each addView would make, and the single
        // requestLayout below covers both views. The toolbar is added first so the title row sits
        // above the grid.
        addViewInLayout(toolbarLayout, -1, toolbarLayout.layoutParams, true)
        addViewInLayout(viewPager, -1, viewPager.layoutParams, true)
        requestLayout()
    }

    /**
     * Expects month as 1 to 12, while CalendarUtil takes the zero-based Calendar month, hence
     * month - 1. Cells are laid out as 7 weekday headers, then one empty cell per weekday before
     * the 1st, then one cell per day.
     */
    fun bindMonth(year: Int, month: Int, calendarWrapperModel: CalendarWrapperModel) {
        val dayInfo = CalendarUtil.getMonthDayInfo(year, month - 1)

        val days = mutableListOf<CalendarModel>()
        (0..6).forEach {
            // weekText holds the column index as text, which bindWeek later parses to pick the
            // weekday name, with 0 being Sunday.
            days.add(CalendarModel(weekText = it.toString()))
        }
        (0 until dayInfo.second).forEach { _ ->
            days.add(CalendarModel(isBlank = true))
        }
        var index = 0
        while (index < dayInfo.first) {
            // The pre-increment makes the days run from 1 up to the month length.
            val model = CalendarModel(day = ++index)
            days.add(model)
        }
        // Each caller model replaces the plain cell of its day. Example: a 30-day month starting
        // on Wednesday gives dayInfo (30, 3); day 5 lands at 7 + 3 + 5 - 1 = 14, after the headers
        // at 0..6, the blanks at 7..9 and days 1..4 at 10..13. Models whose index fails the bounds
        // check are dropped.
        calendarWrapperModel.list.forEachIndexed { _, calendarModel ->
            val realIndex = 7 + dayInfo.second + calendarModel.day - 1
            if (days.isIndexInBounds(realIndex)) {
                days.removeAt(realIndex)
                days.add(realIndex, calendarModel)
            }
        }
        // Always a single page; setData rebuilds it, so each call replaces the previous month
        // entirely.
        viewPagerAdapter.setData(listOf(CalendarWrapperModel(days)))
        try {
            // A month outside 1..12 overruns chineseNumbers; the exception is swallowed and the
            // title keeps its previous text, while the grid has already been updated.
            title.text = "${chineseNumbers[month - 1]}月 ${year}"
        } catch (e: Exception) {
        }
    }

    /**
     * One pager page worth of cells; bindMonth builds it from list alone, so year, month, userId
     * and darkValue keep their defaults there.
     */
    @Parcelize
    data class CalendarWrapperModel(
        val list: List<CalendarModel>,
        val year: Int = 0,
        val month: Int = 0,
        val userId: String = "",
        val darkValue: Long = Long.MIN_VALUE
    ) : BaseModel(), Parcelable

    /**
     * One grid cell; which fields are set decides its view type, as worked out in getItemViewType.
     */
    @Parcelize
    data class CalendarModel(
        val noteId: String = "",
        val noteText: String = "",
        val isNote: Boolean = false,
        val day: Int = 0,
        val firstText: String = "",
        val noteImageUrl: String = "",
        val isRelatedRecipe: Boolean = false,
        val weekText: String = "",
        val isBlank: Boolean = false
    ) : BaseModel(), Parcelable {
        companion object {
            val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CalendarModel>() {
                override fun areItemsTheSame(oldItem: CalendarModel, newItem: CalendarModel): Boolean {
                    // Identity is the note id, so all headers, empty cells and plain days, whose
                    // noteId is empty, count as the same item and are then told apart by full
                    // data-class equality.
                    return oldItem.noteId == newItem.noteId
                }

                override fun areContentsTheSame(oldItem: CalendarModel, newItem: CalendarModel): Boolean {
                    return oldItem == newItem
                }

            }
        }
    }

    /**
     * Serves the month list as pages, one RecyclerView per entry in months.
     */
    class ViewPagerAdapter(
        var onClickListener: ((CalendarModel) -> Unit),
        var months: List<CalendarWrapperModel> = listOf()
    ) : PagerAdapter() {

        /**
         * The returned RecyclerView doubles as the page key, which isViewFromObject and
         * destroyItem rely on.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): RecyclerView {
            return createRecyclerView(container.context).apply {
                layoutParams = ViewPager.LayoutParams()
                container.addView(this)
                (adapter as CalendarRecyclerViewAdapter).submitList(months[position].list)
            }
        }

        fun createRecyclerView(context: Context): LCRecyclerView {
            return LCRecyclerView(context).apply {
                userInputEnabled = false
                shouldShareViewPool = false
                adapter = CalendarRecyclerViewAdapter(onClickListener)
                // Seven columns with one span per cell, so each row is one week from Sunday to
                // Saturday.
                layoutManager = GridLayoutManager(context, 7).apply {
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int = 1
                    }.apply {
                        isSpanIndexCacheEnabled = true
                    }
                }
                setRecyclerSpacing(
                    DimensionUtil.dpToPx(8),
                    DimensionUtil.dpToPx(8),
                    DimensionUtil.dpToPx(0),
                    DimensionUtil.dpToPx(0),
                    0,
                    DimensionUtil.dpToPx(0)
                )
            }
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        override fun getCount(): Int {
            return months.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }


        fun setData(data: List<CalendarWrapperModel>) {
            months = data
            notifyDataSetChanged()
        }

        override fun getItemPosition(`object`: Any): Int {
            // POSITION_NONE makes notifyDataSetChanged destroy and re-instantiate every page, so a
            // new list is shown even though the page count stays at one.
            return POSITION_NONE
        }
    }

    /**
     * Turns a flat cell list into grid cells; the view type is derived per position from the
     * model, and the holder fills the first child of the created layout.
     */
    class CalendarRecyclerViewAdapter(private val onItemClick: (CalendarModel) -> Unit) :
        ListAdapter<CalendarModel, CalendarRecyclerViewAdapter.CalendarRecyclerViewAdapterHolder>(
            CalendarModel.DIFF_CALLBACK
        ) {
        companion object
        {
            // VIEW_TYPE_SUNDAY is used for every ordinary day cell, not only Sundays.
            const val VIEW_TYPE_SUNDAY = 100
            const val VIEW_TYPE_NOTE = 101
            const val VIEW_TYPE_IMAGE = 102
            const val VIEW_TYPE_BLANK = 103
            const val VIEW_TYPE_WEEK = 104
            const val VIEW_TYPE_NOTHING = 105
        }

        class CalendarRecyclerViewAdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            companion object {
                /**
                 * Index 0 is Sunday, matching the Sunday-first offset from CalendarUtil.
                 */
                val weekNames = arrayOf("日", "一", "二", "三", "四", "五", "六")
            }

            fun bindWeek(calendarModel: CalendarModel) {
                (itemView as? ViewGroup)?.get(0)?.let {
                    it as? TextView
                }?.apply {
                    // Throws if weekText is not a number from 0 to 6.
                    text = weekNames[calendarModel.weekText.toInt()]
                }
            }

            fun bindNote(calendarModel: CalendarModel) {
                (itemView as? ViewGroup)?.get(0)?.let {
                    it as? TextView
                }?.apply {
                    // Shows a fixed symbol; noteText only decides the view type and is not
                    // displayed.
                    text = "✌"
                }
            }

            fun bindDay(calendarModel: CalendarModel) {
                (itemView as? ViewGroup)?.get(0)?.let {
                    it as? TextView
                }?.apply {
                    text = "${calendarModel.day}"
                }
            }

            @SuppressLint("CheckResult")
            fun bindImage(calendarModel: CalendarModel) {
                (itemView as? ViewGroup)?.get(0)?.let {
                    it as? ImageView
                }?.apply {
                    // Loads into the RoundedImageView that onCreateViewHolder adds as the first
                    // child.
                    ImageLoader.instance.load(calendarModel.noteImageUrl, this)
                }
            }

            /**
             * A note with neither text nor image shows only the yellow rounded background set in
             * onCreateViewHolder.
             */
            fun bindBlank(calendarModel: CalendarModel) {

            }

        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): CalendarRecyclerViewAdapterHolder {
            // Each layout that a bind method reads has its TextView or ImageView as child 0, which
            // the casts after get(0) in the holder rely on.
            val view: View = when (viewType) {
                VIEW_TYPE_WEEK -> RatioLayout(parent.context).apply {
                    whRatio = 1f
                    baseInWidth = true
                    addView(LCTextView(parent.context).apply {
                        textSize = 10f
                        setTextColor(getColor(com.selrolix.lcactionbar.R.color.secondaryTextColor))
                        gravity = Gravity.CENTER
                    })
                }
                // Empty leading cells stay empty and get no bind call.
                VIEW_TYPE_NOTHING -> RatioLayout(parent.context)
                VIEW_TYPE_BLANK -> LCCornerLayout(parent.context).apply {
                    setRoundCornerRadius(DimensionUtil.dpToPxF(3))
                    setBackgroundColor(Color.parseColor("#FFFAB3"))
                }
                VIEW_TYPE_IMAGE -> RatioLayout(parent.context).apply {
                    addView(RoundedImageView(parent.context).apply {
                        cornerRadius = DimensionUtil.dpToPxF(3)
                        scaleType = ImageView.ScaleType.CENTER_CROP
                    })
                }
                VIEW_TYPE_NOTE -> LCCornerLayout(parent.context).apply {
                    isOpenRatio = true
                    setRoundCornerRadius(DimensionUtil.dpToPxF(3))
                    addView(LCTextView(parent.context).apply {
                        textSize = 14f
                        setTextColor(getColor(R.color.lc_color_F19B18))
                        gravity = Gravity.CENTER
                    })
                }
                VIEW_TYPE_SUNDAY -> RatioLayout(parent.context).apply {
                    whRatio = 1f
                    baseInWidth = true
                    addView(LCTextView(parent.context).apply {
                        textSize = 12f
                        setTextColor(getColor(com.selrolix.lcactionbar.R.color.secondaryTextColor))
                        gravity = Gravity.CENTER
                    })
                }
                else -> View(parent.context)
            }
            return CalendarRecyclerViewAdapterHolder(view)
        }

        @SuppressLint("CheckResult")
        override fun onBindViewHolder(holder: CalendarRecyclerViewAdapterHolder, position: Int) {
            // Set on every cell, headers and empty cells included. The position captured here is
            // passed to getItem again when the tap happens.
            holder.itemView.setThrottledClickListener {
                onItemClick.invoke(getItem(position))
            }
            when (getItemViewType(position)) {
                VIEW_TYPE_WEEK -> holder.bindWeek(getItem(position))
                VIEW_TYPE_IMAGE -> holder.bindImage(getItem(position))
                VIEW_TYPE_BLANK -> holder.bindBlank(getItem(position))
                VIEW_TYPE_NOTE -> holder.bindNote(getItem(position))
                VIEW_TYPE_SUNDAY -> holder.bindDay(getItem(position))
                else -> {
                }
            }
        }

        /**
         * Checks run in order: header, empty leading cell, plain day, note with neither text nor
         * image, note with image, note with text. isBlank maps to VIEW_TYPE_NOTHING, while
         * VIEW_TYPE_BLANK means an empty note.
         */
        override fun getItemViewType(position: Int): Int {
            val calendarModel = getItem(position)
            if (calendarModel.weekText.isNotEmpty()) {
                return VIEW_TYPE_WEEK
            }
            if (calendarModel.isBlank) {
                return VIEW_TYPE_NOTHING
            }
            if (!calendarModel.isNote) {
                return VIEW_TYPE_SUNDAY
            }
            if (calendarModel.noteText.isEmpty() && calendarModel.noteImageUrl.isEmpty()) {
                return VIEW_TYPE_BLANK
            }
            if (calendarModel.noteImageUrl.isNotEmpty()) {
                return VIEW_TYPE_IMAGE
            }
            if (calendarModel.noteImageUrl.isEmpty()) {
                return VIEW_TYPE_NOTE
            }
            return 0
        }
    }

    object CalendarUtil {
        /**
         * Returns the pair (days in month, weekday of the 1st with Sunday as 0), with month
         * zero-based as in Calendar. Example: a 31-day month starting on Saturday gives (31, 6).
         */
        fun getMonthDayInfo(year: Int, month: Int): Pair<Int, Int> {
            val calendar = Calendar.getInstance()
            // 先设为1号，避免当天日期超出目标月份天数时月份被顺延
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)
            //本月一共有几天
            val dayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            //把日子设置成本月第一天
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            // 本月第一天是周几（周日、周一、周二。。。 那周日为准，所以周日是0）
            val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1
            calendar.clear()
            return Pair(dayOfMonth, dayOfWeek)
        }
    }

    companion object {
        /**
         * Indexed by month - 1 for the title; there are twelve entries, so only months 1 to 12
         * resolve.
         */
        private val chineseNumbers = arrayOf(
            "一", "二", "三", "四", "五", "六", "七", "八", "九", "十",
            "十一", "十二"
        )
        val dividerWidth = DimensionUtil.dpToPxD(2.5)
    }

}
