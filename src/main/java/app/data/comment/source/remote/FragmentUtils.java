/*
 * Subscription that requests one comment by commentId through the ActivityProvider's API service.
 * A BannerVideoPresenter bound to this instance and the emitter then reports true or an error.
 */
package app.data.comment.source.remote;

public final class FragmentUtils<T> implements Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwww_2<Boolean> {
    public final ActivityProvider provider;
    public final String commentId;

    public FragmentUtils(ActivityProvider provider, String commentId) {
        this.provider = provider;
        this.commentId = commentId;
    }

    @Override
    public final void subscribe(Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2<Boolean> emitter) {
        // The presenter reaches the ActivityProvider through this.provider.
        ActivityProvider.getApiService(provider).requestById(commentId).Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(new BannerVideoPresenter(this, emitter));
    }

}
