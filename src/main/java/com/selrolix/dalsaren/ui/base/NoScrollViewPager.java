/*
 * ViewPager whose swipe paging stays off until setScroll(true) is called. While isScroll is false
 * it never intercepts touches, so its children still receive their events, and it consumes every
 * touch that reaches its own onTouchEvent without passing it to the parent class.
 */
package com.selrolix.dalsaren.ui.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.draberia.dalsaren.common.ui.LCViewPager;

public class NoScrollViewPager extends LCViewPager {

    private boolean isScroll = false;

    public NoScrollViewPager(Context context) {
        super(context, null);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(isScroll) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {
        if(isScroll) {
            return super.onTouchEvent(ev);
        }
        // Returning true consumes the event, so it is neither used for paging nor passed up to the
        // enclosing views.
        return true;
    }

    public void setScroll(boolean isScroll) {
        this.isScroll = isScroll;
    }
}
