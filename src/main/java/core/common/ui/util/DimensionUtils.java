/*
 * Converts density-independent and font-scaled sizes to pixels with TypedValue.applyDimension and
 * the display metrics of a given context, or of the context from LCApp. It also formats counts in
 * a short thousands form.
 */
package core.common.ui.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import com.selrolix.dalsaren.config.LCApp;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class DimensionUtils {
  /**
   * The float result is cast to int, which truncates. For example, 10 dp at density 2.625 gives
   * 26.25, and 26 is returned.
   */
  public static final int  toPixelI(Number value) {
    return (int)dipToPx(value, LCApp.Companion.getAppContext());
  }

  public static final float  toPixelF(Number value) {
    return dipToPx(value, LCApp.Companion.getAppContext());
  }

  public static final float  dpToPxF(Number value) {
    float dp = value.floatValue();
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, LCApp.Companion.getAppContext().getResources().getDisplayMetrics());
  }

  /**
   * This gives the same result as toPixelI, truncated the same way.
   */
  public static final int  dpToPxI(Number value) {
    float dp = value.floatValue();
    return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, LCApp.Companion.getAppContext().getResources().getDisplayMetrics());
  }

  public static final float  dipToPx(Number value, Context context) {
    float dip = value.floatValue();
    Resources resources=context.getResources();
    // COMPLEX_UNIT_SP below, unlike COMPLEX_UNIT_DIP, also follows the user's font scale.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, resources.getDisplayMetrics());
  }

  /**
   * The result scales with the user's font size setting as well as the screen density.
   */
  public static final float  spToPx(Number value, Context context) {
    float dip = value.floatValue();
    Resources resources=context.getResources();
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, dip, resources.getDisplayMetrics());
  }

  /**
   * The zero check uses intValue, so 0.4 counts as zero. Values above 1000 are divided by 1000 and
   * rounded half-up to one decimal, so 1550 gives "1.6k". A value of exactly 1000, and any
   * negative value, is printed as it is.
   */
  public static final String  toK(Number value, boolean showZero) {
    return value.intValue() == 0 ?(showZero ? "0" : "") : (value.intValue() > 1000
    ?  new BigDecimal(value.toString()).divide(new BigDecimal(1000), 1, RoundingMode.HALF_UP) + "k"
    :value.toString()
  )
    ;
  }

  // Bit 0 of mask set means showZero takes its default value (false).
  public static String toK$default(Number number, boolean showZero, int mask, Object marker) {
    if((mask & 1) != 0) {
      showZero = false;
    }

    return toK(number, showZero);
  }
}
