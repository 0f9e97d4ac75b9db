/*
 * Acts as the one-argument state callback that QqShareItem registers with StateCollector.observe:
 * each call with a CheckListObserver state posts a redraw of the fragment held by the shared
 * QqShareItem.
 */
package app.event.ui.main.profile.collect.callback;

import app.base.state.CheckListObserver;
import app.base.state.CustomTagView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class Companion extends Lambda implements Function1 {
    public final QqShareItem qqShareItem;

    public final void invalidate(CheckListObserver it) {
        Intrinsics.checkNotNullParameter(it, "it");
        ((CustomTagView) qqShareItem.fragment).postInvalidate();
    }

    public Companion(QqShareItem qqShareItem) {
        // Arity 1 matches the single argument of Function1.
        super(1);
        this.qqShareItem = qqShareItem;
    }

    @Override
    public Object invoke(Object o) {
        invalidate((CheckListObserver) o);
        return Unit.INSTANCE;
    }
}
