/*
 * Acts as a one-argument callback that, whenever a ChartUpdate arrives, asks the owner's fragment,
 * cast to ChartView, to redraw on a later frame via postInvalidate; the update itself is not read.
 */
package app.base.note.recipes.associated.list.support;

import app.tuples.transform.ChartUpdate;
import app.tuples.transform.ChartView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PostInvalidateAction extends Lambda<Unit> implements Function1<ChartUpdate, Unit> {
    public final StateViewModelLazy owner;

    public PostInvalidateAction(StateViewModelLazy owner) {
        super(1);
        this.owner = owner;
    }

    public final void invalidate(ChartUpdate it) {
        ((ChartView) this.owner.fragment).postInvalidate();
    }

    @Override
    public Unit invoke(ChartUpdate chartUpdate) {
        // Returns Unit.INSTANCE because a Kotlin Function1 must produce a value.
        invalidate(chartUpdate);
        return Unit.INSTANCE;
    }
}
