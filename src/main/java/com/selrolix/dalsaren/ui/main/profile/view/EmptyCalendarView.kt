/*
 * Shows the placeholder for a profile calendar with nothing to display. It has a Sunday-first
 * weekday header row, a gray bold caption taken from titleRes, and a 70dp image that opens
 * CreateNoteActivity. The image source depends on DarkModelUtil dark mode. Each weekday label is
 * sized from widthScreen, so the header row matches a seven-column grid.
 */
package com.selrolix.dalsaren.ui.main.profile.view

import android.app.Activity
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.ViewUtil
import com.draberia.dalsaren.common.util.parseColorSafely
import com.draberia.dalsaren.common.util.screenWidth
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.ui.recipe.drarodor.CreateNoteActivity
import com.selrolix.dalsaren.ui.recipe.drarodor.CreateNoteActivityArgs
import com.selrolix.dalsaren.util.TrackUtil

@SuppressLint("SetTextI18n", "ViewConstructor")
class EmptyCalendarView @JvmOverloads constructor(
    context: Context,
    titleRes: String,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val FROM_USER_CENTER = "user_center"
    }

    /**
     * Side length of one grid cell: screen width minus two 15dp and two 19dp side insets and six
     * 8dp gaps between seven columns, divided by 7. At 1080px and density 3 this is (1080 - 90 -
     * 114 - 144) / 7 = 104px after integer division.
     */
    private val widthScreen: Int by lazy {
        (screenWidth(context) - DimensionUtil.dpToPxInt(15) * 2 - DimensionUtil.dpToPxInt(
            19
        ) * 2 - DimensionUtil.dpToPxInt(8) * 6) / 7
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        background = null
        addView(
            LinearLayout(context).apply {
                layoutParams = FrameLayout.LayoutParams(ViewUtil.matchParentParams())
                // Sunday comes first, matching the zero offset CalendarUtil gives to Sunday.
                addView(createWeekdayView("日"))
                addView(createWeekdayView("一"))
                addView(createWeekdayView("二"))
                addView(createWeekdayView("三"))
                addView(createWeekdayView("四"))
                addView(createWeekdayView("五"))
                addView(createWeekdayView("六"))
            }
        )
        addView(
            LCTextView(context).apply {
                layoutParams = LayoutParams(ViewUtil.matchParentParams())
                textSize = 15.0f
                setTextColor("#a8a8a8".parseColorSafely())
                setPadding(
                    0,
                    DimensionUtil.dpToPxInt(36),
                    0,
                    DimensionUtil.dpToPxInt(10)
                )
                text = titleRes
                typeface = Typeface.DEFAULT_BOLD
                gravity = Gravity.CENTER
            }
        )
        addView(
            ImageView(context).apply {
                // Checked once, when the view is built.
                if (DarkModelUtil.isDarkMode()) {
                    this.setImageResource(2131231173)
                } else {
                    this.setImageResource(2131231171)
                }
                layoutParams = LayoutParams(
                    DimensionUtil.dpToPxInt(70),
                    DimensionUtil.dpToPxInt(70)
                ).apply {
                    // Margins of 20dp above and 59dp below separate the image from the caption and
                    // from the bottom of the view.
                    setMargins(0, DimensionUtil.dpToPxInt(20), 0, DimensionUtil.dpToPxInt(59))
                }
                setPadding(
                    DimensionUtil.dpToPxInt(10),
                    DimensionUtil.dpToPxInt(10),
                    DimensionUtil.dpToPxInt(10),
                    DimensionUtil.dpToPxInt(10)
                )
                clickOnce {
                    // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a
                    // non-Activity context, so the flag is added only in that case.
                    val hostActivity: Activity? = context as? Activity
                    val intent = Intent(context, CreateNoteActivity::class.java)
                    if (hostActivity == null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    // Arguments are attached before startActivity, and they tag the source as
                    // user_center.
                    AOSPUtils.argument(
                        intent,
                        CreateNoteActivityArgs(
                            selectedFoodId = "",
                            source = FROM_USER_CENTER,
                        )
                    )
                    context.startActivity(intent)
                    // The creation event is tracked after the launch call, using the same
                    // user_center source.
                    TrackUtil.trackCreateNote(
                        "", "", "",
                        FROM_USER_CENTER
                    )
                }
            }
        )
    }

    fun createWeekdayView(str: String): LCTextView {
        return LCTextView(context).apply {
            text = str
            setTextColor("#A8A8A8".parseColorSafely())
            textSize = 10.0f
            // Width 0 with weight 1 splits the row into seven equal columns. The height is the
            // fixed widthScreen cell size.
            layoutParams = LayoutParams(
                0, widthScreen
            ).apply {
                weight = 1f
            }
            gravity = Gravity.CENTER
        }
    }
}
