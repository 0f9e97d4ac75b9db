/*
 * Error callback that prints the stack trace of a non-null throwable and then resets the view
 * model state to State(false, false), whatever the error type.
 */
package app.client.feature.ui.recipe.detail;

import javax.security.auth.login.LoginException;

import io.reactivex.functions.Consumer;

public final class StateErrorConsumer<T> implements Consumer<Throwable> {
    public final RecipeDetailViewModel parent;

    public StateErrorConsumer(RecipeDetailViewModel viewModel) {
        this.parent = viewModel;
    }

    @Override
    public final void accept(Throwable it) {
        if (it != null) {
            it.printStackTrace();
        }
        if (it instanceof LoginException) {
            // login failures get no special handling
        }
        // Runs for null and for LoginException errors as well, so every error resets the state.
        this.parent.getState().setValue(new RecipeDetailViewModel.State(false, false));
    }
}
