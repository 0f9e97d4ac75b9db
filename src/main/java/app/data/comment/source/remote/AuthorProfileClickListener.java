/*
 * Turns the response of a notifications request into a pair of the next-page cursor string and a
 * list of typed notification models, and pushes that pair to an emitter. ProfileUserDetailObserver
 * creates one instance per subscription, handing in itself and the subscriber's emitter, so the
 * ActivityProvider's error parser and JSON converter are reached through provider.provider. Two
 * overloaded callbacks receive either a throwable or a response. The throwable path and the parsed
 * path end with onComplete, while a server error or a missing body returns right after reporting
 * the error.
 */
package app.data.comment.source.remote;

import com.selrolix.dalsaren.model.Cursor;
import com.selrolix.dalsaren.model.ServerError;
import com.selrolix.dalsaren.model.XCFServerError;
import com.selrolix.dalsaren.model.notification.BaseNotification;
import com.selrolix.dalsaren.model.notification.FollowNotification;
import com.selrolix.dalsaren.model.notification.NewFriendNotification;
import com.selrolix.dalsaren.model.notification.NewNotesNotification;
import com.selrolix.dalsaren.model.notification.NoteCommentNotification;
import com.selrolix.dalsaren.model.notification.NoteCommentReplyNotification;
import com.selrolix.dalsaren.model.notification.RecipeCommentDiggedNotification;
import com.selrolix.dalsaren.model.notification.RecipeCommentRepliedNotification;
import com.selrolix.dalsaren.model.notification.DraroDorDiggedNotification;

import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public final class AuthorProfileClickListener implements Wwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<Wwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkkk> {
    /**
     * Owning subscription; its provider field supplies the ActivityProvider used here for error
     * parsing and JSON conversion.
     */
    public final ProfileUserDetailObserver provider;
    public final Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2 emitter;

    public AuthorProfileClickListener(ProfileUserDetailObserver provider, Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwww_2 emitter) {
        this.provider = provider;
        this.emitter = emitter;
    }

    /**
     * Throwable overload: a null throwable only completes the emitter, while a non-null one is
     * passed on first and onComplete still runs afterwards.
     */
    @Override
    public void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Wwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<Wwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkkk> call, Throwable throwable) {
        if (throwable != null) {
            this.emitter.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(throwable);
        }
        this.emitter.onComplete();
    }

    @Override
    public void Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Wwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<Wwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkkk> call, Wwwwwwwwwwwwwwwwwww.Wwww<Wwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkkk> response) {
        // A non-null parse result means the server reported an error; it is turned into a
        // ServerError runtime exception, sent to the emitter, and the method returns without
        // calling onComplete.
        XCFServerError serverError = ActivityProvider.parseServerError(provider.provider, response);
        ServerError fail = null;
        if (serverError != null) {
            fail = serverError.toRuntimeException();
        }

        if (fail != null) {
            this.emitter.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(fail);
            return;
        }

        // A null response or a null body leaves no reader, which is reported as a
        // NullPointerException with the message "response is null".
        Reader reader = response != null && (null != response.body()) ? response.body().charStream() : null;
        if (reader == null) {
            this.emitter.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(new NullPointerException("response is null"));
            return;
        }
        Cursor cursor = null;
        // Both stay null until parsing reaches them, and the emission after the try block checks
        // them to tell whether the cursor and the list were built.
        List<BaseNotification> notifications = null;
        try {
            Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwww rootObject =
                    new Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwww().Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(reader);
            Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwww rootJson = rootObject.NB();
            // The keys "content", then "cursor" and "notifications" below it, locate the data
            // inside the parsed root.
            Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwww json = rootJson.Mm("content");
            Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwww cursorJson = json.Mm("cursor");
            cursor = provider.provider.getJsonConverter().Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(cursorJson, Cursor.class);
            Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwww_2 notificationsJson = json.Mmm("notifications");
            ArrayList<BaseNotification> _notifications = new ArrayList<>();
            // Assigned before the loop, so items added later are visible through notifications.
            notifications = _notifications;
            for (Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwww each : notificationsJson){
                Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwww notificationItem = each.NB();
                // Map the notification type code to its model class
                Class<? extends BaseNotification> notificationType = null;
                // The integer "type" field picks the model class; for example type 2 deserializes
                // as RecipeCommentRepliedNotification, and a code outside 1 to 8 leaves
                // notificationType null.
                switch (notificationItem.get("type").getAsInt()) {
                    case 6:
                        notificationType = FollowNotification.class; break;
                    case 1:
                        notificationType = DraroDorDiggedNotification.class; break;
                    case 2:
                        notificationType = RecipeCommentRepliedNotification.class; break;
                    case 3:
                        notificationType = RecipeCommentDiggedNotification.class; break;
                    case 4:
                        notificationType = NoteCommentNotification.class; break;
                    case 5:
                        notificationType = NoteCommentReplyNotification.class; break;
                    case 7:
                        notificationType = NewFriendNotification.class; break;
                    case 8:
                        notificationType = NewNotesNotification.class; break;
                }
                // Items with an unmapped type, or that the converter returns as null, are skipped,
                // so the list can be shorter than the JSON array.
                BaseNotification notification = notificationType == null ? null :
                        provider.provider.getJsonConverter().Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(notificationItem, notificationType);
                if (notification != null) {
                    _notifications.add(notification);
                }
            }
        }catch (Exception e) {
            // An exception anywhere in parsing is logged at debug level and forwarded to the
            // emitter.
            ActivityProvider.logger.debug(e.toString());
            this.emitter.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(e);
        }
        // Emits the next cursor string paired with the list, which is empty when no array item had
        // a mapped type.
        if (cursor != null && notifications != null) {
            this.emitter.Wwwwwwwwwwwwwwww(new Wwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwww_2<String, List<BaseNotification>>(cursor.getNextCursor(), notifications));
        }
        this.emitter.onComplete();
    }
}
