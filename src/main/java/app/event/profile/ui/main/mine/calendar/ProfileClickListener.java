/*
 * Adapts a stream of Unit signals to the header's click action, so each emission runs that action
 * once.
 */
package app.event.profile.ui.main.mine.calendar;

import io.reactivex.functions.Consumer;

import kotlin.Unit;

public final class ProfileClickListener<T> implements Consumer<Unit> {
        public final ProfileHeader owner;

        @Override
        public final void accept(Unit it) {this.owner.getClickAction().invoke();}

        public ProfileClickListener(ProfileHeader header) {
            this.owner = header;
        }
    }
