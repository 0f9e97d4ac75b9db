/*
 * Carries an int state and a string id as one event value, with equality, hashing and the text
 * form all based on both fields.
 */
package app.flow.ui.feature.home.banner;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BannerVideoCheckEvent {
    /**
     * Both fields are public and mutable, so changing one after the event is stored in a
     * hash-based collection changes its hash.
     */
    public int state;
    public String id;

    public BannerVideoCheckEvent(int state, String id) {
        this.state = state;
        this.id = id;
    }

    public final String getId() {
        return this.id;
    }

    public final int getState() {
        return this.state;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof BannerVideoCheckEvent) {
                BannerVideoCheckEvent bannerVideoCheckEvent = (BannerVideoCheckEvent) other;
                // Intrinsics.areEqual treats two null ids as equal instead of throwing.
                if (this.state == bannerVideoCheckEvent.state && Intrinsics.areEqual(this.id, bannerVideoCheckEvent.id)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // A null id contributes 0, so state 2 with a null id hashes to 62.
        int i = this.state * 31;
        String str = this.id;
        return i + (str != null ? str.hashCode() : 0);
    }

    @Override // java.lang.Object
    public String toString() {
        return "BannerVideoCheckEvent(state=" + this.state + ", id=" + this.id + ")";
    }

    // Default-argument constructor: bit 2 of the mask selects the empty default id
    public /* synthetic */ BannerVideoCheckEvent(int state, String id, int mask, DefaultConstructorMarker marker) {
        this(state, (mask & 2) != 0 ? "" : id);
    }
}
