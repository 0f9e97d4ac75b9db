/*
 * Shared source that, on each subscription, records a tracking event and then emits the single
 * value 1 before completing.
 */
package app.core.recipe.ui.followers.cards;

public final class FragmentUtils<T> implements Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwww_2<Integer> {
    public static final app.core.recipe.ui.followers.cards.FragmentUtils INSTANCE = new app.core.recipe.ui.followers.cards.FragmentUtils();

    @Override
    public final void subscribe(Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2<Integer> e) {
        // Tracking runs before emission, so it is recorded even if the subscriber ignores the
        // value.
        app.core.recipe.common.stat.Tracker.Companion.get().track(196609);
        e.onNext(Integer.valueOf(1));
        e.onComplete();
    }
}
