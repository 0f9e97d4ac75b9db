/*
 * One-argument callback for SheetViewModelLazy's subscription that, on each value received, asks
 * that lazy's fragment to redraw by calling postInvalidate.
 */
package app.client.core.ui.discovery.sheet;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkk;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkk;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class InvalidateOnUpdate extends Lambda implements Function1 {
    public final SheetViewModelLazy this$0;

    public InvalidateOnUpdate(SheetViewModelLazy owner) {
        // 1 is the lambda's arity, matching Function1.
        super(1);
        this.this$0 = owner;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object o) {
        update((Kkkkkkkkkkkkkk) o);
        // Function1 must return an object, so the Kotlin Unit singleton is returned.
        return Unit.INSTANCE;
    }

    /**
     * The value itself is not read; the cast requires the fragment given to SheetViewModelLazy to
     * be a Kkkkk, otherwise ClassCastException.
     */
    public final void update(Kkkkkkkkkkkkkk it) {
        ((Kkkkk) this.this$0.fragment).postInvalidate();
    }
}
