/*
 * Common base of the row types here; the marker constructor only calls the no-argument one.
 */
package app.main.module.settings.list.item;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class BaseItem {
    public BaseItem() {}

    public BaseItem(DefaultConstructorMarker marker) {
        this();
    }
}
