package app.event.profile;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class Companion {
    public Companion() {
    }

    /**
     * Takes a Kotlin DefaultConstructorMarker that holds no state, then behaves like the
     * no-argument constructor.
     */
    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
