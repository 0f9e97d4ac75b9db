/*
 * Singleton three-argument Kotlin function that fills an item's spacing rect from its list index
 * and model. It unboxes the generic arguments and returns Unit.
 */
package app.event.profile.note;

import android.graphics.Rect;

import app.event.base.DisplayUtils;
import app.event.profile.note.item.NoteListItem;
import app.ui.list.ItemModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

final class FlowRefreshObserver extends Lambda implements Function3 {
    public static final FlowRefreshObserver INSTANCE = new FlowRefreshObserver();

    @Override
    public Object invoke(Object index, Object model, Object outRect) {
        setOffsets(((Number) index).intValue(), (ItemModel) model, (Rect) outRect);
        return Unit.INSTANCE;
    }

    // Item spacing in quarters of 24dp, chosen by the model's type.
    public final void setOffsets(int index, ItemModel<?> model, Rect outRect) {
        // If 24dp converts to 96px, offset is 24px, so a note item gets 24px on the sides and top
        // and 96px below.
        int offset = DisplayUtils.dp2px(24) / 4;
        if (model instanceof NoteListItem) {
            outRect.left = offset;
            outRect.right = offset;
            outRect.top = offset;
            outRect.bottom = offset * 4;
            return;
        }
        // A recipe item gets 72px above and 24px below in the same example. A model matching
        // neither type leaves outRect as passed in.
        if (model instanceof RecipeItem) {
            outRect.left = offset;
            outRect.right = offset;
            outRect.top = offset * 3;
            outRect.bottom = offset * 1;
        }
    }

    public FlowRefreshObserver() {
        // 3 is the arity passed to Lambda.
        super(3);
    }
}
