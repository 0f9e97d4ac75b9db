/*
 * Loads a user's note overview for one month and lays it out as a calendar grid for a list
 * adapter. dataLiveData fetches the days from UserRepository and turns each one into a
 * CalendarModel built from that day's first note. It passes them to buildMonthGrid, which builds
 * seven weekday header cells, blank lead-in cells and one cell per day, then puts the fetched
 * cells over the matching day cells. The grid is emitted as a success state, and a failed request
 * emits an error state instead.
 */
package com.selrolix.dalsaren.ui.main.profile.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.draberia.dalsaren.common.net.RvState
import com.draberia.dalsaren.common.net.http.HttpState
import com.draberia.dalsaren.common.ui.BaseViewModel
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.io.repositories.UserRepository
import com.selrolix.dalsaren.ui.main.profile.data.CalendarModel
import com.selrolix.dalsaren.ui.main.profile.util.CalendarUtil

class CalendarChildViewModel : BaseViewModel() {

    fun dataLiveData(
        userId: String, year: Int, month: Int //实际月份 1-12
    ): LiveData<RvState<List<CalendarModel>>> = liveData {

        when (val result =
            UserRepository.instance.getCalendarMonthOverview(year, month , userId)) {
            is HttpState.Success -> {
                // Only the first note of each day is used; a day without notes gets empty strings
                // for id, text and image and a false recipe flag.
                val list = result.value.map {
                    CalendarModel(it.notes.firstOrNull()?.id?.toString() ?: "",
                        it.notes.firstOrNull()?.text ?: "",
                        true,
                        it.day,
                        null,
                        it.notes.firstOrNull()?.image?.squareSmallRes ?: "",
                        it.notes.firstOrNull()?.recipeName?.isNotEmpty() == true,
                        null,
                        false)
                }

                emit(RvState.success(buildMonthGrid(year, month, list)))
            }
            is HttpState.Error -> {
                emit(RvState.fromHttpError(result))
            }
        }
    }

    //生成一个月的笔记数据
    fun buildMonthGrid(year: Int, month: Int, list: List<CalendarModel>): MutableList<CalendarModel> {
        // The month is shifted from 1-12 to the zero-based value passed to monthRange, which
        // returns the day count and how many blank cells come before day one.
        val (days, firstDayOfWeek) = CalendarUtil.monthRange(year, month - 1)
        val result = mutableListOf<CalendarModel>()

        //星期
        for (week in 0..6) {
            result.add(CalendarModel(null, null, false, 0,
                weekOfDay = week.toString(), isAddDay = false ))
        }

        //先添加空格子
        var firstDaySurplusSize = firstDayOfWeek
        while (firstDaySurplusSize > 0) {
            result.add(CalendarModel(null, null, false, 0,
                weekOfDay = null, isAddDay = true))
            firstDaySurplusSize--
        }

        //添加所有数据
        var i = 0
        while (i < days) {
            result.add(CalendarModel(null, null, false, i + 1,
                weekOfDay = null, isAddDay = false))
            i++
        }

        list.forEach { item ->
            val position = 7 + firstDayOfWeek + item.day - 1
            if (AOSPUtils.isInMyRange(result, position)) {
                result[position] = item
            }
        }
        return result
    }
}
