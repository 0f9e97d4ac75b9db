/*
 * Subscribing starts one enqueued request for the stored path and page through PushRecordStore's
 * API. The emitter is handed to a ResponseObserver, which reports the outcome.
 */
package app.comment.source;

public final class PageSource<T> implements Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwww_2<Wwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkkk> {
    public final PushRecordStore outer;
    public final String path;
    public final int page;

    public PageSource(PushRecordStore outer, String path, int page) {
        this.outer = outer;
        this.path = path;
        this.page = page;
    }

    @Override
    public final void subscribe(Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2<Wwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkkk> emitter) {
        // Each subscribe builds and enqueues a new call, so two subscriptions send two requests.
        PushRecordStore.getApi(this.outer).request(this.path, this.page).enqueue(new ResponseObserver(this, emitter));
    }
}
