/*
 * Represents a title entry with an optional preceding subtitle as an immutable value. The title
 * must be non-null, the subtitle may be null, and both take part in equality and hashing.
 */
package app.ui.list;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ClearHistoryAction extends RecipeItem {
    public final String title;
    public final String preceedingSubtitle;

    /**
     * Only the title is checked, so a null subtitle is kept as the entry's normal no-subtitle
     * state.
     */
    public ClearHistoryAction(String title, String preceedingSubtitle) {
        super(null);
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.preceedingSubtitle = preceedingSubtitle;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getPreceedingSubtitle() {
        return this.preceedingSubtitle;
    }

    // Default-argument constructor: bit 2 of the mask leaves the subtitle null
    public ClearHistoryAction(String title, String preceedingSubtitle, int mask, DefaultConstructorMarker marker) {
        // With mask 2 the subtitle becomes null whatever was passed; with mask 0 the given
        // subtitle is used. The marker argument is ignored.
        this(title, (mask & 2) != 0 ? null : preceedingSubtitle);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof ClearHistoryAction) && Intrinsics.areEqual(this.title, ((ClearHistoryAction) obj).title) && Intrinsics.areEqual(this.preceedingSubtitle, ((ClearHistoryAction) obj).preceedingSubtitle);
        }
        return true;
    }

    public int hashCode() {
        String str = this.title;
        // Equals title hash times 31 plus the subtitle hash, with 0 added for a null subtitle, so
        // two entries with the same title and no subtitle hash alike.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.preceedingSubtitle;
        return hashCode + (str2 != null ? str2.hashCode() : 0);
    }

    public String toString() {
        return "RecipeTitleItem(title=" + this.title + ", preceedingSubtitle=" + this.preceedingSubtitle + ")";
    }
}
