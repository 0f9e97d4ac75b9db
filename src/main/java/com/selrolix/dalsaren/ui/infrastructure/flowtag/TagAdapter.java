package com.selrolix.dalsaren.ui.infrastructure.flowtag;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the tag views of a flow layout from a list of items. A change to the items is passed
 * on to the layout, which rebuilds its children.
 */
public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    public abstract View getView(View parent, int position, T t);

    /** Called when the tag at position becomes checked; nothing by default. */
    public void onSelected(int position, View view) {
    }

    /** Called when the tag at position is no longer checked; nothing by default. */
    public void unSelected(int position, View view) {
    }
}
