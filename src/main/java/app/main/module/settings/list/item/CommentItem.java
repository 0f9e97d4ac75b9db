/*
 * Describes a settings row that carries a title and a commentable flag, both final. The
 * no-argument constructor routes through the mask constructor to fill both values with defaults.
 */
package app.main.module.settings.list.item;

import com.selrolix.dalsaren.config.LCApp;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CommentItem extends BaseItem implements AccelerateScroller {
    public final String title;
    public final boolean commentable;

    /**
     * The non-null check makes a missing string fail when the row is created rather than later.
     */
    private static String defaultTitle() {
        String staticHolderActivityContext =
                LCApp.Companion.getAppContext().getString(com.selrolix.dalsaren.R.string.leave_a_comment);
        Intrinsics.checkNotNullExpressionValue(staticHolderActivityContext,
                "LCApp.appContext.getStri\u2026R.string.leave_a_comment)");
        return staticHolderActivityContext;
    }

    public final boolean isCommentable() {
        return this.commentable;
    }

    public CommentItem(String title, boolean commentable) {
        super(null);
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.commentable = commentable;
    }

    // Bits set in mask mark the arguments that take their default values.
    public CommentItem(String title, boolean commentable, int mask,
            DefaultConstructorMarker marker) {
        // Example: mask 3 sets bits 1 and 2, so the title is replaced with the leave-a-comment
        // string and commentable becomes false. Mask 1 would keep the passed flag and replace only
        // the title.
        this((mask & 1) != 0 ? defaultTitle() : title, (mask & 2) != 0 ? false : commentable);
    }

    public CommentItem() {
        // Passing null is harmless, since bit 1 replaces the title before the two-argument
        // constructor's null check runs.
        this(null, false, 3, null);
    }

    public String getTitle() {
        return this.title;
    }
}
