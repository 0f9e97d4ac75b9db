/*
 * Lets vertical nested scrolling of a child drive an elastic drag of the first child. When the
 * content is pulled down past its scroll limit, the first child translates and scales with
 * logarithmic resistance. Releasing beyond dragDismissDistance reports a dismiss to the registered
 * callbacks; otherwise the child animates back. Upward overscroll moves only the bookkeeping, and
 * fires the scroll-to-up listener once it passes scrollToUpTriggerDistance. onStartNestedScroll
 * accepts the scroll, and onNestedPreScroll and onNestedScroll feed pixel deltas into dragScale,
 * which shares totalDrag and the direction flags with onStopNestedScroll and animateReset.
 */
package com.selrolix.dalsaren.common.infrastructure;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.selrolix.dalsaren.common.DimensionUtil;
import com.selrolix.dalsaren.util.LCLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听上滑事件，上滑距离超过阈值时触发 {@link OnScrollToUpListener#onScrollToUp()}（每次滑动仅触发一次）；
 * 下滑时平移并缩放 child
 */
public class ElasticDragDismissFrameLayout extends FrameLayout {

    // state
    public float totalDrag;
    /**
     * dragScale sets at most one of these flags, chosen by the sign of the first non-zero delta
     * after a reset. It keeps that flag until totalDrag crosses back through zero or animateReset
     * runs. totalDrag sums raw scroll pixels and is negative for a downward drag.
     */
    public boolean draggingDown = false;
    public boolean draggingUp = false;

    // configurable attribs
    public float dragDismissDistance = Float.MAX_VALUE;
    /**
     * initialize overwrites both distances with 120dp and 3dp in pixels, so the MAX_VALUE defaults
     * hold only until construction finishes.
     */
    public float scrollToUpTriggerDistance = Float.MAX_VALUE;
    /**
     * Fraction of the view height to use as the dismiss distance. onSizeChanged applies it only
     * when it is positive, so the default -1 keeps the 120dp distance set in initialize.
     */
    public float dragDismissFraction = -1f;
    /**
     * Scale the child would reach at a log fraction of 1. shouldScale is derived from this value
     * once in initialize, so changing it later does not turn scaling on or off.
     */
    public float dragDismissScale = 0.95f;
    public boolean enableScrollToUp = true;
    public boolean shouldScale = false;
    /**
     * Multiplier on the logarithmic translation. With 2, a drag of exactly dragDismissDistance
     * moves the child about 0.6 of that distance (log10 2 ≈ 0.301, times 2).
     */
    public float dragElasticity = 2f;

    /**
     * Static, so animateReset loads one interpolator lazily and every instance shares it.
     */
    public static Interpolator interpolator;

    // dismiss listeners
    public List<ElasticDragDismissCallback> callbacks;

    /**
     * Masked action of the latest touch seen by onInterceptTouchEvent. animateReset compares it
     * with ACTION_DOWN to choose an instant or animated reset.
     */
    public int lastAction = Integer.MIN_VALUE;
    /**
     * Previous unconsumed nested dy, which onNestedScroll uses to detect a reversal. It is reset
     * to zero in onStopNestedScroll.
     */
    public int lastNestedDy = 0;
    /**
     * Own flag behind isEnabled and setEnabled, separate from View's state. While it is false,
     * onStartNestedScroll declines the scroll and the nested callbacks ignore deltas.
     */
    public boolean enabled = true;
    // 标识是否触发 OnScrollToUpListener#onScrollToUp
    public boolean scrollToUpTriggered = false;
    // 监听上滑动作
    public OnScrollToUpListener scrollToUpListener;

    /**
     * Replaces any registered callbacks with a list holding only this one. The dispatch methods do
     * nothing while the list is null or empty.
     */
    public void setListener(ElasticDragDismissCallback listener) {
        // 替换已有的回调列表
        callbacks = new ArrayList<>();
        callbacks.add(listener);
    }

    public void setOnScrollToUpListener(OnScrollToUpListener listener) {
        this.scrollToUpListener = listener;
    }

    /**
     * listener 接口
     * <p>
     * 1. 拖动结束且拖动距离超过 dismiss 距离时调用 {@link ElasticDragDismissCallback#onDragDismiss(boolean)}
     * 2. 上下滑动过程中回调 {@link ElasticDragDismissCallback#onDragProgress} 表明滑动进度
     */
    public abstract static class ElasticDragDismissCallback {
        /**
         * Called for each drag event.
         *
         * @param elasticOffset       Indicating the drag offset with elasticity applied i.e. may exceed 1.
         * @param elasticOffsetPixels The elastically scaled drag distance in pixels.
         * @param rawOffset           Value from [0, 1] indicating the raw drag offset i.e. without elasticity applied.
         *                            A value of 1 indicates that the dismiss distance has been reached.
         * @param rawOffsetPixels     The raw distance the user has dragged
         */
        public void onDragProgress(float elasticOffset, float elasticOffsetPixels,
                                   float rawOffset, float rawOffsetPixels) {
        }

        /**
         * Called when dragging is released and has exceeded the threshold dismiss distance.
         */
        public void onDragDismiss(boolean isUp) {
        }

    }

    public ElasticDragDismissFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ElasticDragDismissFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * Called from the three-argument constructor. It converts the default distances to pixels and
     * prepares the paint that dispatchDraw uses to fill dismissRect.
     */
    public final void initialize() {
        dragDismissDistance = DimensionUtil.dpToPxFloat(120);
        scrollToUpTriggerDistance = DimensionUtil.dpToPxFloat(3);
        shouldScale = dragDismissScale != 1;
        backgroundPaint = new Paint();
        backgroundPaint.setColor(getContext().getResources().getColor(android.R.color.transparent));
        backgroundPaint.setStyle(Paint.Style.FILL);

        ViewConfiguration vc = ViewConfiguration.get(getContext());
        vc.getScaledTouchSlop();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputed on every size change; for example, a height of 2000 with a fraction of 0.25
        // gives a dismiss distance of 500 px.
        if (dragDismissFraction > 0f) {
            dragDismissDistance = h * dragDismissFraction;
        }
    }

    public boolean getEnableScrollToUp() {
        return enableScrollToUp;
    }

    public void setEnableScrollToUp(boolean enableScrollToUp) {
        this.enableScrollToUp = enableScrollToUp;
    }

    public void setDragElasticity(float elasticity) {
        dragElasticity = elasticity;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public float downX;
    public float downY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Recorded before the switch so that animateReset can tell whether a new touch has just
        // gone down.
        lastAction = ev.getActionMasked();
        LCLogger.Companion.logDebug("ElasticDragDismissFrameLayout", "onInterceptTouchEvent = " + lastAction);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                if (!(dx <= 0.1) && dx > 0 && dy > 0) {
                    float k = (ev.getY() - downY) / (ev.getX() - downX);
                    LCLogger.Companion.logDebug("ElasticDragDismissFrameLayout", "k = " + k);
                    Math.abs(k);
                }
                break;
            case MotionEvent.ACTION_UP:
                downX = 0;
                downY = 0;
                break;
        }


        // The interception decision is left to FrameLayout; this method only records touch state.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        LCLogger.Companion.logDebug("ElasticDragDismissFrameLayout", "onStartNestedScroll  last action" + lastAction);
        // Accepts only scrolls on the vertical axis, and none while the own enabled flag is false.
        return enabled && ((nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0);
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        LCLogger.Companion.logDebug("ElasticDragDismissFrameLayout", "onNestedPreScroll View target, int dx, int dy, int[] consumed");
        // The trigger flag is cleared only in onStopNestedScroll, so onScrollToUp fires at most
        // once per nested scroll.
        if (enabled) {
            // Once a direction is set, deltas heading back toward rest are taken here before the
            // child scrolls, so the drag unwinds first. For example, after a downward drag, dy =
            // 12 shrinks the drag by 12 and the whole delta is marked consumed.
            if ((draggingDown && dy > 0) || (draggingUp && dy < 0)) {
                dragScale(dy);
                consumed[1] = dy;
            }
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        LCLogger.Companion.logDebug("ElasticDragDismissFrameLayout",
                "onNestedPreScroll View target,  int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed");
        if (this.enabled) {
            // A sign change between this and the previous unconsumed dy (for example -5 then 3,
            // product below zero) ends the nested scroll instead of extending the drag. A previous
            // value of zero never triggers this.
            if (this.lastNestedDy * dyUnconsumed < 0) {
                this.stopNestedScroll();
            } else {
                dragScale(dyUnconsumed);
                lastNestedDy = dyUnconsumed;
            }
        }
    }

    @Override
    public void onStopNestedScroll(View child) {
        try {
            if (enabled) {
                // Clearing these first lets the next nested scroll fire onScrollToUp again and
                // start reversal detection fresh.
                scrollToUpTriggered = false;
                lastNestedDy = 0;
                // A positive total is an upward drag, which springs back. A downward drag of at
                // least dragDismissDistance dispatches onDragDismiss(false) without resetting, so
                // the child keeps its dragged transform. Any shorter drag resets.
                if (totalDrag > 0 && Math.abs(totalDrag) >= scrollToUpTriggerDistance) { // 上滑
                    animateReset();
                } else if (Math.abs(totalDrag) >= dragDismissDistance && totalDrag < 0) {  //下滑
                    dispatchDragDismiss(false);
                } else {
                    animateReset();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按滑动距离平移、缩放 child，并分发滑动进度
     */
    public final void dragScale(int scroll) {
        // Zero deltas return early, so they can neither set a direction nor dispatch progress.
        if (scroll == 0) return;

        totalDrag += scroll;

        // track the direction & set the pivot point for scaling
        // scroll < 0 means down, > 0 is up
        if (scroll < 0 && !draggingUp && !draggingDown) {
            draggingDown = true;
            // Pivot at the bottom edge, so scaling during a downward drag keeps the bottom in
            // place; the upward case pivots on the top edge.
            if (shouldScale) getChildAt(0).setPivotY(getHeight());
        } else if (scroll > 0 && !draggingDown && !draggingUp) {
            draggingUp = true;
            if (shouldScale) getChildAt(0).setPivotY(0f);
        }

        // how far have we dragged relative to the distance to perform a dismiss
        // (0–1 where 1 = dismiss distance). Decreasing logarithmically as we approach the limit
        float dragFraction = (float) Math.log10(Math.abs(totalDrag) / dragDismissDistance + 1);

        // calculate the desired translation given the drag fraction
        float dragTo = dragFraction * dragDismissDistance * dragElasticity;

        if (draggingUp) {
            // as we use the absolute magnitude when calculating the drag fraction, need to
            // re-apply the drag direction
            dragTo *= -1;

            // Fires once and is then blocked by scrollToUpTriggered. With a 3 px trigger, a 4 px
            // upward total calls the listener, and later deltas in the same scroll do not.
            if (Math.abs(totalDrag) > scrollToUpTriggerDistance && scrollToUpListener != null
                    && !scrollToUpTriggered && enableScrollToUp) { //滑动距离大于某个值时触发回调
                scrollToUpListener.onScrollToUp();
                scrollToUpTriggered = true;
            }
        }

        // With a dismiss distance of 120 px and elasticity 2, totalDrag -120 gives a fraction of
        // log10 2 ≈ 0.301, a translation of ≈ 72.2 px and a scale of 1 − 0.05 × 0.301 ≈ 0.985.
        // Progress then receives (0.301, 72.2, 1, -120).
        if (draggingDown) {  //下滑时平移 child
            getChildAt(0).setTranslationY(dragTo);
        }

        // Created on first use with the width at that moment; later size changes do not update
        // left or right.
        if (dismissRect == null) {
            dismissRect = new RectF();
            dismissRect.left = 0;
            dismissRect.right = getWidth();
        }

        if (shouldScale && draggingDown) {
            final float scale = 1 - (1 - dragDismissScale) * dragFraction;
            getChildAt(0).setScaleX(scale);
            getChildAt(0).setScaleY(scale);
        }

        // When the total crosses back past zero, all drag state and the child's transform are
        // cleared, so the next delta can choose a new direction.
        if ((draggingDown && totalDrag >= 0)
                || (draggingUp && totalDrag <= 0)) {
            totalDrag = dragTo = dragFraction = 0;
            draggingDown = draggingUp = false;
            getChildAt(0).setTranslationY(0f);
            getChildAt(0).setScaleX(1f);
            getChildAt(0).setScaleY(1f);
        }

        // Only a downward drag sizes the band, from the top edge down to the translation, which is
        // the strip the child has left uncovered.
        if (!draggingUp && draggingDown) {
            dismissRect.top = 0f;
            dismissRect.bottom = dragTo;
            invalidate();
        }
        // The raw offset is clamped to 1 once the dismiss distance is reached; the elastic values
        // are not clamped.
        dispatchDragProgress(dragFraction, dragTo,
                Math.min(1, Math.abs(totalDrag) / dragDismissDistance), totalDrag);
    }

    public final void dispatchDragProgress(float dragFraction, float dragTo, float percent, float dragSum) {
        if (null == callbacks || callbacks.isEmpty()) {
            return;
        }
        for (ElasticDragDismissCallback callback : callbacks) {
            callback.onDragProgress(dragFraction, dragTo, percent, dragSum);
        }
    }

    /**
     * The flag is passed through unchanged; onStopNestedScroll calls this only with false, for a
     * downward dismiss.
     */
    public final void dispatchDragDismiss(boolean down) {
        if (null == callbacks || callbacks.isEmpty()) {
            return;
        }
        for (ElasticDragDismissCallback callback : callbacks) {
            callback.onDragDismiss(down);
        }
    }

    public RectF dismissRect;
    public Paint backgroundPaint;

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the band is painted over them.
        super.dispatchDraw(canvas);
        if (dismissRect != null) {
            canvas.drawRect(dismissRect, backgroundPaint);
        }
    }

    /**
     * 触发 {@link #totalDrag}为零的动画效果
     * <p>
     * 需考虑上下滑动
     */
    public final void animateReset() {
        if (interpolator == null) {
            interpolator = AnimationUtils.loadInterpolator(getContext(),
                    android.R.interpolator.fast_out_slow_in);
        }
        // After a down action, the child's transform is reset at once. Otherwise the child
        // animates back over 200ms.
        if (lastAction == MotionEvent.ACTION_DOWN) {
            getChildAt(0).setTranslationY(0f);
            getChildAt(0).setScaleX(1f);
            getChildAt(0).setScaleY(1f);
        } else {
            getChildAt(0)
                    .animate()
                    .translationY(0f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(200)
                    .setInterpolator(interpolator)
                    .setListener(null)
                    .start();
        }
        // Shrinks the band to zero height: an upward drag moves top to bottom, and a downward drag
        // moves bottom to top. The direction flags must be read here, before they are cleared
        // below.
        ValueAnimator mTopAnimator = null;
        if (draggingUp) {
            mTopAnimator = ValueAnimator.ofFloat(dismissRect.top, dismissRect.bottom);
            mTopAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    dismissRect.top = (float) animation.getAnimatedValue();
                    ElasticDragDismissFrameLayout.this.invalidate();
                }
            });
        } else if (draggingDown) {
            mTopAnimator = ValueAnimator.ofFloat(dismissRect.bottom, dismissRect.top);
            mTopAnimator.addUpdateListener(animation -> updateRectBottom(animation));
        }
        if (mTopAnimator != null) {
            mTopAnimator.setInterpolator(interpolator);
            mTopAnimator.setDuration(200);
            mTopAnimator.start();
        }

        // Drag state is cleared at once rather than when the animations end, and callbacks receive
        // an all-zero progress event.
        totalDrag = 0;
        draggingUp = draggingDown = false;
        dispatchDragProgress(0, 0, 0, 0);
    }

    private void updateRectBottom(ValueAnimator animation) {
        dismissRect.bottom = (float) animation.getAnimatedValue();
        invalidate();
    }

    public interface OnScrollToUpListener {
        void onScrollToUp();
    }
}
