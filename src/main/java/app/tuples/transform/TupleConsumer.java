/*
 * Adapts a four-argument function to take one OnModelBoundListener: consume splits the tuple into
 * its four components and passes them in order to $target, dropping its result.
 */
package app.tuples.transform;

public final class TupleConsumer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final kotlin.jvm.functions.Function4 $target;

    public TupleConsumer(kotlin.jvm.functions.Function4 target) {
        super(1);
        this.$target = target;
    }

    public final void consume(OnModelBoundListener tuple) {
        // A null tuple throws NullPointerException at this first call.
        Object component1 = tuple.component1();
        Object component2 = tuple.component2();
        Object component3 = tuple.component3();
        Object component4 = tuple.component4();
        this.$target.invoke(component1, component2, component3, component4);
    }

    @Override
    public Object invoke(Object obj) {
        consume((OnModelBoundListener) obj);
        return kotlin.Unit.INSTANCE;
    }
}
