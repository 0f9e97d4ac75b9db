/*
 * Reads the user id passed in the activity's launching intent, exposed as a zero-argument
 * function.
 */
package app.event.profile;

import com.selrolix.dalsaren.ui.main.profile.note.LanfanCalendarViewSelectActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UserIdLazy extends Lambda<String> implements Function0<String> {
    public final LanfanCalendarViewSelectActivity activity;

    @Override
    public final String invoke() {
        // getStringExtra yields null when the intent has no "user_id" string extra.
        return activity.getIntent().getStringExtra("user_id");
    }

    public UserIdLazy(LanfanCalendarViewSelectActivity activityMain) {
        super(0);
        this.activity = activityMain;
    }
}
