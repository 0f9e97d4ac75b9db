/*
 * Pairs a row title with an icon resource id. Implementing Selectable also makes the row an
 * AccelerateScroller.
 */
package app.main.module.settings.list.item;

import kotlin.jvm.internal.Intrinsics;

public final class IconItem extends BaseItem implements Selectable {
    public final String title;
    public final int iconRes;

    public IconItem(String title, int iconRes) {
        super(null);
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.iconRes = iconRes;
    }

    public int getIconRes() {
        return this.iconRes;
    }

    public String getTitle() {
        return this.title;
    }
}
