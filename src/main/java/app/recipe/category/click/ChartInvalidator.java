/*
 * Callback that redraws the fragment held by a StateCollectorFactory. That factory registers it as
 * the subscription handler on the view model it creates.
 */
package app.recipe.category.click;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkk;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkk;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ChartInvalidator extends Lambda implements Function1 {
    public final StateCollectorFactory factory;

    public ChartInvalidator(StateCollectorFactory stateCollectorFactory) {
        super(1);
        this.factory = stateCollectorFactory;
    }

    @Override
    public Object invoke(Object chartUpdate) {
        invalidate((Kkkkkkkkkkkkkk) chartUpdate);
        return Unit.INSTANCE;
    }

    /**
     * The update value is not read. The fragment is cast before postInvalidate is called, and a
     * fragment that is not of that type throws ClassCastException.
     */
    public final void invalidate(Kkkkkkkkkkkkkk chartUpdate) {
        ((Kkkkk) this.factory.fragment).postInvalidate();
    }
}
