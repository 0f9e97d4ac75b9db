/*
 * Supplies one fragment per CalendarDataModel to a view pager, choosing from the model's type
 * whether the page is a calendar or an empty-state message. Only the current page's fragment is
 * resumed, and pages away from it may be destroyed with their state saved.
 */
package com.selrolix.dalsaren.ui.main.profile.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.selrolix.dalsaren.ui.main.profile.data.CalendarDataModel
import com.selrolix.dalsaren.ui.main.profile.fragment.CalendarEmptyFragment
import com.selrolix.dalsaren.ui.main.profile.fragment.CalendarFragment

class CalendarPagerAdapter(fm: FragmentManager, models: List<CalendarDataModel>) :
    FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val models: List<CalendarDataModel> = models

    override fun getCount(): Int {
        return this.models.size
    }

    override fun getItem(i: Int): Fragment {
        val model = this.models[i]

        // Type 311 shows the calendar for the model; 151 gets one prompt, and any other type gets
        // another.
        return when (model.type) {
            151 -> {
                CalendarEmptyFragment.newInstance("最近又做了什么好吃的？\n快来记录一下吧！")
            }
            311 -> {
                CalendarFragment.newInstance(model)
            }
            else -> {
                CalendarEmptyFragment.newInstance("快来上传笔记,解锁日历功能吧")
            }
        }
    }
}
