package app.core.recipe.ui.followers.cards;

/**
 * Shared stateless instance; every Throwable passed in is dropped without effect.
 */
public final class BannerModel<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final app.core.recipe.ui.followers.cards.BannerModel INSTANCE = new app.core.recipe.ui.followers.cards.BannerModel();

    @Override
    public final void accept(Throwable it) {
    }
}
