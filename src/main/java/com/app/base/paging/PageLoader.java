/*
 * Produces one page for a PagedViewModel inside an Observable. It fetches items and the next
 * cursor for the current cursor, updates the owner's cursor, exhausted flag and page index, then
 * emits one merged list and completes. Once the owner is exhausted, no fetch is made and only the
 * unconditional decorations are emitted. A fetch failure goes to onError unless it is an
 * interruption.
 */
package com.app.base.paging;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import java.util.ArrayList;
import java.util.List;
import kotlin.Pair;

public final class PageLoader<T>
implements ObservableOnSubscribe {

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        String nextCursor;
        List viewModels;
        if (!this.owner.exhausted) {

            Pair<List<T>, String> result;
            try {
                result = owner.retrieveViewModels(owner.getCursor());
                viewModels = result.getFirst();
                nextCursor = result.getSecond();
            } catch (Exception e) {
                // An interrupted load is dropped silently.
                if (!(e instanceof InterruptedException) && !(e.getCause() instanceof InterruptedException)) {
                    emitter.onError(e);
                }
                // Returning here leaves the stream without a terminal event and leaves the owner's
                // cursor, flag and index unchanged.
                return;
            }

        } else {
            nextCursor = null;
            viewModels = null;
        }

        PagedViewModel owner_loc;
        int oldPageIndex;
        // Captured before the index advances, so the decoration hooks see the page that was just
        // loaded.
        oldPageIndex = owner.pageIndex;
        owner_loc = owner;
        owner_loc.setCursor(nextCursor);
        owner_loc = owner;
        // The cursor is set before exhaustion is decided, and the new exhausted flag feeds the
        // next page index.
        owner_loc.exhausted = owner_loc.decideExhaust(nextCursor, viewModels);
        owner_loc = owner;
        owner_loc.pageIndex = owner_loc.decideNextPageIndex(owner_loc.pageIndex, owner.exhausted);
        ArrayList merged = new ArrayList();
        // Result-tied decorations are added only when items came back or the owner asks to
        // decorate an empty load; the order is prepend-whatever, prepend, items, append,
        // append-whatever.
        if (viewModels != null && !viewModels.isEmpty() || owner.shouldDecorateEmptyLoad(oldPageIndex)) {
            List prependList;
            List appendList;
            List l4;
            prependList = owner.prependToResult(oldPageIndex, nextCursor, viewModels);
            appendList = owner.appendToResult(oldPageIndex, nextCursor, viewModels);
            l4 = owner.prependToResultWhatever(oldPageIndex, null, null);
            if (l4 != null) {
                merged.addAll(l4);
            }

            if (prependList != null) {
                merged.addAll(prependList);
            }

            if (viewModels != null) {
                merged.addAll(viewModels);
            }

            if (appendList != null) {
                merged.addAll(appendList);
            }

            l4 = owner.appendToResultWhatever(oldPageIndex, null, null);
            if (l4 != null) {
                merged.addAll(l4);
            }

            emitter.onNext(merged);
            emitter.onComplete();
        } else {
            List l5;
            l5 = owner.prependToResultWhatever(oldPageIndex, null, null);
            if (l5 != null) {
                merged.addAll(l5);
            }

            l5 = owner.appendToResultWhatever(oldPageIndex, null, null);
            if (l5 != null) {
                merged.addAll(l5);
            }

            emitter.onNext(merged);
            emitter.onComplete();
        }
    }

    public PageLoader(PagedViewModel<T> owner) {
        this.owner = owner;
    }
    public final PagedViewModel<T> owner;
}
