/*
 * Property reference to the request property of NoteCommentState. It exposes the property's name,
 * owning class and JVM getter signature so Kotlin code can select that property by reference, and
 * reads it through get.
 */
package app.notecomment;

import com.selrolix.dalsaren.ui.recipe.notecomment.NoteCommentState;

import kotlin.jvm.internal.PropertyReference1;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import kotlin.reflect.KProperty1;

public final class RequestPropertyReference extends PropertyReference1 {
    /**
     * Shared single instance; it holds no state of its own.
     */
    public static final KProperty1 INSTANCE = new RequestPropertyReference();

    @Override
// kotlin.jvm.internal.CallableReference, kotlin.reflect.KCallable
    public String getName() {
        return "request";
    }

    @Override
// kotlin.jvm.internal.CallableReference
    public KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(NoteCommentState.class);
    }

    @Override
// kotlin.jvm.internal.CallableReference
    public String getSignature() {
        // Getter descriptor: takes no arguments and returns a com.airbnb.mvrx.Async.
        return "getRequest()Lcom/airbnb/mvrx/Async;";
    }

    @Override
// kotlin.reflect.KProperty1
    public Object get(Object obj) {
        // The argument must be a NoteCommentState; any other type causes ClassCastException.
        return ((NoteCommentState) obj).getRequest();
    }
}
