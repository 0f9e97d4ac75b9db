/*
 * A one-argument Kotlin lambda that BitmapForwarder subscribes to its view model. Each state it
 * receives calls postInvalidate on the forwarder's fragment, which must implement MvRxView or the
 * cast throws.
 */
package com.app.core.recipe.comment.lambdas;

import com.airbnb.mvrx.MvRxState;
import com.airbnb.mvrx.MvRxView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShareItem
extends Lambda
implements Function1 {
    public final BitmapForwarder outer;

    public final void onChartUpdate(MvRxState state) {
        ((MvRxView)this.outer.fragment).postInvalidate();
    }

    public ShareItem(BitmapForwarder bitmapForwarder) {
        super(1);
        this.outer = bitmapForwarder;
    }

    @Override
    public Object invoke(Object object) {
        this.onChartUpdate((MvRxState)object);
        // Returns Unit.INSTANCE because a Kotlin Function1 must return a value.
        return Unit.INSTANCE;
    }
}
