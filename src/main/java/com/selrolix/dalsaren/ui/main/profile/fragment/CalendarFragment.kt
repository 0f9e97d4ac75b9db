/*
 * Shows one month of a user's calendar as a seven-column grid and opens that day's notes when a
 * day with notes is tapped. newInstance stores the user id, year and month in the arguments.
 * initView binds and configures the views, and firstResume starts loading through the StateView
 * callback. feedList then asks the view model for the month and passes the result to the adapter.
 * Each successful load and each resume posts on VP_SELECT_HEIGHT whether the grid needs more than
 * six rows, so listeners can pick a height.
 */
package com.selrolix.dalsaren.ui.main.profile.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pelvetix.statex.view.StateView
import com.draberia.dalsaren.common.net.RvState
import com.draberia.dalsaren.common.ui.BasicFragment
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.addGridItemPadding
import com.selrolix.dalsaren.common.dpToPxInt
import com.selrolix.dalsaren.ui.main.profile.adapter.CalendarAdapter
import com.selrolix.dalsaren.ui.main.profile.data.CalendarDataModel
import com.selrolix.dalsaren.ui.main.profile.data.CalendarModel
import com.selrolix.dalsaren.ui.main.profile.viewmodel.CalendarChildViewModel
import com.selrolix.dalsaren.ui.recipe.anew.activity.NoteActivity
import com.selrolix.dalsaren.ui.recipe.anew.fragment.NoteFragment
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.TrackUtil

/**
 * @Description: <p>（个人主页-日历 - 月统计Fragment）</p>
 */
@Keep
class CalendarFragment : BasicFragment(R.layout.fragment_calendar) {

    companion object {

        private const val TAG = "CalendarChildFragment"

        const val KEY_USER_ID = "USER_ID"
        const val KEY_MONTH = "MONTH"
        const val KEY_YEAR = "YEAR"


        fun newInstance(model: CalendarDataModel): CalendarFragment {
            return CalendarFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_USER_ID, model.userId)
                    putInt(KEY_YEAR, model.year)
                    putInt(KEY_MONTH, model.month)
                }
            }
        }


    }


    private var rvCalendarChild: RecyclerView? = null

    private var stateId: StateView? = null
    val viewModel: CalendarChildViewModel by viewModels()

    /**
     * Created on first use without synchronization and built with onClickListener, so item taps
     * come back to this fragment.
     */
    private val adapter: CalendarAdapter by lazy(LazyThreadSafetyMode.NONE) {
        CalendarAdapter(onClickListener)
    }

    val onClickListener: (CalendarModel) -> Unit by lazy {
        { model: CalendarModel ->
            val bundle = arguments
            // A tap does nothing if the day has no notes or the fragment has no arguments. The
            // date text is built from the same arguments as year, 年, month, 月, day, 日.
            if (model.isNote && bundle != null) {
                startActivity(
                    NoteActivity.newIntent(
                        requireContext(),
                        NoteFragment.NoteFragmentArgs(
                            5,
                            userId = bundle[KEY_USER_ID].toString(),
                            day = model.day,
                            month = bundle.getInt(KEY_MONTH),
                            year = bundle.getInt(KEY_YEAR),
                            dateText = "${bundle.getInt(KEY_YEAR)}年${bundle.getInt(KEY_MONTH)}月${model.day}日"
                        )
                    )
                )
                TrackUtil.trackShowNoteList("note_by_day")
            }
        }
    }

    private fun feedList() {
        val userId = arguments?.getString(KEY_USER_ID)
        val year = arguments?.getInt(KEY_YEAR) ?: 0
        val month = arguments?.getInt(KEY_MONTH) ?: 0

        // Bundle.getInt returns 0 for a missing key. So a load is skipped only when the user id is
        // absent or empty, or when year and month are both zero.
        if (userId.isNullOrEmpty() || (year == 0 && month == 0)) {
            return LCLogger.logDebug(TAG, "null数据")
        }

        viewModel.loadMonthData(userId, year, month)
            .observe(this) {
                when (it) {
                    is RvState.Success -> {
                        stateId?.showContent()
                        val data = it.value
                        adapter.submitList(data)
                        // Seven columns times six rows is 42 cells. With 43 or more items a
                        // seventh row is needed, so column becomes true and the taller height is
                        // posted.
                        column = data.size > 42
                        LiveEventBus.get("VP_SELECT_HEIGHT", Boolean::class.java).post(column) // 通知布局高度
                    }
                    is RvState.Error -> {
                        // An error replaces the grid only when the adapter is empty, so a list
                        // that is already shown stays visible.
                        if (adapter.itemCount == 0) {
                            stateId?.showError(it.throwable)
                        }
                    }
                    else -> stateId?.showContent()
                }
            }
    }

    /**
     * Holds the last posted height flag so onResume can post it again. It stays false until a load
     * succeeds.
     */
    var column = false

    private fun initRv() {
        rvCalendarChild?.let {
            it.adapter = adapter
            adapter.submitList(mutableListOf()) // 初始化空数据
            val manager = GridLayoutManager(it.context, 7)

            val lookup = object : GridLayoutManager.SpanSizeLookup() {

                // Every item spans one column, so a position's column is its remainder by 7; for
                // example, position 9 lands in column 2. Caching these indices works because they
                // depend only on the position.
                override fun getSpanIndex(position: Int, spanCount: Int): Int {
                    return position % spanCount
                }

                override fun getSpanSize(position: Int): Int {
                    return 1
                }
            }
            lookup.setSpanIndexCacheEnabled(true)
            manager.spanSizeLookup = lookup
            it.layoutManager = manager
            it.addGridItemPadding(

                8.dpToPxInt,
                8.dpToPxInt,
                0.dpToPxInt,
                0.dpToPxInt,
                0,
                0.dpToPxInt
            )

            it.isNestedScrollingEnabled = false
        }
    }

    override fun firstResume() {
        // feedList runs from the loading-finished callback, which is registered before showLoading
        // is called.
        stateId?.setOnLoadingFinished { _, _ -> feedList() }?.showLoading()
    }

    override fun handleUiMode() {
    }

    override fun initView(view: View) {
        stateId = view.findViewById(R.id.stateId)
        rvCalendarChild = view.findViewById(R.id.rv_calendar_child)
        stateId?.rotationY = 180f
        initRv()
    }


    /**
     * Posts the stored flag again on every resume, since another page such as
     * CalendarEmptyFragment may have posted a different value on the same channel.
     */
    override fun onResume() {
        super.onResume()
        // 通知布局高度
        LiveEventBus.get<Boolean>("VP_SELECT_HEIGHT").post(column)
    }


}
