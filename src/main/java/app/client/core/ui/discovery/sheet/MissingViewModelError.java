/*
 * Callback handed to SheetViewModelLazy's factory that, instead of returning a model, throws
 * IllegalStateException naming the host activity and the requested viewModelClass.
 */
package app.client.core.ui.discovery.sheet;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MissingViewModelError extends Lambda implements Function1 {
    public final SheetViewModelLazy this$0;

    public MissingViewModelError(SheetViewModelLazy owner) {
        super(1);
        this.this$0 = owner;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object o) {
        fail((Class) o);
        // fail always throws, so this statement is never reached.
        throw null;
    }

    public final Void fail(Class<?> it) {
        // requireActivity throws IllegalStateException on its own if the fragment is not attached.
        String activityName = String.valueOf(this.this$0.fragment.requireActivity());
        String viewModelClassName = JvmClassMappingKt.getJavaClass(this.this$0.viewModelClass).getName();
        // The class name comes from the owner's viewModelClass, not from the argument passed in.
        throw new IllegalStateException("ViewModel for " + activityName + '[' + viewModelClassName + "] does not exist yet!");
    }
}
