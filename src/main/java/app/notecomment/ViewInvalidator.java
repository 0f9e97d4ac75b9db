/*
 * State callback that asks the fragment held by FragmentViewModelLazy to redraw each time the view
 * model emits a state.
 */
package app.notecomment;

import com.airbnb.mvrx.MvRxState;
import com.airbnb.mvrx.MvRxView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewInvalidator extends Lambda implements Function1 {
    public final FragmentViewModelLazy this$0;

    @Override
    public Object invoke(Object p1) {
        // Generic Function1 entry: casts the argument to MvRxState, delegates, and returns Unit.
        invoke((MvRxState) p1);
        return Unit.INSTANCE;
    }

    /**
     * The fragment is cast to MvRxView, so a fragment not implementing that interface fails here
     * with ClassCastException.
     */
    public final void invoke(MvRxState it) {
        Intrinsics.checkNotNullParameter(it, "it");
        ((MvRxView) this.this$0.$fragment).postInvalidate();
    }

    public ViewInvalidator(FragmentViewModelLazy fragmentViewModelLazy) {
        super(1);
        this.this$0 = fragmentViewModelLazy;
    }
}
