package app.recipe.followers.cards.ui.notification;

import io.reactivex.functions.Action;

/**
 * Completion callback for markAsRead; nothing is done on completion.
 */
public final class EmptyAction implements Action {
    public static final EmptyAction INSTANCE = new EmptyAction();

    @Override
    public final void run() {
    }
}
