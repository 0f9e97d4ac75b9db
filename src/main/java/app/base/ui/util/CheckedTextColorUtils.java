package app.base.ui.util;

import android.content.res.ColorStateList;
import android.widget.TextView;

/**
 * Change text color via check action
 */
public final class CheckedTextColorUtils {

    /**
     * Change text color via check action: the first color while the view is
     * checked, the second one otherwise.
     */
    public static final void setCheckedTextColorSelector(TextView textView, int checkedTextColor,
            int uncheckedTextColor) {
        int[] colors = {checkedTextColor, uncheckedTextColor};
        // ColorStateList uses the first state set that matches, and the empty set matches every
        // state, so it must stay last as the fallback.
        int[][] stateList = {{android.R.attr.state_checked}, new int[0]};
        textView.setTextColor(new ColorStateList(stateList, colors));
    }
}
