/*
 * Shows a placeholder calendar view whose title comes from the arguments. On every resume it posts
 * false on the VP_SELECT_HEIGHT bus channel so listeners use the short height.
 */
package com.selrolix.dalsaren.ui.main.profile.fragment

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.jeremyliao.liveeventbus.LiveEventBus
import com.draberia.dalsaren.common.ui.BasicFragment
import com.draberia.dalsaren.common.util.ViewUtil
import com.selrolix.dalsaren.ui.main.profile.view.EmptyCalendarView

class CalendarEmptyFragment : BasicFragment() {

    override fun createView(): View {
        // The title argument is required, and newInstance is what sets it. Like the StateView in
        // CalendarFragment, the view is mirrored around its vertical axis.
        return EmptyCalendarView(requireContext(), requireArguments().getString(KEY_TITLE)!!).apply {
            layoutParams = LinearLayoutCompat.LayoutParams(ViewUtil.defaultMarginParams())
            rotationY = 180f
        }
    }

    override fun onResume() {
        super.onResume()
        // 通知父布局高度

        LiveEventBus.get("VP_SELECT_HEIGHT", Boolean::class.java).post(false)
    }

    override fun handleUiMode() {
    }


    companion object {

        private const val KEY_TITLE = "TITLE"

        fun newInstance(title: String): CalendarEmptyFragment {
            return CalendarEmptyFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_TITLE, title)
                }
            }
        }
    }
}
