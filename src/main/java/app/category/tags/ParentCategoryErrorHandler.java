/*
 * Ends loading on the held SubCategoryFragment when a failure arrives; the generic invoke casts
 * its argument to Throwable and passes it to onError.
 */
package app.category.tags;

import com.selrolix.dalsaren.ui.recipe.category.SubCategoryFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ParentCategoryErrorHandler extends Lambda implements Function1 {
    public final SubCategoryFragment fragment;

    public ParentCategoryErrorHandler(SubCategoryFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object p1) {
        onError((Throwable) p1);
        return Unit.INSTANCE;
    }

    /**
     * The throwable's content is never inspected, so any error just clears the loading flag.
     */
    public final void onError(Throwable it) {
        Intrinsics.Wwwwwwwwwwwwwwwwwwwwwwwwwww(it, "it");
        SubCategoryFragment.setLoading(this.fragment, false);
    }
}
