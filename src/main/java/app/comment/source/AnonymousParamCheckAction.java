/*
 * Fetches one page of users for an id and cursor when subscribed, handing the outcome of the call
 * to a UserPageObserver built from this action and the subscriber's emitter. The constructor only
 * stores its arguments, and each subscribe call starts its own request.
 */
package app.comment.source;

import Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwww_2;
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2;
import app.feed.net.request.RecipeApi;

public final class AnonymousParamCheckAction<T> implements Wwwwwwwwwwwwwwwwwwwwwww_2<T> {
    public AnonymousParamCheckAction(RecipeMetaRepository recipeMetaRepository, String id, String cursor) {
        super();
        this.this$0 = recipeMetaRepository;
        this.id = id;
        this.cursor = cursor;
    }

    @Override
    public final void subscribe(Wwwwwwwwwwwwwwwwwwwwwwww_2 emitter) {
        // trailing 0, 4, null select the Kotlin default for the omitted argument
        RecipeApi.listUsers(RecipeMetaRepository.access(this.this$0), id, cursor, 0, 4, null)
                .enqueue(new UserPageObserver(this, emitter));
    }

    /**
     * Kept so the observer can reach the repository when it checks the response.
     */
    public final RecipeMetaRepository this$0;

    public final String id;

    public final String cursor;
}
