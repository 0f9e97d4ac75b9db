/*
 * Maps an uploaded picture to the updated user as an RxJava step. It first schedules a Glide
 * preview of picUrl on the upload-helper view, then synchronously calls uploadAvatar with the
 * current user's name, the picture's ident and the user's description.
 */
package com.lannolix.core.debug.ui;

import com.lannolix.core.account.store.UserManager;
import app.comment.source.UserRepository;
import com.selrolix.dalsaren.model.RemotePic;
import com.selrolix.dalsaren.model.user.BaseUser;
import com.selrolix.dalsaren.model.user.User;

import io.reactivex.functions.Function;

public final class ArticleItem<T, R> implements Function<RemotePic, User> {
    public final CalendarDayClickHandler owner;
    public final String picUrl;

    public final User apply(RemotePic t) {
        // post defers the preview load to the view's message queue instead of running it inside
        // apply.
        CalendarDayClickHandler.getUploadHelper(this.owner).post(new DeleteCommentHandler(this));
        UserRepository instance = UserRepository.Companion.getInstance();
        BaseUser currentUser = UserManager.INSTANCE.getCurrentUser();
        String str = null;
        String name = currentUser != null ? currentUser.getName() : null;
        String picIdent = t.getPicIdent();
        // The current user is read a second time, so if there is no current user, both name and
        // description are passed as null.
        User currentUser2 = UserManager.INSTANCE.getCurrentUser();
        if (currentUser2 != null) {
            str = currentUser2.getDesc();
        }
        // blockingGet holds this thread until the upload finishes, and an upload error is thrown
        // out of apply into the stream.
        return (User) instance.uploadAvatar(name, picIdent, str).blockingGet();
    }

    public ArticleItem(CalendarDayClickHandler $owner, String str) {
        this.owner = $owner;
        this.picUrl = str;
    }
}
