package app.flow.event;

import io.reactivex.functions.BiFunction;
import kotlin.Unit;

public final class AnonymousParamCheckAction<T1, T2, R> implements BiFunction {
    public static final AnonymousParamCheckAction INSTANCE;
    static {
        INSTANCE = new AnonymousParamCheckAction();
    }

    public AnonymousParamCheckAction() {}

    // Both values are ignored; only the arrival of the pair matters.
    public void consumePair(Integer integer, Boolean b) {
    }

    @Override
    public Object apply(Object first, Object second) {
        // Throws ClassCastException unless first is an Integer and second a Boolean; nulls pass
        // through.
        this.consumePair((Integer)first, (Boolean)second);
        Unit result = Unit.INSTANCE;
        return result;
    }
}
