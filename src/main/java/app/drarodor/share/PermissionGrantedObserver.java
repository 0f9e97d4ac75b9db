/*
 * Reacts to a Boolean result by posting DraroDorRefreshTask to the owning activity's UI thread
 * when the value is true.
 */
package app.drarodor.share;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2;

import com.selrolix.dalsaren.ui.recipe.drarodor.DraroDorActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionGrantedObserver<T> implements Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<Boolean> {
    public final DraroDorActivity this$0;

    @Override
    public final void accept(Boolean bool) {
        Boolean bool2 = true;
        // Intrinsics.areEqual also accepts null, so a null result is handled like false and
        // schedules nothing.
        if (Intrinsics.areEqual(bool, bool2)) {
            this.this$0.runOnUiThread(new DraroDorRefreshTask(this.this$0));
        }
    }

    public PermissionGrantedObserver(DraroDorActivity draroDorActivity) {
        this.this$0 = draroDorActivity;
    }
}
