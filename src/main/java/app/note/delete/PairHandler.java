/*
 * Receives each state emitted by the view model subscription made in BitmapForwarder. It asks the
 * fragment held there to redraw.
 */
package app.note.delete;

import com.airbnb.mvrx.MvRxState;
import com.airbnb.mvrx.MvRxView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PairHandler extends Lambda<Unit> implements Function1<MvRxState, Unit> {
    public final BitmapForwarder this$0;

    public PairHandler(BitmapForwarder bitmapForwarder) {
        super(1);
        this.this$0 = bitmapForwarder;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(MvRxState state) {
        onStateChanged(state);
        return Unit.INSTANCE;
    }

    /**
     * The state's contents are ignored beyond a non-null check, and the cast throws if the
     * fragment does not implement MvRxView.
     */
    public final void onStateChanged(MvRxState it) {
        Intrinsics.checkNotNullParameter(it, "it");
        ((MvRxView) this.this$0.$this_viewModels).postInvalidate();
    }
}
