/*
 * Supplies a view pager for the given calendar view: each invoke creates a pager on the supplied
 * context, attaches the adapter taken from that calendar view, and registers a listener that
 * ignores page events.
 */
package app.event.profile;

import android.content.Context;
import android.widget.LinearLayout;

import com.draberia.dalsaren.common.ui.LCViewPager;
import com.selrolix.dalsaren.ui.main.profile.note.LanfanCalendarView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentUtils extends Lambda<LCViewPager> implements Function0<LCViewPager> {
    public final Context $context;
    public final LanfanCalendarView this$0;

    public FragmentUtils(LanfanCalendarView lanfanCalendarView, Context context) {
        super(0);
        this.this$0 = lanfanCalendarView;
        this.$context = context;
    }

    @Override
    public final LCViewPager invoke() {
        LCViewPager lCViewPager = new LCViewPager(this.$context, null, 2, null);
        lCViewPager.setAdapter(LanfanCalendarView.getPagerAdapter(this.this$0));
        // Keeps one page on each side of the current one built and retained while swiping.
        lCViewPager.setOffscreenPageLimit(1);
        lCViewPager.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        lCViewPager.addOnPageChangeListener(new NoOpPageChangeListener());
        return lCViewPager;
    }
}
