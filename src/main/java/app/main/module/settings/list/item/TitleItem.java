/*
 * Represents a header row that holds only a title, which must not be null.
 */
package app.main.module.settings.list.item;

import app.main.module.common.StringResources;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TitleItem extends BaseItem {
    public final String title;

    public TitleItem(String title) {
        super(null);
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
    }

    public final String getTitle() {
        return this.title;
    }

    // Bit 1 in mask marks the title as taking its default value.
    public TitleItem(String title, int mask, DefaultConstructorMarker marker) {
        // Only bit 1 is checked: when it is set, the title comes from StringResources and the
        // passed value is ignored.
        this((mask & 1) != 0 ? StringResources.INSTANCE.getString(2131820585) : title);
    }

    public TitleItem() {
        // Mask 1 forces the default title, so the null placeholder never reaches the non-null
        // check.
        this(null, 1, null);
    }
}
