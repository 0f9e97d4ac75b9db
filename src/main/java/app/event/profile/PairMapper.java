/*
 * A zero-argument Kotlin function that reads the "user_id" string from the fragment's arguments.
 * It returns an empty string when there are no arguments or no such key.
 */
package app.event.profile;

import android.os.Bundle;

import com.selrolix.dalsaren.ui.main.profile.note.LanfanCalendarViewSelectActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PairMapper
        extends Lambda<String>
        implements Function0<String> {
    public final LanfanCalendarViewSelectActivity.LanfanCalendarViewSelectFragment fragment;

    @Override
    public final String invoke() {
        // getArguments is null when no Bundle was set, so both the Bundle and the key's value are
        // checked before returning.
        Bundle arguments = this.fragment.getArguments();
        if (arguments != null) {
            String string = arguments.getString("user_id");
            if (string != null) {
                return string;
            }
        }
        return "";
    }

    public PairMapper(LanfanCalendarViewSelectActivity.LanfanCalendarViewSelectFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
