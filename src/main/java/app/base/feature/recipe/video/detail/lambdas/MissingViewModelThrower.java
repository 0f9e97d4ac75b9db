/*
 * Acts as a Kotlin function that never returns normally: it builds an IllegalStateException naming
 * the host's activity and the wrapped ShareItem's model class, then throws it.
 */
package app.base.feature.recipe.video.detail.lambdas;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MissingViewModelThrower extends Lambda implements Function1 {
    public final ShareItem this$0;

    public MissingViewModelThrower(ShareItem shareItem) {
        super(1);
        this.this$0 = shareItem;
    }

    /**
     * The class passed in is ignored, and the message names the Java class of this$0.modelKClass
     * instead.
     */
    public final Void invoke(Class<?> cls) {
        StringBuilder sb = new StringBuilder();
        sb.append("ViewModel for ");
        sb.append(this$0.host.requireActivity());
        sb.append('[');
        sb.append(JvmClassMappingKt.getJavaClass(this$0.modelKClass).getName());
        sb.append(']');
        sb.append(" does not exist yet!");
        throw new IllegalStateException(sb.toString());
    }

    @Override
    public Object invoke(Object obj) {
        invoke((Class) obj);
        // unreachable: the call above always throws
        throw null;
    }
}
