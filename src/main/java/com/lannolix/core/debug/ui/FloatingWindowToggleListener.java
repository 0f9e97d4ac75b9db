/*
 * Handles a switch as a stateless singleton. Checking it calls FQ, unchecking it calls EQ, and
 * each branch rewrites the button's label to match.
 */
package com.lannolix.core.debug.ui;

import android.widget.CompoundButton;

public final class FloatingWindowToggleListener implements CompoundButton.OnCheckedChangeListener {
    public static final FloatingWindowToggleListener INSTANCE = new FloatingWindowToggleListener();

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // No flag is kept here, so the switch's own checked state is the only record of which call
        // ran last.
        if (isChecked) {
            Wwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2.FQ();
            buttonView.setText("关闭UE悬浮窗");
            return;
        }
        Wwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2.EQ();
        buttonView.setText("打开UE悬浮窗");
    }
}
