/*
 * Holds a description text as one dish row, typed both as a ProfileDishItem and a ProfileDishRow.
 * The constructor sets its only field, which never changes afterwards, and toString, hashCode and
 * equals all read it.
 */
package app.event.profile;

import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps one description string; equality and hash depend only on it, and a null description hashes
 * to 0.
 */
public final class ProfileDishDescriptionItem extends ProfileDishItem implements ProfileDishRow {
    public final String description;

    public ProfileDishDescriptionItem(String description) {
        super();
        this.description = description;
    }

    public String toString() {
        return "ProfileDishDescriptionItem(description=" + this.description + ')';
    }

    public int hashCode() {
        String description = this.description;
        return description != null ? description.hashCode() : 0;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            // A null description equals only another null description. Since the class is final,
            // the instanceof test accepts only this exact type.
            return (obj instanceof ProfileDishDescriptionItem) && Intrinsics.areEqual(this.description, ((ProfileDishDescriptionItem) obj).description);
        }
        return true;
    }
}
