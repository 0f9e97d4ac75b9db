/*
 * Receives one loaded page and appends it to the owner's accumulated list. It then stores
 * read-only views of the whole list and of the new page, and posts the full list plus a status
 * that depends on whether paging is exhausted.
 */
package com.app.base.paging;

import io.reactivex.functions.Consumer;
import java.util.Collections;
import java.util.List;

public final class ListResultConsumer<T>
        implements Consumer<List<? extends T>> {

    @Override
    public final void accept(List<? extends T> t) {
        owner.mList.addAll(t);
        PagedViewModel viewModel = owner;
        List result;
        // An empty list is replaced by the shared empty list instead of being wrapped; the same
        // rule applies to the new page below.
        if (owner.mList.size() == 0) {
            result = Collections.emptyList();
        } else {
            result = Collections.unmodifiableList(owner.mList);
        }

        viewModel.mUnmodifiableList = result;
        viewModel = owner;
        if (t.isEmpty()) {
            result = Collections.emptyList();
        } else {
            result = Collections.unmodifiableList(t);
        }

        viewModel.mDiffList = result;
        owner.getLiveListData().setValue(owner.mUnmodifiableList);
        // 8: no more pages, 1: loaded
        owner.getLiveLoadStatus().setValue(owner.exhausted ? 8 : 1);
    }

    public ListResultConsumer(PagedViewModel<T> owner) {
        this.owner = owner;
    }
    public final PagedViewModel<T> owner;
}
