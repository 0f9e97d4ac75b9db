/*
 * Handles a permission request result for the owning activity. A true value hands control to
 * DraroDorActivity.onPermissionGranted; any other value shows a fixed toast message instead.
 */
package app.drarodor.share;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2;

import app.analytics.event.ToastHelper;

import com.selrolix.dalsaren.ui.recipe.drarodor.DraroDorActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionResultConsumer<T> implements Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<Boolean> {
    public final DraroDorActivity this$0;

    @Override
    public final void accept(Boolean bool) {
        Boolean bool2 = true;
        // Comparing with areEqual treats a null result like false, so a null result also ends in
        // the toast rather than throwing.
        if (Intrinsics.areEqual(bool, bool2)) {
            DraroDorActivity.onPermissionGranted(this.this$0);
        } else {
            ToastHelper.INSTANCE.showToast("我们需要一些权限来访问你的照片");
        }
    }

    public PermissionResultConsumer(DraroDorActivity draroDorActivity) {
        this.this$0 = draroDorActivity;
    }
}
