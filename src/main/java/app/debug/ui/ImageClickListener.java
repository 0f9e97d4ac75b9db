/*
 * Click handler that starts the transparent image-picker wrapper activity and then registers a
 * receiver, built by CalendarDayClickHandler around the held handler, for the picker's result
 * broadcast.
 */
package app.debug.ui;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selrolix.dalsaren.LCApp;
import com.selrolix.dalsaren.common.thridpartycomms.TransparentMatisseWrapperActivity;

public final class ImageClickListener implements View.OnClickListener {
    /**
     * The handler whose receiver takes the picked result.
     */
    public final CalendarDayClickHandler handler;
    public ImageClickListener(CalendarDayClickHandler handler) {

        this.handler = handler;
    }

    // Opens the image picker and listens for its "matisse_action" result broadcast.
    @Override
    public final void onClick(View view) {
        // The application context is used because the listener holds no activity or view context
        // of its own.
        Application appContext = LCApp.Companion.getAppContext();
        Intent intent = new Intent( LCApp.Companion.getAppContext(), TransparentMatisseWrapperActivity.class);
        intent.addFlags(268435456);
        appContext.startActivity(intent);
        BroadcastReceiver receiver = CalendarDayClickHandler.createReceiver(this.handler);
        // Because the receiver is registered with LocalBroadcastManager, only local broadcasts
        // with this exact action reach it, so the picker side must send its result that way.
        IntentFilter filter = new IntentFilter("matisse_action");
        LocalBroadcastManager.getInstance( LCApp.Companion.getAppContext()).registerReceiver(receiver, filter);

    }
}
