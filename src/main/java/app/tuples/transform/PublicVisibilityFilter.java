/*
 * A predicate on KProperty1 values that is true only for PUBLIC visibility; invoke boxes that
 * result as a Boolean for Function1 callers.
 */
package app.tuples.transform;

public final class PublicVisibilityFilter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final PublicVisibilityFilter INSTANCE = new PublicVisibilityFilter();

    public PublicVisibilityFilter() {
        super(1);
    }

    public final boolean isPublic(kotlin.reflect.KProperty1 item) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(item, "it");
        // Any other visibility, including a null one, yields false.
        return item.getVisibility() == kotlin.reflect.KVisibility.PUBLIC;
    }

    @Override
    public Object invoke(Object obj) {
        return Boolean.valueOf(isPublic((kotlin.reflect.KProperty1) obj));
    }
}
