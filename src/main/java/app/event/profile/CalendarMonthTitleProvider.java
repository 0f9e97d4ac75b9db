/*
 * Builds, on each invoke call, a new bold 15sp dark text view titled with the current month number
 * and year, for use as a calendar header. Every call reads the clock afresh, so the title shows
 * the date at the moment the view is created, not when it is later displayed.
 */
package app.event.profile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.selrolix.dalsaren.common.AOSPUtils;
import com.selrolix.dalsaren.common.DimensionUtil;

import java.util.Calendar;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CalendarMonthTitleProvider extends Lambda<AppCompatTextView>
        implements Function0<AppCompatTextView> {
    public final Context context;

    public CalendarMonthTitleProvider(Context context) {
        // Arity zero matches Function0, since invoke takes no arguments.
        super(0);
        this.context = context;
    }

    @Override
    public final AppCompatTextView invoke() {
        AppCompatTextView appCompatTextView = new AppCompatTextView(this.context);
        appCompatTextView.setTextColor(Color.parseColor("#171717"));
        appCompatTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Only bottom padding, converted from 10dp to pixels for the screen density, separates the
        // title from the content below it.
        appCompatTextView.setPadding(0, 0, 0, DimensionUtil.INSTANCE.dpToPx(10));
        appCompatTextView.setTextSize(15.0f);
        appCompatTextView.setTypeface(Typeface.DEFAULT_BOLD);
        // Calendar field 2 is MONTH, which is zero-based, so one is added to show March as 3; field 1 is YEAR.
        // Each part reads its own Calendar instance.
        appCompatTextView.setText((Calendar.getInstance().get(Calendar.MONTH) + 1) + " " + Calendar.getInstance().get(Calendar.YEAR));
        AOSPUtils.setRightDrawable(appCompatTextView, 2131231182);
        // Puts a 10dp gap between the text and the drawable set just above.
        appCompatTextView.setCompoundDrawablePadding(DimensionUtil.INSTANCE.dpToPx(10));
        // Gravity.CENTER_VERTICAL aligns the text with the right-hand drawable.
        appCompatTextView.setGravity(Gravity.CENTER_VERTICAL);
        return appCompatTextView;
    }
}
