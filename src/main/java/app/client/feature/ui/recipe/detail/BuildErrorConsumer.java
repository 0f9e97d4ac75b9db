/*
 * Error callback that writes the throwable's toString to the view model's shared logger at debug
 * level and does nothing else.
 */
package app.client.feature.ui.recipe.detail;

import io.reactivex.functions.Consumer;

public final class BuildErrorConsumer<T> implements Consumer<Throwable> {
    public static final BuildErrorConsumer INSTANCE = new BuildErrorConsumer();

    public BuildErrorConsumer() {
    }

    @Override
    public final void accept(Throwable it) {
        RecipeDetailViewModel.logger.debug(it.toString());
    }
}
