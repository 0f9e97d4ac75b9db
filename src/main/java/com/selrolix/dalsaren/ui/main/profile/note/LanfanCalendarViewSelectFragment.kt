package com.selrolix.dalsaren.ui.main.profile.note

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draberia.dalsaren.common.ktx.launch
import com.draberia.dalsaren.common.ktx.toIO
import com.selrolix.dalsaren.common.base.BaseBottomDialogFragment
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.io.repositories.UserRepository

/**
 * Bottom sheet of the months that hold the user's notes, a year row above each year's months
 * (RecyclerViewAdapter). Picking a month posts OnSelectMonthEvent, which the profile's note list
 * loads, and closes the sheet.
 */
class LanfanCalendarViewSelectFragment : BaseBottomDialogFragment() {

    private val monthAdapter = RecyclerViewAdapter()

    override fun createView(): View = RecyclerView(requireContext()).apply {
        layoutManager = LinearLayoutManager(context)
        adapter = monthAdapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.default.forEventType(OnSelectMonthEvent::class.java).observe(this) {
            dismissAllowingStateLoss()
        }
        val userId = arguments?.getString(USER_ID).orEmpty()
        launch {
            val years = toIO { UserRepository.instance.getCalendarYearOverview(userId) }
            monthAdapter.submitList(years.flatMap { year ->
                listOf(LanfanCalendarViewSelectModel(year = year.year, isTitle = true)) +
                        year.monthInfo.map { LanfanCalendarViewSelectModel(it.month, year.year) }
            })
        }
    }

    companion object {
        private const val USER_ID = "user_id"

        fun newInstance(userId: String) = LanfanCalendarViewSelectFragment().apply {
            arguments = Bundle().apply { putString(USER_ID, userId) }
        }
    }
}
