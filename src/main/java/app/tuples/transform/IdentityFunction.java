/*
 * A stateless one-argument function returning the KProperty1 it receives unchanged, so the single
 * INSTANCE can be shared.
 */
package app.tuples.transform;

public final class IdentityFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final IdentityFunction INSTANCE = new IdentityFunction();

    public IdentityFunction() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        // The cast makes any argument that is not a KProperty1 fail with ClassCastException.
        return identity((kotlin.reflect.KProperty1) obj);
    }

    public final kotlin.reflect.KProperty1 identity(kotlin.reflect.KProperty1 item) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(item, "it");
        return item;
    }
}
