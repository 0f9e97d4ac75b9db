/*
 * Handles clicks on the crash screen by reopening the home screen in a fresh task, which discards
 * the crashed activity stack.
 */
package com.lannolix.core.base.crash;

import android.content.Intent;
import android.view.View;

import com.selrolix.dalsaren.config.LCApp;
import com.selrolix.dalsaren.ui.main.home.HomeActivity;
import com.selrolix.dalsaren.util.crash.CrashActivity;

public final class HomeNavigationListener implements View.OnClickListener {
    public final CrashActivity owner;

    @Override
    public final void onClick(View it) {
        // The intent is built from the app context but started through the owning activity.
        Intent intent = new Intent(LCApp.Companion.getAppContext(), HomeActivity.class);
        // Clear the existing task and start home in a new one
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.startActivity(intent);
    }

    public HomeNavigationListener(CrashActivity crashActivity) {
        this.owner = crashActivity;
    }
}
