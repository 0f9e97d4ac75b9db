/*
 * Handles a view model lookup that found nothing by always throwing an IllegalStateException that
 * names the activity and the owning lazy's modelClass.
 */
package app.ui.recipe.video.detail.page.lazy.delegate;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ViewModelMissingHandler extends Lambda implements Function1 {
    public final BannerViewModelLazy this$0;

    public ViewModelMissingHandler(BannerViewModelLazy bannerViewModelLazy) {
        super(1);
        this.this$0 = bannerViewModelLazy;
    }

    @Override
    public Object invoke(Object obj) {
        invoke((Class<?>) obj);
        // Never reached, since the typed invoke always throws; it only satisfies the Object return
        // type.
        throw null;
    }

    public final Void invoke(Class<?> clazz) {
        StringBuilder sb = new StringBuilder();
        sb.append("ViewModel for ");
        sb.append(this.this$0.fragment.requireActivity());
        sb.append('[');
        // The message uses modelClass from the owning lazy, not the clazz argument.
        String name = JvmClassMappingKt.getJavaClass(this.this$0.modelClass).getName();
        sb.append(name);
        sb.append("] does not exist yet!");
        throw new IllegalStateException(sb.toString());
    }
}
