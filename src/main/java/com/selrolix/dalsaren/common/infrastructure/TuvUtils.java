/*
 * Static view helpers: unit conversion with rounding, measure-spec resolution, and ARGB color
 * blending in approximate linear light.
 */
package com.selrolix.dalsaren.common.infrastructure;

import android.content.Context;
import android.view.View;

public class TuvUtils {

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel; for
        // example, 10 dp at density 2.625 gives 26.25 + 0.5, which truncates to 26.
        return (int) (dp * density + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        // Uses scaledDensity, so the result follows the user's font scale.
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * density + 0.5f);
    }

    public static int resolveMeasuredSize(int measureSpec, int childMeasuredSize) {
        final int measureType = View.MeasureSpec.getMode(measureSpec);
        final int measuredSize = View.MeasureSpec.getSize(measureSpec);
        // UNSPECIFIED and AT_MOST both return the child's size unchanged. EXACTLY returns the
        // larger of the spec size and the child's size, so a spec of 300 with a child of 350 gives
        // 350. Any other mode yields 0.
        switch (measureType) {
            case View.MeasureSpec.UNSPECIFIED:
                return childMeasuredSize;
            case View.MeasureSpec.AT_MOST:
                return childMeasuredSize;
            case View.MeasureSpec.EXACTLY:
                return Math.max(measuredSize, childMeasuredSize);
        }
        return 0;
    }

    /**
     * Both values must be boxed ints holding ARGB colors. Color channels are converted to linear
     * light with gamma 2.2, mixed, and converted back, while alpha is mixed directly. For example,
     * red 0 and 255 at ratio 0.5 give 0.5^(1/2.2) × 255 ≈ 186, not 128.
     */
    public static Object blendColors(float ratio, Object startVal, Object endVal) {
        final int startColor = (int) startVal;
        final float startAlpha = ((startColor >> 24) & 0xFF) / 255.0f;
        final float startRed = ((startColor >> 16) & 0xFF) / 255.0f;
        final float startGreen = ((startColor >> 8) & 0xFF) / 255.0f;
        final float startBlue = ((startColor) & 0xFF) / 255.0f;

        final int endColor = (int) endVal;
        final float endAlpha = ((endColor >> 24) & 0xFF) / 255.0f;
        final float endRed = ((endColor >> 16) & 0xFF) / 255.0f;
        final float endGreen = ((endColor >> 8) & 0xFF) / 255.0f;
        final float endBlue = ((endColor) & 0xFF) / 255.0f;

        // Convert from sRGB to linear
        final float startRedL = (float) Math.pow(startRed, 2.2);
        final float startGreenL = (float) Math.pow(startGreen, 2.2);
        final float startBlueL = (float) Math.pow(startBlue, 2.2);

        final float endRedL = (float) Math.pow(endRed, 2.2);
        final float endGreenL = (float) Math.pow(endGreen, 2.2);
        final float endBlueL = (float) Math.pow(endBlue, 2.2);

        // Compute the interpolated color in linear space
        float red = startRedL + ratio * (endRedL - startRedL);
        float green = startGreenL + ratio * (endGreenL - startGreenL);
        float blue = startBlueL + ratio * (endBlueL - startBlueL);

        // Convert back to sRGB in the [0..255] range
        red = (float) Math.pow(red, 1.0 / 2.2) * 255.0f;
        green = (float) Math.pow(green, 1.0 / 2.2) * 255.0f;
        blue = (float) Math.pow(blue, 1.0 / 2.2) * 255.0f;

        // Each rounded channel is shifted back into its ARGB position and the four are OR-ed into
        // one int.
        return Math.round((startAlpha + ratio * (endAlpha - startAlpha)) * 255.0f) << 24 |
                Math.round(red) << 16 | Math.round(green) << 8 | Math.round(blue);
    }
}
