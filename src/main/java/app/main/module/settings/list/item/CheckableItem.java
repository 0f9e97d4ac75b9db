/*
 * Represents a settings row with a title and a checked flag, both fixed at construction.
 */
package app.main.module.settings.list.item;

import app.main.module.common.StringResources;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CheckableItem extends BaseItem {
    public final String title;
    public final boolean checked;

    public CheckableItem(String title, boolean checked) {
        super(null);
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.checked = checked;
    }

    public final boolean isChecked() {
        return this.checked;
    }

    public final String getTitle() {
        return this.title;
    }

    // Bit 1 in mask marks the title as taking its default value.
    public CheckableItem(String title, boolean checked, int mask,
            DefaultConstructorMarker marker) {
        // Only bit 1 is tested. When it is set, the title comes from StringResources and the
        // passed title is ignored, even if null. The checked flag is always taken as passed, so
        // mask 2 changes nothing.
        this((mask & 1) != 0 ? StringResources.INSTANCE.getString(2131820595) : title, checked);
    }
}
