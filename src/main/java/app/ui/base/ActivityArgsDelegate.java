/*
 * Exposes an activity's launch argument as a read-only delegated property, taken as a Parcelable
 * extra under a fixed key from the activity's intent. A missing intent or a missing extra ends in
 * IllegalArgumentException.
 */
package app.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class ActivityArgsDelegate implements ReadOnlyProperty<Activity, Object> {
    /**
     * Null until the first successful read and never cleared afterwards, so the intent is
     * consulted only while it is null.
     */
    public Object value;

    // Reads the argument from the activity intent once and caches it
    @Override
    public Object getValue(Activity thisRef, KProperty<?> property) {
        if (value == null) {
            final Intent intent = thisRef.getIntent();
            if (intent == null) {
                throw new IllegalArgumentException("There are no Activity intent!");
            }
            final Parcelable parcelableExtra = intent.getParcelableExtra("lc_baseactivity_args");
            if (parcelableExtra == null) {
                throw new IllegalArgumentException("Activity argument not found at key LC_BASEACTIVITY_ARGS!");
            }
            this.value = parcelableExtra;
        }
        final Object value = this.value;
        if (value == null) {
            throw new IllegalArgumentException("");
        }
        return value;
    }
}
