/*
 * Lays out check boxes built by a TagAdapter in left-to-right rows that wrap once the next box
 * would pass the available width, and tracks which adapter positions are checked. Setting an
 * adapter registers this layout as its change listener, and each change clears the selection and
 * rebuilds every child with a checked-change listener that updates the set and calls the adapter
 * back. onMeasure refills the two row maps that firstInRow, isFirst and isInFirstRaw read, so
 * those answers hold only for the last measure pass. onLayout repeats the same wrapping arithmetic
 * to place each child, aligning its bottom edge with its row's bottom.
 */
package com.selrolix.dalsaren.ui.infrastructure.flowtag;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.bytedance.applog.tracker.Tracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.selrolix.dalsaren.util.LCLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class FlowCheckBoxTagLayout extends LinearLayout implements OnDataChangedListener {
    private static final String TAG = "FlowRadioGroup";
    private static final LCLogger LOGGER = new LCLogger(false, TAG);

    /**
     * Horizontal gap put before each child except the first one in a row; measure and layout copy
     * it into every child's LayoutParams.
     */
    private int leftMargin;
    /**
     * Vertical gap put above every row after the first.
     */
    private int topMargin;
    private TagAdapter mAdapter;
    /**
     * Adapter positions of the boxes that are currently checked, kept up to date by the listeners
     * set in changeAdapter.
     */
    private Set<Integer> mSelectedView = new HashSet<>();
    //子控件与行数的关系
    private final SparseArray<String> locationMap = new SparseArray<String>();

    //每一行的第一个子控件：key 为行号，value 为该子控件的下标
    private final SparseArray<String> firstLocationMap = new SparseArray<String>();

    public FlowCheckBoxTagLayout(Context context) {
        super(context);
        init();
    }

    /**
     * Rebuilds every child from the adapter, so anything set on the old views is lost; each
     * adapter view must be a CheckBox or the cast throws.
     */
    private void changeAdapter() {
        removeAllViews();
        TagAdapter adapter = mAdapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            CheckBox view = (CheckBox) adapter.getView(this, i, adapter.getItem(i));
            addView(view);
            final int position = i;
            // Each listener captures its own position, so selection updates keep working even
            // after other children are added or removed.
            view.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
                Tracker.onCheckedChanged(buttonView, isChecked);
                if (isChecked) {
                    mSelectedView.add(position);
                    adapter.onSelected(position, view);
                } else {
                    mSelectedView.remove(position);
                    adapter.unSelected(position, view);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            });
        }
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * setChecked(false) fires the listener only for boxes that were checked, so this also empties
     * mSelectedView and calls unSelected once for each of them.
     */
    public void clearChecked() {
        for (int i = 0; i < getChildCount(); i++) {
            ((CheckBox) getChildAt(i)).setChecked(false);
        }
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

    /**
     * Returns a copy, so callers can't change the selection, and the order follows the HashSet,
     * not the positions.
     */
    public ArrayList<Integer> getSelectedView() {
        return new ArrayList<>(mSelectedView);
    }

    //是否是每一行的第一个子控件
    public boolean isFirst(int viewNum) {
        // locationMap has a key only for index 0 and for each index that wrapped onto a new row,
        // so a missing key means the child is not at the start of a row.
        String value = locationMap.get(viewNum);
        if (value == null) {
            return false;
        } else {
            return true;
        }
    }

    //是否是第一行
    public boolean isInFirstRaw(int viewNum) {
        // firstInRow(0) works out to 0 in every case, so first is always 0.
        int first = firstInRow(0);
        int second = firstInRow(1);

        // When only one row is recorded, the fallback makes second equal to first and every index
        // counts as being in the first row; otherwise indexes 0 to second - 1 do.
        if (first == second || (viewNum >= first && viewNum < second)) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void onChanged() {
        // Old positions refer to views that are about to be removed, so the selection is reset
        // before rebuilding.
        mSelectedView.clear();
        changeAdapter();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        int row = 0;// which row lay you view relative to parent
        int lengthX = 0; // right position of child relative to parent
        int lengthY = 0; // bottom position of child relative to parent
        LOGGER.logInfo("onLayout  childCount = " + count);
        int width = r - l;
        MarginLayoutParams marginLayoutParams = (MarginLayoutParams) getLayoutParams();
        boolean placedFirst = false;
        for (int j = 0; j < count; j++) {
            final View child = this.getChildAt(j);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();
            // Margins are written here on every pass, so values from XML or from the adapter's
            // views are overwritten.
            lp.leftMargin = leftMargin;
            lp.topMargin = topMargin;
            // The first visible child sits at the top-left corner with no margins, and its height
            // sets the bottom of row 0.
            if (!placedFirst) {
                placedFirst = true;
                lp.leftMargin = 0;
                lp.topMargin = 0;
                lengthY = 0 + cHeight + lp.bottomMargin;
            }
            lengthX += lp.leftMargin + cWidth + lp.rightMargin;
            // Example: width 300, leftMargin 10, children 100 wide each: lengthX runs 100, then
            // 210, then 320, which exceeds 300, so the third child starts row 1.
            if (lengthX > width && j > 0) {
                row++;
                lp.leftMargin = 0;
                lp.topMargin = topMargin;
                lengthX = cWidth + 0 + lp.rightMargin;
                // The new row's bottom comes from the previous bottom plus the gap and the height
                // of the child that wrapped.
                lengthY = lengthY + lp.topMargin + cHeight + lp.bottomMargin;
            }
            if (row > 0) {
                lp.topMargin = topMargin;
            } else {
                lp.topMargin = 0;
            }
            // The left edge is recovered from the running right edge, and the top is the row
            // bottom minus this child's own height.
            child.layout(lengthX - cWidth - lp.rightMargin,
                    lengthY - cHeight,
                    lengthX - lp.rightMargin,
                    lengthY);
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
        // The row maps are rebuilt from scratch on every measure pass.
        locationMap.clear();
        firstLocationMap.clear();
        MarginLayoutParams marginLayoutParams = (MarginLayoutParams) getLayoutParams();
        // Casting to MarginLayoutParams requires the parent to give this view margin-aware
        // LayoutParams, or this throws.
        int width = MeasureSpec.getSize(widthMeasureSpec) - marginLayoutParams.leftMargin - marginLayoutParams.rightMargin;
        for (int j = 0; j < count; j++) {
            final View child = this.getChildAt(j);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            lp.leftMargin = leftMargin;
            lp.topMargin = topMargin;
            // Bottom and right margins are forced to 0, so onLayout's use of them adds nothing.
            lp.bottomMargin = 0;
            lp.rightMargin = 0;
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // Children are measured with no width or height limit, so each reports its natural
            // size even when it is wider than a row.
            int childWidthSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec),
                    MeasureSpec.UNSPECIFIED);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec),
                    MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, childHeightSpec);

            // Runs only when child 0 is visible; if it is GONE, row 0 gets no entry in either map.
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
            // Height is estimated as this child's height times the row count, so rows whose
            // children differ in height are not measured exactly.
            heightY = cHeight * nextRow;
            lengthX += lp.leftMargin + cWidth + lp.rightMargin;
            // j > 0 keeps child 0 on row 0 even when it alone is wider than the layout.
            if (lengthX > width && j > 0) {
                //换行处理
                locationMap.append(j, "" + nextRow);
                //每一行第一个子控件位置与该行第 i 个子控件的 i
                firstLocationMap.append(nextRow, "" + j);
                lengthX = cWidth;
                lp.leftMargin = 0;
                lp.topMargin = topMargin;
                // Each wrap adds one topMargin, since bottomMargin is 0 here.
                totalVMargin = totalVMargin + lp.topMargin + lp.bottomMargin;
                new StringBuilder().append("row = ").append(nextRow).append(",index = ").append(j)
                        .append(",totalVMargin=").append(totalVMargin);
                heightY = cHeight * (nextRow + 1);
                row = nextRow;
            }
        }
        // Example: three rows of 40 px children with topMargin 8 give heightY 120 and totalVMargin
        // 16, so 136; the measured width is the spec size minus this view's own margins.
        setMeasuredDimension(width, (heightY + totalVMargin));
    }


    public void setAdapter(TagAdapter adapter) {
        mAdapter = adapter;
        // Children are built only in onChanged, so none appear until the adapter reports a change
        // to this listener.
        mAdapter.setOnDataChangedListener(this);
        mAdapter.notifyDataChanged();
    }

    /**
     * Neither setter requests a new layout; the value applies from the next measure and layout
     * pass.
     */
    public void setLeftMargin(int margin) {
        leftMargin = margin;
    }

    public void setTopMargin(int margin) {
        topMargin = margin;
    }

    public FlowCheckBoxTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public static class SavedState extends BaseSavedState {
        private int checkIndex;

        /**
         * Fields must be read in the order writeToParcel wrote them: the parent's state first,
         * then checkIndex.
         */
        public SavedState(Parcel source) {
            super(source);
            checkIndex = source.readInt();

        }

        public SavedState(Parcel source, ClassLoader loader) {
            super(source, loader);
            checkIndex = source.readInt();
        }

        public SavedState(Parcelable superState, int checkIndex) {
            super(superState);
            this.checkIndex = checkIndex;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(checkIndex);
        }

        /**
         * The creator always uses the constructor without a ClassLoader.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
