package app.flow.event;

import io.reactivex.functions.BiFunction;
import kotlin.Unit;

public final class UnitBiFunction<T1, T2, R> implements BiFunction {
    public static final UnitBiFunction INSTANCE;
    static {
        INSTANCE = new UnitBiFunction();
    }

    public UnitBiFunction() {}

    // Both values are ignored; only the arrival of the pair matters.
    public void consumePair(Integer integer, Boolean b) {
    }

    @Override
    public Object apply(Object first, Object second) {
        // Throws ClassCastException unless first is an Integer and second a Boolean; nulls pass
        // through.
        this.consumePair((Integer)first, (Boolean)second);
        return Unit.INSTANCE;
    }
}
