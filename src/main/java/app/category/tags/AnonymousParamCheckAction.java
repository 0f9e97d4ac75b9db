/*
 * Fills an item's offset rectangle with fixed side and bottom spacing, as a three-argument Kotlin
 * lambda shared through the single INSTANCE. The generic invoke unboxes the position, model and
 * rectangle and forwards them to the typed overload.
 */
package app.category.tags;

import android.graphics.Rect;
import app.list.items.Model;
import app.base2.UiUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AnonymousParamCheckAction extends Lambda implements Function3 {
    public static final AnonymousParamCheckAction INSTANCE = new AnonymousParamCheckAction();

    public AnonymousParamCheckAction() {
        super(3);
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        invoke(((Number) p1).intValue(), (Model) p2, (Rect) p3);
        return Unit.INSTANCE;
    }

    /**
     * The position is ignored and top is never written, so only left, right and bottom change.
     */
    public final void invoke(int position, Model<?> model, Rect outRect) {
        Intrinsics.Wwwwwwwwwwwwwwwwwwwwwwwwwww(model, "model");
        Intrinsics.Wwwwwwwwwwwwwwwwwwwwwwwwwww(outRect, "outRect");
        outRect.left = UiUtils.dp(20);
        outRect.right = UiUtils.dp(20);
        outRect.bottom = UiUtils.dp(40);
    }
}
