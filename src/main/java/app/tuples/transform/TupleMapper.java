/*
 * An RxJava map function that reads four properties from a CheckListObserver through the
 * KProperty1 selectors given at construction and packs their values, in selector order, into an
 * OnModelBoundListener.
 */
package app.tuples.transform;

public final class TupleMapper<T, R> implements io.reactivex.functions.Function {
    public final kotlin.reflect.KProperty1 $firstSelector;
    public final kotlin.reflect.KProperty1 $fourthSelector;
    public final kotlin.reflect.KProperty1 $secondSelector;
    public final kotlin.reflect.KProperty1 $thirdSelector;

    public TupleMapper(kotlin.reflect.KProperty1 selector, kotlin.reflect.KProperty1 selector2, kotlin.reflect.KProperty1 selector3, kotlin.reflect.KProperty1 selector4) {
        this.$firstSelector = selector;
        this.$secondSelector = selector2;
        this.$thirdSelector = selector3;
        this.$fourthSelector = selector4;
    }

    @Override
    public Object apply(Object obj) {
        // Bridges the untyped Function.apply to the typed overload below; any other argument type
        // fails the cast.
        return apply((CheckListObserver) obj);
    }

    public final OnModelBoundListener apply(CheckListObserver it) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
        // Selectors run first to fourth on the same input.
        return new OnModelBoundListener<>(this.$firstSelector.get(it), this.$secondSelector.get(it), this.$thirdSelector.get(it), this.$fourthSelector.get(it));
    }
}
