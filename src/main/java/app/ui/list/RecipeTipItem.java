/*
 * Holds a tip as required content plus an optional title in an immutable list entry. Equality and
 * hashing compare content first and then title.
 */
package app.ui.list;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RecipeTipItem extends RecipeItem {
    public final String content;
    public final String title;

    /**
     * Only content is null-checked; a null title is allowed and stored as given.
     */
    public RecipeTipItem(String content, String title) {
        super(null);
        Intrinsics.checkNotNullParameter(content, "content");
        this.content = content;
        this.title = title;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getTitle() {
        return this.title;
    }

    // Default-argument constructor: bit 2 of the mask leaves the title null
    public RecipeTipItem(String content, String title, int mask, DefaultConstructorMarker marker) {
        // Mask 2 forces a null title whatever was passed; mask 0 keeps the given title. The marker
        // is never read.
        this(content, (mask & 2) != 0 ? null : title);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof RecipeTipItem) && Intrinsics.areEqual(this.content, ((RecipeTipItem) obj).content) && Intrinsics.areEqual(this.title, ((RecipeTipItem) obj).title);
        }
        return true;
    }

    public int hashCode() {
        String str = this.content;
        // The content hash is multiplied by 31 and the title hash is added, with 0 for a null
        // title.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.title;
        return hashCode + (str2 != null ? str2.hashCode() : 0);
    }

    public String toString() {
        return "RecipeTipItem(content=" + this.content + ", title=" + this.title + ")";
    }
}
