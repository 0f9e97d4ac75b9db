/*
 * Immutable event that carries the non-null key of a clicked suggestion item. Equality and hashing
 * depend only on that key. Because it is a separate type, it never equals a
 * LoadSearchSuggestionEvent with the same key.
 */
package app.search.event;

import kotlin.jvm.internal.Intrinsics;

public final class OnClickSuggestionItemEvent {
    public final String key;

    public OnClickSuggestionItemEvent(String key) {
        // A null key throws before assignment.
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
    }

    public final String getKey() {
        return this.key;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder builder = new StringBuilder("OnClickSuggestionItemEvent(key=");
        builder.append(this.key);
        builder.append(")");
        return builder.toString();
    }

    @Override // java.lang.Object
    public int hashCode() {
        String str = this.key;
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Two events built from "tea" are equal and share "tea".hashCode().
        return (obj instanceof OnClickSuggestionItemEvent) && Intrinsics.areEqual(this.key, ((OnClickSuggestionItemEvent) obj).key);
    }
}
