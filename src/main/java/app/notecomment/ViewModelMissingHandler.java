/*
 * Missing-model callback for FragmentViewModelLazy's factory: it never builds a view model and
 * instead throws IllegalStateException naming the host activity and the view model class.
 */
package app.notecomment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.JvmClassMappingKt;

public final class ViewModelMissingHandler extends Lambda implements Function1 {
    public final FragmentViewModelLazy this$0;

    public ViewModelMissingHandler(FragmentViewModelLazy fragmentViewModelLazy) {
        super(1);
        this.this$0 = fragmentViewModelLazy;
    }

    // Always fails: the view model has to be created by the activity first.
    public final Void invoke(Class<?> it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // The message takes the form "ViewModel for <activity>[<class name>] does not exist yet!",
        // using the activity's toString and the fully qualified class name.
        StringBuilder sb = new StringBuilder();
        sb.append("ViewModel for ");
        sb.append(this.this$0.$fragment.requireActivity());
        sb.append('[');
        String name = JvmClassMappingKt.getJavaClass(this.this$0.$viewModelClass).getName();
        Intrinsics.checkNotNullExpressionValue(name, "viewModelClass.java.name");
        sb.append(name);
        sb.append(']');
        sb.append(" does not exist yet!");
        throw new IllegalStateException(sb.toString());
    }

    @Override
    public Object invoke(Object p1) {
        // The typed invoke always throws, so the throw on the next line is never reached.
        invoke((Class) p1);
        throw null;
    }
}
