/*
 * Arranges RadioGroup children left to right and wraps to a new row when the next child would pass
 * the available width, while keeping RadioGroup's single-selection behaviour. onMeasure measures
 * each visible child, resets its margins to the item and line spacing, records which child starts
 * each row in two SparseArrays, and sums the total height. onLayout then walks the children again
 * with the same wrap rule and places each one using its measured size and the margins onMeasure
 * left on it. The checked button id survives state restoration through SavedState.
 */
package com.selrolix.dalsaren.ui.infrastructure;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.selrolix.dalsaren.R;

public class FlowRadioGroup extends RadioGroup {

    public int lineSpacing;
    public int itemSpacing;
    /**
     * Maps a child index to its row number, stored as a string; only the first child and children
     * that start a new row are recorded.
     */
    public final SparseArray<String> lineOfItem = new SparseArray<>();
    /**
     * Maps a row number to the index of the child that starts it, also stored as a string.
     */
    public final SparseArray<String> firstItemOfLine = new SparseArray<>();

    public FlowRadioGroup(Context context) {
        super(context);
        // 从左到右显示
        this.setOrientation(HORIZONTAL);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(HORIZONTAL);

        // Index 1 of the styleable becomes lineSpacing and index 0 becomes itemSpacing, each
        // truncated to whole pixels with 0 as the default; the TypedArray must be recycled after
        // reading.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlowRadioGroup);
        lineSpacing = (int) typedArray.getDimension(1, 0);
        itemSpacing = (int) typedArray.getDimension(0, 0);
        typedArray.recycle();
    }

    /**
     * Repeats onMeasure's wrap rule against r - l. lineWidth is the right edge and lineHeight the
     * bottom edge of the current row, so children in a row are bottom-aligned. With width 300,
     * itemSpacing 10, lineSpacing 8 and 100x40 children: child 0 is at (0,0,100,40), child 1 at
     * (110,0,210,40), and child 2 pushes lineWidth to 320, so it wraps to (0,48,100,88).
     */
    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) getLayoutParams();
        // 可用的控件的宽度
        int layoutWidth = r - l;
        // 累加子view占的宽度
        int lineWidth = 0;
        // 当前行
        int line = 0;
        // 累加子view占得高度
        int lineHeight = 0;
        for (int i = 0; i < count; i++) {
            final View view = this.getChildAt(i);

            // Children must carry LinearLayout.LayoutParams, which RadioGroup's own params extend;
            // rightMargin and bottomMargin are the zeros written by onMeasure.
            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (view.getVisibility() == GONE) {
                continue;
            }
            //设置是否换行
            params.leftMargin = itemSpacing;
            params.topMargin = lineSpacing;
            final int width = view.getMeasuredWidth();
            final int height = view.getMeasuredHeight();
            // 换行后，第一个
            if (i == 0) {
                params.leftMargin = 0;
                params.topMargin = 0;
                // Only the first child and each wrapping child add height, so a row's bottom edge
                // comes from the child that opened it.
                lineHeight += (height + params.bottomMargin);
            }
            //把子view放到该位置，计算下一个view的位置
            lineWidth += params.leftMargin + width + params.rightMargin;
            // 累加后超出边界，换行展示
            if (lineWidth > layoutWidth) {
                line++;
                // 换行后，第一个
                params.leftMargin = 0;
                params.topMargin = lineSpacing;

                // The wrapping child starts the new row at x 0 with no left spacing.
                lineWidth = 0 + width + params.rightMargin;
                lineHeight += (height + params.topMargin + params.bottomMargin);
            }

            if (line > 0) {
                params.topMargin = lineSpacing;
            }else{
                params.topMargin = 0;
            }
            view.layout(lineWidth - width - params.rightMargin, lineHeight - height, lineWidth - params.rightMargin, lineHeight);
        }
    }

    /**
     * Width is always the spec size minus this group's horizontal margins, whatever the spec mode.
     * Height is the last visible child's height times the row count, plus lineSpacing for each
     * wrap; the example above gives 300 by 40*2 + 8 = 88.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //逐个view遍历累加测量，判断是否换行，最终得出ViewGroup的测量宽高。
        final int count = getChildCount();
        // This group's own params must be MarginLayoutParams, or the cast throws.
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) getLayoutParams();
        // 初始化控制宽度
        int layoutWidth = MeasureSpec.getSize(widthMeasureSpec) - margin.leftMargin - margin.rightMargin;
        // 累加子view占得高度
        int layoutHeight = 0;
        // 累加行间距
        int lineHeight = 0;
        // 累加子view占得宽度
        int childWidth = 0;
        // 当前行
        int line = 0;


        for (int i = 0; i < count; i++) {
            final View view = this.getChildAt(i);

            /* 测量子view */
            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            // Margins are reset before the GONE check, so hidden children get them too.
            params.leftMargin = itemSpacing;
            params.topMargin = lineSpacing;
            params.bottomMargin = 0;
            params.rightMargin = 0;
            if (view.getVisibility() == GONE) {
                continue;
            }
            // Children are measured UNSPECIFIED so they report their natural size instead of being
            // squeezed to fit the row.
            view.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.UNSPECIFIED));

            /* 累加子view占得宽度和高度 */

            if (i == 0) {
                params.leftMargin = 0;
                params.topMargin = 0;
                lineHeight += (params.bottomMargin);

                lineOfItem.append(0, "0");
                // 放入集合中，用于判断是哪个child需要换行
                firstItemOfLine.append(0, "0");
            }

            final int width = view.getMeasuredWidth();
            final int height = view.getMeasuredHeight();
            layoutHeight = height * (line + 1);
            childWidth += (params.leftMargin + width + params.rightMargin);

            // 累加后超出边界，换行展示
            if (childWidth > layoutWidth) {

                // The wrapping child is recorded under its index with the new row number, and the
                // new row under that child's index.
                lineOfItem.append(i, line + 1 + "");
                // 放入集合中，用于判断是哪个child需要换行
                firstItemOfLine.append(line + 1, i + "");
                line++;
                // 换行后，第一个
                params.leftMargin = 0;
                params.topMargin = lineSpacing;

                lineHeight += (params.topMargin + params.bottomMargin);

                // 重置下一行数据
                childWidth = 0 + width + params.rightMargin;
                layoutHeight = height * (line + 1);
            }

        }
        this.setMeasuredDimension(layoutWidth, layoutHeight + lineHeight);

    }

    /**
     * Stores the spacing only; it takes effect on the next measure and layout pass, which this
     * setter does not request.
     */
    public void setLeftMargin(int itemSpacing) {
        this.itemSpacing = itemSpacing;
    }

    public void setTopMargin(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    @Nullable
    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable parcelable = super.onSaveInstanceState();
        // Saves the checked button id, which is -1 when nothing is checked, under the name
        // checkIndex.
        return new SavedState(parcelable, getCheckedRadioButtonId());
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // The state must come from onSaveInstanceState above, or the cast fails; calling check
        // with -1 clears the selection.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        check(savedState.checkIndex);
    }

    /**
     * 自定义保存RadioGroup状态
     */
    public static class SavedState extends BaseSavedState {
        private int checkIndex;

        public SavedState(Parcelable superState, int checkIndex) {
            super(superState);
            this.checkIndex = checkIndex;
        }

        /**
         * Reads in the same order that writeToParcel writes: superclass state first, then the id.
         */
        public SavedState(Parcel source) {
            super(source);
            checkIndex = source.readInt();
        }

        /**
         * Required by Parcelable so the framework can rebuild a SavedState from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(checkIndex);
        }
    }
}
