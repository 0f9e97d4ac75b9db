/*
 * Handles a failed avatar upload. It prints the stack trace, hides both the progress view and the
 * profile image (8 is View.GONE), and shows a short toast built from two concatenated string
 * resources.
 */
package com.lannolix.core.debug.ui;

import android.widget.Toast;

import com.selrolix.dalsaren.LCApp;
import com.selrolix.dalsaren.R;

import io.reactivex.functions.Consumer;

public final class ClearHistoryAction<T> implements Consumer<Throwable> {
    public final CalendarDayClickHandler owner;

    @Override
    public final void accept(Throwable it) {
        it.printStackTrace();
        CalendarDayClickHandler.getProgressView(this.owner).setVisibility(8);
        CalendarDayClickHandler.getProfileImageView(this.owner).setVisibility(8);
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(LCApp.Companion.getAppContext(), LCApp.Companion.getAppContext().getString(R.string.os_init_net) + LCApp.Companion.getAppContext().getString(R.string.failed_recognize), 0).show();
    }

    public ClearHistoryAction(CalendarDayClickHandler $owner) {
        this.owner = $owner;
    }
}
