/*
 * Error consumer bound to one DateHeaderItem that prints the throwable's stack trace and then
 * resets that item's view state.
 */
package app.checklist.tabs;

import io.reactivex.functions.Consumer;
import javax.security.auth.login.LoginException;

public final class RecipeCommentItem<T> implements Consumer<Throwable> {
    public final DateHeaderItem this$0;

    @Override
    public final void accept(Throwable e) {
        if (e != null) {
            e.printStackTrace();
            boolean isLoginException = e instanceof LoginException;
        }
        // Runs even for a null throwable, so the item always ends with ViewState(false, false).
        this.this$0.getViewState().update(new DateHeaderItem.ViewState(false, false));
    }

    public RecipeCommentItem(DateHeaderItem dateHeaderItem) {
        this.this$0 = dateHeaderItem;
    }
}
