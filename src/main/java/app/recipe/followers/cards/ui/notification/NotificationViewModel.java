package app.recipe.followers.cards.ui.notification;

import com.selrolix.dalsaren.config.LCApp;
import com.selrolix.dalsaren.R;
import com.selrolix.dalsaren.model.notification.BaseNotification;
import com.selrolix.dalsaren.model.notification.FollowNotification;
import com.selrolix.dalsaren.model.notification.FollowNotificationContent;
import com.selrolix.dalsaren.model.notification.NewFriendNotification;
import com.selrolix.dalsaren.model.notification.NewFriendNotificationContent;
import com.selrolix.dalsaren.model.notification.NewNotesNotification;
import com.selrolix.dalsaren.model.notification.NewNotesNotificationContent;
import com.selrolix.dalsaren.model.notification.NoteCommentNotification;
import com.selrolix.dalsaren.model.notification.NoteCommentNotificationContent;
import com.selrolix.dalsaren.model.notification.NoteCommentReplyNotification;
import com.selrolix.dalsaren.model.notification.NoteCommentReplyNotificationContent;
import com.selrolix.dalsaren.model.notification.RecipeCommentDiggedNotification;
import com.selrolix.dalsaren.model.notification.RecipeCommentDiggedNotificationContent;
import com.selrolix.dalsaren.model.notification.RecipeCommentRepliedNotification;
import com.selrolix.dalsaren.model.notification.RecipeCommentRepliedNotificationContent;
import com.selrolix.dalsaren.model.notification.DraroDorDiggedNotification;
import com.selrolix.dalsaren.model.notification.DraroDorDiggedNotificationContent;

import app.recipe.followers.cards.common.base.list.ListViewModel;
import app.recipe.followers.data.repository.NotificationRepository;
import app.recipe.followers.util.AppLogger;
import app.recipe.followers.util.AppSchedulers;
import app.recipe.followers.util.RxUtils;
import state.holder.LiveValue;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Turns a page of notifications into list items and adds "latest" and "earlier" section headers.
 * It also records the update time of the first unread notification.
 */
public final class NotificationViewModel extends ListViewModel<QqShareItem> {
    @NotNull
    public final LiveValue<String> lastReadTime = new LiveValue<>();
    @NotNull
    public final AppLogger logger = new AppLogger(false, "NotificationFragmentViewModel", 1, null);

    /**
     * Static accessor that MarkAsReadErrorConsumer uses to reach the logger.
     */
    public static final AppLogger getLogger(NotificationViewModel notificationViewModel) {
        return notificationViewModel.logger;
    }

    @NotNull
    public final LiveValue<String> getLastReadTime() {
        return this.lastReadTime;
    }

    /**
     * Reads the unread count on AppSchedulers' scheduler and calls onSuccess once it arrives. The
     * count is not passed on, and errors are dropped silently.
     */
    public final void observeUnreadCount(@NotNull Function0<Unit> onSuccess) {
        Disposable disposable = Observable.create(new ObservableOnSubscribe<Integer>() {
            public final void subscribe(@NotNull ObservableEmitter<Integer> emitter) {
                Intrinsics.checkNotNullParameter(emitter, "emitter");
                NotificationRepository.Companion companion = NotificationRepository.Companion;
                emitter.onNext(Integer.valueOf(companion.getUnreadCount()));
            }
        }).subscribeOn(AppSchedulers.getScheduler()).subscribe(new Consumer<Integer>() {
            @Override
            public final void accept(Integer num) {
                onSuccess.invoke();
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable th) {
            }
        });
        Intrinsics.checkNotNullExpressionValue(disposable, "Observable.create<Int> {\u2026   onSuccess()\n    }, {})");
        // Handed to storeDisposable so this subscription stays tracked by the view model.
        storeDisposable(disposable);
    }

    public final void markAsRead(@NotNull String timestamp) {
        Intrinsics.checkNotNullParameter(timestamp, "timestamp");
        // Fire-and-forget: the subscription is not stored, the result is ignored, and a failure is
        // only logged.
        NotificationRepository.Companion.getInstance().markAsRead(timestamp).subscribeOn(Schedulers.io()).subscribe(BooleanNoOpConsumer.INSTANCE, new MarkAsReadErrorConsumer(this), EmptyAction.INSTANCE);
    }

    @Override
    @Nullable
    public Pair<List<QqShareItem>, String> retrieveViewModels(@Nullable String str) {
        Pair<String, List<BaseNotification>> result = RxUtils.blockingGet(NotificationRepository.Companion.getInstance().getNotifications(str).subscribeOn(Schedulers.io()));
        if (result != null) {
            String cursor = result.component1();
            List<BaseNotification> notifications = result.component2();
            ArrayList<QqShareItem> items = new ArrayList<>();
            if (notifications != null) {
                // Each notification becomes exactly one item, kept in order. This lets the unread
                // and read indices found below be used directly as positions in items before any
                // header is added.
                for (BaseNotification notification : notifications) {
                    if (notification instanceof DraroDorDiggedNotification) {
                        DraroDorDiggedNotificationContent data = ((DraroDorDiggedNotification) notification).getData();
                        QqShareItem mNoteDiggedItem = new NoteDiggedItem(data.getSampleDiggedUsers(), data.getRecipe(), data.getNote());
                        mNoteDiggedItem.setUpdateTime(notification.getUpdateTime());
                        mNoteDiggedItem.setId(String.valueOf(notification.getId()));
                        items.add(mNoteDiggedItem);
                    } else if (notification instanceof RecipeCommentRepliedNotification) {
                        RecipeCommentRepliedNotificationContent data = ((RecipeCommentRepliedNotification) notification).getData();
                        QqShareItem mCommentReplyItem = new CommentReplyItem(data.getReplyUser(), data.getRecipe().getImage(), data.getRepliedComment(), data.getRecipe().getId());
                        mCommentReplyItem.setUpdateTime(notification.getUpdateTime());
                        mCommentReplyItem.setId(String.valueOf(notification.getId()));
                        items.add(mCommentReplyItem);
                    } else if (notification instanceof RecipeCommentDiggedNotification) {
                        RecipeCommentDiggedNotificationContent data = ((RecipeCommentDiggedNotification) notification).getData();
                        QqShareItem mCommentDigItem = new CommentDigItem(data.getSampleDiggedUsers(), data.getRecipe().getImage(), data.getRecipe().getName(), data.getRecipe().getId());
                        mCommentDigItem.setUpdateTime(notification.getUpdateTime());
                        mCommentDigItem.setId(String.valueOf(notification.getId()));
                        items.add(mCommentDigItem);
                    } else if (notification instanceof NoteCommentNotification) {
                        NoteCommentNotificationContent data = ((NoteCommentNotification) notification).getData();
                        QqShareItem mCommentItem = new CommentItem(data.getCommentUser(), data.getNote(), data.getNoteComment(), data.getRecipe());
                        mCommentItem.setUpdateTime(notification.getUpdateTime());
                        mCommentItem.setId(String.valueOf(notification.getId()));
                        items.add(mCommentItem);
                    } else if (notification instanceof NoteCommentReplyNotification) {
                        NoteCommentReplyNotificationContent data = ((NoteCommentReplyNotification) notification).getData();
                        QqShareItem mReplyItem = new ReplyItem(data.getReplyUser(), data.getNote(), data.getReplyComment(), data.getRecipe());
                        mReplyItem.setUpdateTime(notification.getUpdateTime());
                        mReplyItem.setId(String.valueOf(notification.getId()));
                        items.add(mReplyItem);
                    } else if (notification instanceof FollowNotification) {
                        FollowNotificationContent data = ((FollowNotification) notification).getData();
                        QqShareItem mFollowItem = new FollowItem(data.getNFollows(), data.getSampleFollowerUsers());
                        mFollowItem.setUpdateTime(notification.getUpdateTime());
                        mFollowItem.setId(String.valueOf(notification.getId()));
                        items.add(mFollowItem);
                    } else if (notification instanceof NewFriendNotification) {
                        NewFriendNotificationContent data = ((NewFriendNotification) notification).getData();
                        QqShareItem mNewFriendItem = new NewFriendItem(data.getNRecommendations(), data.getUsers());
                        mNewFriendItem.setUpdateTime(notification.getUpdateTime());
                        mNewFriendItem.setId(String.valueOf(notification.getId()));
                        items.add(mNewFriendItem);
                    } else if (notification instanceof NewNotesNotification) {
                        NewNotesNotificationContent data = ((NewNotesNotification) notification).getData();
                        QqShareItem mNewNotesItem = new NewNotesItem(data.getRecipe().toRecipe(), data.getNotes());
                        mNewNotesItem.setUpdateTime(notification.getUpdateTime());
                        mNewNotesItem.setId(String.valueOf(notification.getId()));
                        items.add(mNewNotesItem);
                    } else {
                        // One unknown notification subtype fails the whole page rather than being
                        // skipped.
                        throw new NoWhenBranchMatchedException();
                    }
                }
            }
            // Index of the first unread and of the first read notification, or -1 if there is none
            int index = 0;
            int latestIndex = -1;
            int earlierIndex = -1;
            if (notifications != null) {
                Iterator<BaseNotification> unreadIterator = notifications.iterator();
                while (true) {
                    if (unreadIterator.hasNext()) {
                        if (!unreadIterator.next().getRead()) {
                            latestIndex = index;
                            break;
                        }
                        index++;
                    } else {
                        break;
                    }
                }
            }
            index = 0;
            if (notifications != null) {
                Iterator<BaseNotification> readIterator = notifications.iterator();
                while (true) {
                    if (readIterator.hasNext()) {
                        if (readIterator.next().getRead()) {
                            earlierIndex = index;
                            break;
                        }
                        index++;
                    } else {
                        break;
                    }
                }
            }
            // Section headers; the "earlier" position shifts when the "latest" header comes before it
            if (latestIndex >= 0) {
                String latest = LCApp.Companion.getAppContext().getString(R.string.latest);
                Intrinsics.checkNotNullExpressionValue(latest, "LCApp.appContext.getString(R.string.latest)");
                // This header goes in first, so every item at or after latestIndex moves down by
                // one.
                items.add(latestIndex, new DateHeaderItem(latest));
            }
            if (earlierIndex >= 0) {
                // The two indices are never equal, since one points at an unread notification and
                // the other at a read one. Example: with unread, read, read, latestIndex is 0 and
                // earlierIndex is 1. After the "latest" header the items are L,u,r,r, so "earlier"
                // goes at 2, giving L,u,E,r,r. With read, unread, earlierIndex 0 is before
                // latestIndex 1 and is not shifted.
                if (latestIndex >= 0 && earlierIndex >= latestIndex) {
                    earlierIndex++;
                }
                String earlier = LCApp.Companion.getAppContext().getString(R.string.earlier);
                Intrinsics.checkNotNullExpressionValue(earlier, "LCApp.appContext.getString(R.string.earlier)");
                items.add(earlierIndex, new DateHeaderItem(earlier));
            }
            // Repeats the first-unread scan, but keeps the notification itself so its update time
            // can be read.
            String updateTime = null;
            if (notifications != null) {
                BaseNotification firstUnread = null;
                Iterator<BaseNotification> iterator = notifications.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    BaseNotification next = iterator.next();
                    if (!next.getRead()) {
                        firstUnread = next;
                        break;
                    }
                }
                if (firstUnread != null) {
                    updateTime = firstUnread.getUpdateTime();
                }
            }
            // Only overwritten when the page has an unread notification.
            if (updateTime != null) {
                this.lastReadTime.update(updateTime);
            }
            return new Pair<>(items, cursor);
        }
        return new Pair<>(null, null);
    }
}
