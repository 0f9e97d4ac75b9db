/*
 * Custom view that draws an integer count and animates a change by rolling only the digits that
 * differ. updateDigits splits the text into an unchanged prefix, the old suffix and the new
 * suffix, then updates count and calls animateRoll. animateRoll drives setTextOffsetY through
 * ObjectAnimator using the property name, and setTextOffsetY derives the new suffix offset and a
 * progress value before calling layoutPoints for the three draw positions. onDraw draws the prefix
 * in textColor and colours the two suffixes by blending transparentColor and textColor with
 * progress, in opposite order. textSize is both the font size and the roll distance.
 */
package com.selrolix.dalsaren.common.infrastructure;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;

import com.selrolix.dalsaren.R;
import com.selrolix.dalsaren.util.AppUtils;

public class CountView extends View {
    /**
     * After a non-zero updateDigits, this already holds the new value while the roll is still
     * running.
     */
    public int count;//当前值
    public int textColor;//文字颜色
    public float textSize;//文字大小

    public CountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Missing attributes fall back to 15sp and a fixed colour. The values are copied into
        // fields before recycle, and initDrawing reads only those fields.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CountView);
        // 属性下标：0 当前值，1 文字颜色，2 文字大小
        count = a.getInt(R.styleable.CountView_lc_cv_count, 0);
        textColor = a.getColor(R.styleable.CountView_lc_cv_text_color, Color.parseColor("#cccccc"));
        textSize = a.getDimension(R.styleable.CountView_lc_cv_text_size, TuvUtils.spToPx(context, 15f));
        a.recycle();
        initDrawing();
    }

    /**
     * Index 0 is the unchanged prefix, 1 the old suffix and 2 the new suffix.
     */
    public String[] digitTexts;//显示值

    public float textOffsetY; //当前文字的偏移量

    public float offsetTop;   //起始偏移量

    public float maxOffsetY;  //最大偏移量

    /**
     * Offset of the new suffix, kept one maxOffsetY away from textOffsetY on the side it enters
     * from.
     */
    public float shiftedOffsetY;//移动后

    /**
     * 1 when the roll starts and 0 when it ends, per the formula in setTextOffsetY.
     */
    public float progress;//当前进度 0 ~ 1之间

    public boolean countingUp;//向上滚动

    public Paint textPaint;

    /**
     * textColor with alpha 0, the blend endpoint for the fading suffixes.
     */
    public int transparentColor;
    public TuvPoint[] points;//描点


    /**
     * 初始化画图
     */
    public final void initDrawing() {
        // Called by the constructor and after state restore. It rebuilds the arrays and paint but
        // leaves textOffsetY and shiftedOffsetY unchanged.
        digitTexts = new String[3];
        points = new TuvPoint[3];
        points[0] = new TuvPoint();
        points[1] = new TuvPoint();
        points[2] = new TuvPoint();
        // Must come after digitTexts is allocated. With zero it returns before animateRoll, so
        // nothing animates on construction.
        updateDigits(0);
        offsetTop = 0f;
        // The roll distance and the paint size are taken from textSize; setTextSize updates both.
        maxOffsetY = textSize;
        transparentColor = Color.argb(0, Color.red(textColor), Color.green(textColor), Color.blue(textColor));
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        // The typeface depends on a device check in AppUtils: a named family in bold when true,
        // otherwise the default bold.
        if (AppUtils.isXiaomi()) {
            Typeface typeface = Typeface.create("miui", Typeface.BOLD);
            textPaint.setTypeface(typeface);
        } else {
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        layoutPoints();

    }

    /**
     * 描点
     */
    public final void layoutPoints() {
        String sdialCountNumber = String.valueOf(count);
        // Only the prefix width is used, to place both suffixes right after it.
        float unChangeWidth = textPaint.measureText(digitTexts[0]);
        float orginginW = textPaint.measureText(digitTexts[1]);
        float curW = textPaint.measureText(digitTexts[2]);
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        // fm.top is negative, so halving the band height minus bottom and top centres the glyphs.
        // Example: textSize 40, top -42, bottom 11 gives (40-11+42)>>1 = 35 below the padding.
        float VCenter = getRealPaddingTop() + ((getContentHeight() - fm.bottom - fm.top) >> 1);
        points[0].x = getRealPaddingStart();
        points[1].x = getRealPaddingStart() + unChangeWidth;
        points[2].x = getRealPaddingStart() + unChangeWidth;
        points[0].y = VCenter;
        // Counting up, the offset goes 0 to max: the old suffix rises by max, and the shifted
        // value goes from -max to 0, so the new suffix comes up from below. Counting down mirrors
        // this.
        points[1].y = VCenter - textOffsetY;
        points[2].y = VCenter - shiftedOffsetY;//上滚，从底部到中心
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the whole count's text width plus padding, never below the minimum size.
        super.setMeasuredDimension(
                Math.max(getMinimumWidth(), TuvUtils.resolveMeasuredSize(widthMeasureSpec,
                        getContentWidth() + getRealPaddingStart() + getRealPaddingEnd())),
                Math.max(getMinimumHeight(), TuvUtils.resolveMeasuredSize(heightMeasureSpec,
                        getContentHeight() + getRealPaddingTop() + getRealPaddingBottom())));
    }

    private int getRealPaddingEnd() {
        return getPaddingEnd() + TuvUtils.dpToPx(getContext(), 0f);
    }

    private int getRealPaddingBottom() {
        return getPaddingBottom() + TuvUtils.dpToPx(getContext(), 0f);
    }

    private int getRealPaddingTop() {
        return getPaddingTop() + TuvUtils.dpToPx(getContext(), 0f);
    }

    private int getRealPaddingStart() {
        return getPaddingStart() + TuvUtils.dpToPx(getContext(), 0f);
    }

    /**
     * 更新文字
     */
    public void updateDigits(int increase) {
        String changeText = "";
        String sdialCountNumber = "";
        // Static display: the whole count is the prefix, except 0, which is drawn as an empty
        // string.
        if (increase == 0) {
            if (count == 0) {
                digitTexts[0] = sdialCountNumber;
            } else {
                digitTexts[0] = String.valueOf(count);
            }
            digitTexts[1] = "";
            digitTexts[2] = "";
            return;
        }
        String orginStr = String.valueOf(count);
        String resultStr = String.valueOf(count + increase);
        // Finds the first index where the old and new strings differ. Example: 123+1 gives prefix
        // "12", old "3", new "4". 199+1 differs at index 0: prefix "", old "199", new "200".
        for (int i = 0; i < Math.max(orginStr.length(), resultStr.length()); i++) {
            // Past the end of the shorter string the char is 0, so a longer result differs there.
            // Example: 10+90 gives prefix "10", old "", new "0".
            char t1 = i < orginStr.length() ? orginStr.charAt(i) : 0;
            char t2 = i < resultStr.length() ? resultStr.charAt(i) : 0;
            if (t1 != t2) {
                changeText = i == 0 ? "" : resultStr.substring(0, i);
                digitTexts[0] = changeText;
                if (i == 0) {
                    // Only when the whole string changes is a lone "0" hidden. Example: 1-1 gives
                    // a new suffix "" instead of "0".
                    digitTexts[1] = orginStr.substring(i).equals("0") ? "" : orginStr.substring(i);
                    digitTexts[2] = resultStr.substring(i).equals("0") ? "" : resultStr.substring(i);
                } else {
                    digitTexts[1] = orginStr.substring(i);
                    digitTexts[2] = resultStr.substring(i);
                }
                break;
            }
        }
        count += increase;
        // Positive increments roll up, negative ones roll down.
        animateRoll(increase > 0);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
        updateDigits(0);
        // The content width depends on count, so the view is measured again.
        requestLayout();
    }

    /**
     * 文字的颜色,用于动态生成滚动的颜色
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        this.transparentColor = Color.argb(0, Color.red(textColor), Color.green(textColor), Color.blue(textColor));
        // onDraw sets the paint colour each frame, so redrawing is enough.
        this.postInvalidate();

    }

    /**
     * 设置文字大小
     */
    public void setTextSize(float textSizePx) {
        textSize = textSizePx;
        textPaint.setTextSize(textSizePx);
        // The roll distance follows the new size. Positions are recomputed only once layout or the
        // animator calls layoutPoints.
        maxOffsetY = textSizePx;
        requestLayout();
    }

    /**
     * 绘制
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One paint is reused for all three strings, so its colour is reset before each draw.
        textPaint.setColor(textColor);
        canvas.drawText(String.valueOf(digitTexts[0]), points[0].x, points[0].y, textPaint);
        textPaint.setColor((Integer) TuvUtils.blendColors(progress, transparentColor, textColor));
        canvas.drawText(String.valueOf(digitTexts[1]), points[1].x, points[1].y, textPaint);
        textPaint.setColor((Integer) TuvUtils.blendColors(progress, textColor, transparentColor));
        canvas.drawText(String.valueOf(digitTexts[2]), points[2].x, points[2].y, textPaint);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The super state is nested under its own key, and onRestoreInstanceState reads it back
        // from there.
        bundle.putParcelable("superData", super.onSaveInstanceState());
        bundle.putInt("count", count);
        bundle.putFloat("textSize", textSize);
        bundle.putInt("textColor", textColor);
        return bundle;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Assumes the state is the Bundle built by onSaveInstanceState.
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("superData"));
        count = bundle.getInt("count", 0);
        textSize = bundle.getFloat("textSize", TuvUtils.spToPx(getContext(), 15f));
        textColor = bundle.getInt("textColor", Color.parseColor("#cccccc"));
        // Rebuilds the paint and digits from the restored values. Any roll in progress is not
        // restored.
        initDrawing();
    }

    public float getTextOffsetY() {
        // ObjectAnimator is given explicit start and end values, so it uses only the setter.
        return offsetTop;
    }

    /**
     * 动态定义属性
     */
    @Keep
    public void setTextOffsetY(float offsetY) {
        // Called by ObjectAnimator through the property name textOffsetY, so the setter must keep
        // this name and signature.
        this.textOffsetY = offsetY;
        if (countingUp) {
            shiftedOffsetY = offsetY - maxOffsetY;
        } else {
            shiftedOffsetY = offsetY + maxOffsetY;
        }

        // Example: maxOffsetY 40, offsetTop 0, offset 10 gives (40-10)/40 = 0.75. Offset 40 or -40
        // gives 0.
        progress = (maxOffsetY - Math.abs(offsetY)) / (maxOffsetY - offsetTop);
        layoutPoints();
        postInvalidate();
    }

    /**
     * 动画展示
     *
     * @param up 方向
     */
    public void animateRoll(boolean up) {
        this.countingUp = up;
        // Animates from offsetTop to plus or minus maxOffsetY over 250 ms.
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "textOffsetY", offsetTop, up ? maxOffsetY : (-maxOffsetY));
        anim.setDuration(250);
        anim.start();
    }

    /**
     * 获得设置文字的宽度
     */
    private int getContentWidth() {
        return (int) Math.ceil(textPaint.measureText(String.valueOf(count)));
    }

    /**
     * 文字的高度
     */
    private int getContentHeight() {
        // The content band is textSize truncated to whole pixels, whatever the font metrics.
        return (int) textSize;
    }
}
