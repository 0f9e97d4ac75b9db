/*
 * Renders message-list rows with the item_message layout, showing each item's title and unread
 * marker and setting a 56 dp padding. Tapping a row builds an observable from PairMapper, which
 * loads the current user's name and avatar on the subscribe scheduler. The result is delivered on
 * the observe scheduler to OpenFeedbackConsumer, and any error goes to MeiqiaErrorLogger.
 */
package app.core.base.message.list;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.selrolix.dalsaren.R;
import com.selrolix.dalsaren.ui.infrastructure.UnreadLayout;

import io.reactivex.Observable;

import app.core.base.message.list.model.MessageItem;
import app.base2.UiUtils;
import app.core.base.ui.ViewUtils;
import app.core.base.util.RxSchedulers;

public final class ArrayProviderFactory extends BaseItemProvider<MessageItem, BaseViewHolder> {
    @Override
    public int viewType() {
        // The adapter routes items to this provider by this number, so it must not clash with
        // other providers' view types.
        return 105;
    }

    @Override
    public int layout() {
        return R.layout.item_message;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, MessageItem messageItem, int i) {
        baseViewHolder.setText(R.id.message, messageItem.getTitle());
        ((UnreadLayout) baseViewHolder.getView(R.id.icon)).setShowUnread(messageItem.isUnread());
        View $this$dp$iv = baseViewHolder.itemView;
        View $this$ctx$iv = baseViewHolder.itemView;
        Context context = $this$ctx$iv.getContext();
        // Converts 56 dp to pixels for this screen, for example 112 px at a density of 2.0.
        ViewUtils.setPadding($this$dp$iv, (int) UiUtils.dipToPx(56, context));
    }

    @Override
    public void onClick(BaseViewHolder baseViewHolder, MessageItem messageItem, int i) {
        View itemView = baseViewHolder.itemView;
        Context context = itemView.getContext();
        // Resolves the user's name and avatar in the background, then opens the feedback screen.
        Observable.create(new PairMapper(context))
                .subscribeOn(RxSchedulers.subscribeScheduler())
                .observeOn(RxSchedulers.observeScheduler())
                .subscribe(new OpenFeedbackConsumer(context), MeiqiaErrorLogger.INSTANCE);
    }
}
