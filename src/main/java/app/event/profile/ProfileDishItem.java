/*
 * Abstract base without state, which both dish item classes extend.
 */
package app.event.profile;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ProfileDishItem {
    public ProfileDishItem() {
    }

    /**
     * The marker is ignored, and the call just chains to the no-arg constructor.
     */
    public ProfileDishItem(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
