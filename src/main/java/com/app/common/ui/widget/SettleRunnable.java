/*
 * Holds a behavior, its child view and a target state, so behavior.startSettlingAnimation runs
 * with them when this Runnable is executed rather than when it is built.
 */
package com.app.common.ui.widget;

import android.view.View;

import com.selrolix.dalsaren.common.infrastructure.LCBottomSheetBehavior;

public class SettleRunnable implements Runnable {
    public final LCBottomSheetBehavior behavior;
    public final View child;
    public final int targetState;

    public SettleRunnable(LCBottomSheetBehavior behavior, View view, int i) {
        this.behavior = behavior;
        this.child = view;
        this.targetState = i;
    }

    @Override
    public void run() {
        behavior.startSettlingAnimation(child, targetState);
    }
}
