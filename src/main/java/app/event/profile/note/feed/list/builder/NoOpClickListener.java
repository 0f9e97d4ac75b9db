/*
 * A click listener that does nothing, shared through one stateless instance.
 */
package app.event.profile.note.feed.list.builder;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
    }
}
