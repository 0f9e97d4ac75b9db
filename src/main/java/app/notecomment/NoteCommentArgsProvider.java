/*
 * Zero-argument function that returns the fully qualified Java class name of the Kotlin class it
 * holds, computed again on each call.
 */
package app.notecomment;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class NoteCommentArgsProvider extends Lambda<String> implements Function0<String> {
    public final KClass viewModelClass;

    @Override
    public final String invoke() {
        final String name = JvmClassMappingKt.getJavaClass(this.viewModelClass).getName();
        // A null name from getName throws here instead of reaching the caller as a String.
        Intrinsics.checkNotNullExpressionValue(name, "viewModelClass.java.name");
        return name;
    }
    
    public NoteCommentArgsProvider(final KClass viewModelClass) {
        super(0);
        this.viewModelClass = viewModelClass;
    }
}
