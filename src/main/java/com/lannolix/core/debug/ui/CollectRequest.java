/*
 * Handles a successful avatar upload. It hides the progress view, shows the profile image (0 is
 * View.VISIBLE), shows a short toast, and stores the returned user in UserManager.
 */
package com.lannolix.core.debug.ui;

import android.widget.Toast;

import com.lannolix.core.account.store.UserManager;
import com.selrolix.dalsaren.LCApp;
import com.selrolix.dalsaren.R;
import com.selrolix.dalsaren.model.user.User;

import io.reactivex.functions.Consumer;

public final class CollectRequest<T> implements Consumer<User> {
    public final CalendarDayClickHandler owner;

    @Override
    public final void accept(User t) {
        CalendarDayClickHandler.getProgressView(this.owner).setVisibility(8);
        CalendarDayClickHandler.getProfileImageView(this.owner).setVisibility(0);
        Toast.makeText(LCApp.Companion.getAppContext(), LCApp.Companion.getAppContext().getString(R.string.os_init_net) + LCApp.Companion.getAppContext().getString(R.string.defaut_pro_imge), 0).show();
        // The returned user replaces the stored one only after the UI is updated.
        UserManager.INSTANCE.setUser(t);
    }

    public CollectRequest(CalendarDayClickHandler $owner) {
        this.owner = $owner;
    }
}
