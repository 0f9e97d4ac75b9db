/*
 * Extends Material's BottomSheetBehavior so the view the sheet drags with can be replaced at
 * runtime. from() returns the behavior attached to a CoordinatorLayout child. updateScrollingChild
 * searches the given view depth-first for the first view with nested scrolling enabled, then
 * writes it into the superclass's private reference by reflection. Callers invoke it whenever the
 * visible content changes, for example after a pager page switch.
 */
package com.selrolix.dalsaren.common.infrastructure;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * A bottom sheet whose nested-scrolling child can be switched (the visible page of a pager inside
 * the sheet), so that dragging follows the list the user sees.
 */
public class LCBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    public LCBottomSheetBehavior() {
        super();
    }

    public LCBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Callback type of this behavior (same contract as BottomSheetBehavior's). */
    public abstract static class BottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    }

    /**
     * Throws IllegalArgumentException when the view's parent is not a CoordinatorLayout or when
     * its behavior is another type; otherwise returns the attached instance itself.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> LCBottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof LCBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with LCBottomSheetBehavior");
        }
        return (LCBottomSheetBehavior<V>) behavior;
    }

    /** Makes the first nested-scrolling view inside [view] the one the sheet scrolls with. */
    public void updateScrollingChild(View view) {
        View scrollingChild = findScrollingChild(view);
        try {
            // Relies on the private field name inside Material's BottomSheetBehavior. If the field
            // cannot be found or set, the stack trace is printed and the sheet keeps its previous
            // scrolling child.
            Field field = BottomSheetBehavior.class.getDeclaredField("nestedScrollingChildRef");
            field.setAccessible(true);
            // With no nested-scrolling view found, the reference is set to null, so the sheet then
            // tracks no child.
            field.set(this, scrollingChild == null ? null : new WeakReference<>(scrollingChild));
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the view itself first, then its children in index order, recursing into each child
     * before moving to the next. A page holding a header and then a RecyclerView therefore yields
     * the RecyclerView, unless the header scrolls.
     */
    private static View findScrollingChild(View view) {
        if (view == null) {
            return null;
        }
        if (ViewCompat.isNestedScrollingEnabled(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = findScrollingChild(group.getChildAt(i));
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }
}
