/*
 * Reflective accessor that reads the request value from a NoteState. Callers use the shared
 * INSTANCE to select that property by reference.
 */
package core.common.lib.ui.note.list.observer;

import com.selrolix.dalsaren.ui.main.noteplaza.note.NoteState;

// Property reference to NoteState.request.
public final class FragmentUtils
        extends kotlin.jvm.internal.PropertyReference1 {
    public static final kotlin.reflect.KProperty1 INSTANCE = new FragmentUtils();

    @Override
    public Object get(Object obj) {
        // The argument must be a NoteState, and anything else fails the cast.
        return ((NoteState) obj).getRequest();
    }

    @Override
    public String getName() {
        return "request";
    }

    @Override
    public kotlin.reflect.KDeclarationContainer getOwner() {
        return kotlin.jvm.internal.Reflection.Kkkkkkkk(NoteState.class);
    }

    @Override
    public String getSignature() {
        // JVM method descriptor of the getter that get calls, returning an Async value.
        return "getRequest()Lcom/airbnb/mvrx/Async;";
    }
}
