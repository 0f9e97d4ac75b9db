/*
 * Lays out the views a TagAdapter supplies in left-to-right rows that wrap when the next view
 * would pass the available width, with adjustable item and line spacing. setAdapter registers this
 * layout as the adapter's change listener, and each change removes every child and adds fresh
 * views from the adapter. onMeasure records which child starts each row in two maps that
 * firstInRow, isFirst and isInFirstRaw read, so those queries reflect the last measure pass.
 * onLayout repeats the wrapping arithmetic to place children and clips a child that alone overruns
 * the width.
 */
package com.selrolix.dalsaren.ui.infrastructure.flowtag;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import com.selrolix.dalsaren.util.LCLogger;

public class FlowTagLayout extends LinearLayout implements OnDataChangedListener {
    private static final String TAG = "FlowTagLayout";
    private static final LCLogger LOGGER = new LCLogger(false, TAG);

    /**
     * Gap before each child except the first in a row, set by setItemSpacing.
     */
    private int leftMargin;
    /**
     * Gap above each row after the first, set by setLineSpacing.
     */
    private int topMargin;
    private TagAdapter mAdapter;

    //子控件与行数的关系
    private final SparseArray<String> locationMap = new SparseArray<String>();

    //每一行的第一个子控件：key 为行号，value 为该子控件的下标
    private final SparseArray<String> firstLocationMap = new SparseArray<String>();

    public FlowTagLayout(Context context) {
        super(context);
        init();
    }

    /**
     * Removes every existing child before adding fresh ones, so each change rebuilds the whole
     * layout.
     */
    private void changeAdapter() {
        removeAllViews();
        View view;
        TagAdapter adapter = mAdapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            view = adapter.getView(this, i, adapter.getItem(i));
            addView(view);
        }
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
    }

    // 获取第几行第一个子控件
    public int firstInRow(int row) {
        // Rows past the last recorded one fall back to the last row's first index, or to 0 while
        // no row is recorded (no children, or before a measure pass).
        if (row + 1 > firstLocationMap.size()) {
            return Integer.valueOf(firstLocationMap.get(firstLocationMap.size() - 1, "0"));
        } else {
            if (row == 0) {
                return 0;
            } else {
                return Integer.valueOf(firstLocationMap.get(row));
            }
        }
    }

    //是否是每一行的第一个子控件
    public boolean isFirst(int viewNum) {
        // Only index 0 and indexes that wrapped onto a new row are keys in locationMap.
        String value = locationMap.get(viewNum);
        if (value == null) {
            return false;
        } else {
            return true;
        }
    }

    //是否是第一行
    public boolean isInFirstRaw(int viewNum) {
        // This always works out to 0: either the map is empty and the fallback returns "0", or row
        // 0 is answered directly.
        int first = firstInRow(0);
        int second = firstInRow(1);

        // With one recorded row the fallback makes second equal to first, so every index counts as
        // being in the first row.
        if (first == second || (viewNum >= first && viewNum < second)) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void onChanged() {
        changeAdapter();
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        int row = 0;// which row lay you view relative to parent
        int lengthX = 0; // right position of child relative to parent
        int heightY = 0; // bottom position of child relative to parent
        LOGGER.logInfo("onLayout  childCount = " + count);
        // Wrapping uses the current width here, while onMeasure uses the spec size minus this
        // view's margins.
        int screenWith = getWidth();
        boolean placedFirst = false;
        for (int j = 0; j < count; j++) {
            final View child = this.getChildAt(j);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();
            lp.leftMargin = leftMargin;
            lp.topMargin = topMargin;
            // The first visible child starts at the top-left corner with no margins and sets the
            // bottom of row 0.
            if (!placedFirst) {
                placedFirst = true;
                lp.leftMargin = 0;
                lp.topMargin = 0;
                heightY = 0 + cHeight + lp.bottomMargin;
            }
            lengthX += lp.leftMargin + cWidth + lp.rightMargin;
            // Example: width 300, spacing 10, children 120 wide: lengthX goes 120, then 250, then
            // 380, which is over 300, so the third child moves to row 1 at x 0.
            if (lengthX > screenWith && j > 0) {
                // 换行处理
                row++;
                lp.leftMargin = 0;
                lp.topMargin = topMargin;
                lengthX = cWidth + 0 + lp.rightMargin;
                // The new row's bottom is the previous bottom plus line spacing plus the height of
                // the child that wrapped.
                heightY = heightY + lp.topMargin + cHeight + lp.bottomMargin;
            }
            if (row > 0) {
                lp.topMargin = topMargin;
            } else {
                lp.topMargin = 0;
            }
            // 超出宽度时右边界取布局宽度
            int remaining = screenWith - lengthX;
            // Example: a 350-wide child at the start of a row in a 300-wide layout gives remaining
            // -50, so its right edge is set to 300 and the child is clipped.
            int right = remaining < 0 ? screenWith : lengthX;
            LOGGER.logInfo("当前在第" + (row + 1) + "行,我是第" + j + "个view " + "我需要占宽" + (lp.leftMargin + cWidth + lp.rightMargin) + "占完剩余" + remaining);
            child.layout(lengthX - cWidth - lp.rightMargin,
                    heightY - cHeight,
                    right - lp.rightMargin,
                    heightY);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int count = getChildCount();


        int row = 0;// which row lay you view relative to parent
        int lengthX = 0; // right position of child relative to parent
        int heightY = 0; // bottom position of child relative to parent
        int totalVMargin = 0; // sum of vertical margins between rows
        LOGGER.logInfo("onMeasure  childCount = " + count);
        // Both maps are cleared here, so between passes they describe only the latest measure.
        locationMap.clear();
        firstLocationMap.clear();
        MarginLayoutParams marginLayoutParams  = (MarginLayoutParams) getLayoutParams();
        int width = MeasureSpec.getSize(widthMeasureSpec) - marginLayoutParams.leftMargin - marginLayoutParams.rightMargin;
        for (int j = 0; j < count; j++) {
            final View child = this.getChildAt(j);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            lp.leftMargin = leftMargin;
            lp.topMargin = topMargin;
            lp.bottomMargin = 0;
            // Bottom and right margins are reset to 0 on every pass, whatever the child's own
            // params held.
            lp.rightMargin = 0;
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int childWidthSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec),
                    MeasureSpec.UNSPECIFIED);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec),
                    MeasureSpec.UNSPECIFIED);
            // Children are measured without limits, so a row's width check uses each view's
            // natural width.
            child.measure(childWidthSpec, childHeightSpec);

            // Runs only when child 0 is visible; otherwise row 0 has no map entry.
            if (j == 0) {
                lp.leftMargin = 0;
                lp.topMargin = 0;
                totalVMargin = lp.bottomMargin + 0;
                new StringBuilder().append("row = ").append(row).append(",index = ").append(j)
                        .append(",totalVMargin=").append(totalVMargin);
                // 第一个子控件位于第 0 行
                locationMap.append(0, "" + row);
                firstLocationMap.append(0, "" + j);
            }

            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();
            int nextRow = row + 1;
            // Total height assumes every row is as tall as the child being measured.
            heightY = cHeight * nextRow;
            lengthX += lp.leftMargin + cWidth + lp.rightMargin;
            if (lengthX > width && j > 0) {
                //换行处理
                locationMap.append(j, "" + nextRow);
                //每一行第一个子控件位置与该行第 i 个子控件的 i
                firstLocationMap.append(nextRow, "" + j);
                lengthX = cWidth;
                lp.leftMargin = 0;
                lp.topMargin = topMargin;
                totalVMargin = totalVMargin + lp.topMargin + lp.bottomMargin;
                new StringBuilder().append("row = ").append(nextRow).append(",index = ").append(j)
                        .append(",totalVMargin=").append(totalVMargin);
                // Example: the child that wraps into row 2 (index from 0) gives heightY = cHeight
                // * 3.
                heightY = cHeight * (nextRow + 1);
                row = nextRow;
            }
        }
        // Example: two rows of 30 px tags and line spacing 6 give 60 + 6 = 66.
        setMeasuredDimension(width, (heightY + totalVMargin));
    }


    public TagAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Views appear only after the adapter calls onChanged on this listener.
     */
    public void setAdapter(TagAdapter adapter) {
        mAdapter = adapter;
        mAdapter.setOnDataChangedListener(this);
        mAdapter.notifyDataChanged();
    }

    /**
     * Applies on the next measure and layout pass; no new layout is requested here.
     */
    public void setItemSpacing(int margin) {
        leftMargin = margin;
    }

    public void setLineSpacing(int margin) {
        topMargin = margin;
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
}
