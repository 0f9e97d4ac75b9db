/*
 * Turns off Kotlin access checks on each KProperty1 passed in and returns Unit, fitting a
 * per-element traversal.
 */
package app.tuples.transform;

public final class ShowAllAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final ShowAllAction INSTANCE = new ShowAllAction();

    public ShowAllAction() {
        super(1);
    }

    // Makes the property accessible through reflection.
    public final void showAll(kotlin.reflect.KProperty1 item) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(item, "it");
        // Without this, reading a private property through get throws
        // IllegalCallableAccessException.
        kotlin.reflect.jvm.KCallablesJvm.setAccessible(item, true);
    }

    @Override
    public Object invoke(Object obj) {
        showAll((kotlin.reflect.KProperty1) obj);
        return kotlin.Unit.INSTANCE;
    }
}
