/*
 * Builds the pin view when invoke is called. It inflates a layout resource and gives the view
 * wrap-content FrameLayout params, anchored to the bottom-end corner and offset by margins
 * converted from dp to pixels.
 */
package com.app.core.support;

import Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2;

import android.view.View;
import android.widget.FrameLayout;

import com.app.core.util.DisplayUtils;

public final class PinViewFactory extends Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwww_2<View> implements Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<View> {
    public final DalsaRenApi owner;

    @Override
    public final View invoke() {
        // The container is passed with attachToRoot false, so the view is inflated against it but
        // not added; the caller must attach it.
        final View view = DalsaRenApi.getHostActivity(owner).getLayoutInflater().inflate(2131493182, DalsaRenApi.getContainer(owner), false);
        // -2 is WRAP_CONTENT for both width and height.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);

        // setMargins takes left, top, right, bottom, so this gives a 10dp right margin and a 48dp
        // bottom margin.
        layoutParams.setMargins(0, 0, DisplayUtils.dpToPx(Integer.valueOf(10)), DisplayUtils.dpToPx(Integer.valueOf(48)));
        // Gravity.BOTTOM | Gravity.END
        layoutParams.gravity = 8388693;
        view.setLayoutParams(layoutParams);
        return view;
    }

    public PinViewFactory(DalsaRenApi dalsaRenApi) {
        super(0);
        this.owner = dalsaRenApi;
    }
}
