/*
 * Fetches the user's dated notes and turns them into a list of month titles, each followed by its
 * entries. loadNoteList calls RecipeRepository on defaultContext and turns any thrown error into
 * an error state. On success it hands the list to buildNoteItems, which sorts it newest first with
 * compareDates and inserts a title whenever the month value changes.
 */
package com.selrolix.dalsaren.ui.main.profile.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.draberia.dalsaren.common.net.RvState
import com.draberia.dalsaren.common.net.http.HttpState
import com.draberia.dalsaren.common.ui.BaseViewModel
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.io.repositories.RecipeRepository
import com.selrolix.dalsaren.ui.main.profile.data.DateData
import com.selrolix.dalsaren.ui.main.profile.data.NoteMakeUpModel
import com.selrolix.dalsaren.util.defaultContext
import java.util.Calendar
import java.util.Collections

@SuppressLint("SimpleDateFormat")
class NoteMakeUpViewModel : BaseViewModel() {
    //获取所有的笔记信息
    fun loadNoteList(): LiveData<RvState<List<NoteMakeUpModel>>> = liveData(defaultContext) {
        val result = try {
            HttpState.Success(RecipeRepository.getInstance().getDateList().toMutableList())
        } catch (e: Throwable) {
            HttpState.fromThrowable(e)
        }

        when (result) {
            is HttpState.Success -> {
                emit(RvState.success(buildNoteItems(result.t)))
            }
            is HttpState.Error -> {
                emit(RvState.error(result))
            }
        }
    }

    @Synchronized
    fun buildNoteItems(list: MutableList<DateData>): MutableList<NoteMakeUpModel> {
        // The caller's list is sorted in place, so the list passed in is reordered as well.
        Collections.sort(list,
            Comparator<DateData> { o1, o2 -> compareDates(o1, o2) })
        val listNew = mutableListOf<NoteMakeUpModel>()
        var timeMills = 0L
        list.forEach {
            val date = LCConstants.ymFormat.parse(it.date)
            // A title is added when this item's ymFormat time differs from the previous item's;
            // timeMills starts at 0, so the first item gets a title unless its parsed time is
            // exactly 0.
            if (date.time != timeMills) {
                val model = NoteMakeUpModel.NoteMakeTitle(
                    "${Calendar.getInstance().apply { time = date }[Calendar.MONTH] + 1}月 ${Calendar.getInstance().apply { time = date }[Calendar.YEAR]}"
                )
                listNew.add(model)
            }
            timeMills = date.time
            listNew.add(NoteMakeUpModel.Date(it))
        }
        return listNew
    }

    companion object {
        fun compareDates(o1: DateData, o2: DateData): Int {
            val start = LCConstants.createDateFormat().parse(o1.date)
            val end = LCConstants.createDateFormat().parse(o2.date)
            // Comparing end to start reverses the natural order: when o1 is earlier than o2 the
            // result is positive, so o1 sorts after o2.
            return end.compareTo(start)
        }
    }
}
