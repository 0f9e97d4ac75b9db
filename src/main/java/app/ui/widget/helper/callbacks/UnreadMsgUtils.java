package app.ui.widget.helper.callbacks;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.flyco.tablayout.widget.MsgView;

/**
 * Shows a MsgView badge as a plain dot (num <= 0), a digit count, or "99+". A null view or an
 * already visible badge is left as is, so a new count passed while the badge is visible is not
 * applied.
 */
public class UnreadMsgUtils {
    public static void show(MsgView v, int num) {
        if (v != null) {
            if (v.getVisibility() == View.VISIBLE) {
                return;
            }
            // The cast requires the badge to sit inside a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
            DisplayMetrics dm = v.getResources().getDisplayMetrics();
            v.setVisibility(View.VISIBLE);
            int dotSize;
            if (num <= 0) { // no count: show a small 8dp dot
                v.setStrokeWidth(0);
                v.setText("");
                // At density 2.0 the dot is 16px square, with 6px left and bottom margins.
                dotSize = (int) (dm.density * 8);
                params.width = dotSize;
                params.height = dotSize;
                params.setMargins((int) (dm.density * 3), 0, 0, (int) (dm.density * 3));
                v.setLayoutParams(params);
            } else {
                // badge with a count is 18dp high
                params.height = (int) (dm.density * 18);
                if (num > 0 && num < 10) { // one digit: 18dp square
                    params.width = (int) (dm.density * 18);
                    v.setText(num + "");
                } else if (num > 9 && num < 100) { // two digits: wrap content with padding
                    params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    v.setPadding((int) (dm.density * 6), 0, (int) (dm.density * 6), 0);
                    v.setText(num + "");
                } else { // three or more digits
                    // Any count of 100 or more shows the fixed text "99+".
                    params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    v.setPadding((int) (dm.density * 6), 0, (int) (dm.density * 6), 0);
                    v.setText("99+");
                }
                v.setLayoutParams(params);
            }
        }
    }
}
