/*
 * Shows an empty month calendar for the YEAR and MONTH arguments. A horizontally flipped
 * RecyclerView with a seven-column grid gets the list that CalendarChildViewModel builds from an
 * empty entry list. A flag telling whether that list holds more than 42 items is posted on the
 * VP_SELECT_HEIGHT bus. The flag is posted once after setup and again on every resume.
 */
package com.selrolix.dalsaren.ui.main.profile.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.draberia.dalsaren.common.ui.BasicFragment
import com.selrolix.dalsaren.common.ViewPaddings
import com.selrolix.dalsaren.ui.main.profile.adapter.CalendarAdapter
import com.selrolix.dalsaren.ui.main.profile.viewmodel.CalendarChildViewModel

import unnamed.CalendarSpanSizeLookup
import unnamed.DimenUtils
import unnamed.LayoutSizes

class CalendarNoDataFragment : BasicFragment() {

    private val recyclerView: RecyclerView by lazy(LazyThreadSafetyMode.NONE) {
        RecyclerView(requireContext()).apply {
            layoutParams = LayoutSizes.defaultLayoutParams
            // Rotating 180 degrees about the Y axis mirrors the whole grid left to right.
            rotationY = 180f
        }
    }

    private val adapter: CalendarAdapter by lazy(LazyThreadSafetyMode.NONE) {
        // requireArguments throws if the fragment has no arguments, and a missing key reads as 0.
        // The title joins year and month with 年 and 月.
        val year = requireArguments().getInt("YEAR")
        val month = requireArguments().getInt("MONTH")
        CalendarAdapter(
            "${year}年${month}月",
            null
        )
    }

    private val childViewModel by viewModels<CalendarChildViewModel>()
    private var needsTallLayout: Boolean = false

    override fun initData() {

    }

    override fun initView(view: View) {
        recyclerView.apply {
            adapter = this@CalendarNoDataFragment.adapter
            this@CalendarNoDataFragment.adapter.run {
                // An empty list is submitted first and replaced further down by the built month
                // list.
                submitList(mutableListOf())
            }
            layoutManager =
                GridLayoutManager(context, 7)
                    .apply {
                        spanSizeLookup = CalendarSpanSizeLookup().apply {
                            isSpanIndexCacheEnabled = true
                        }
                    }

            ViewPaddings.applyPadding(
                this,
                DimenUtils.dp2px(8),
                DimenUtils.dp2px(8),
                DimenUtils.dp2px(0),
                DimenUtils.dp2px(0),
                0,
                DimenUtils.dp2px(0)
            )
            isNestedScrollingEnabled = false

            // Unlike the adapter's title, this falls back to 0 when arguments are null instead of
            // throwing.
            val yearInt = arguments?.getInt("YEAR") ?: 0
            val monthInt = arguments?.getInt("MONTH") ?: 0
            val listData = childViewModel.buildCalendarList(yearInt, monthInt, emptyList())
            this@CalendarNoDataFragment.adapter.run { submitList(listData) }
            // 42 equals six rows of seven, so a longer list needs more height than that.
            needsTallLayout = listData.size > 42
            LiveEventBus.get(
                "VP_SELECT_HEIGHT",
                Boolean::class.java
            ).post(needsTallLayout)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return recyclerView
    }

    override fun onResume() {
        super.onResume()
        // Reposts the stored flag on every resume, so listeners get this fragment's value again
        // when it comes back to the foreground.
        LiveEventBus.get("VP_SELECT_HEIGHT").post(needsTallLayout)
    }

    companion object
}
