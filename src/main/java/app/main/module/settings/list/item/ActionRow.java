/*
 * Holds a settings-list action row: an action label, a color and a minimum height. All three are
 * set once in the constructor and read back through the getters.
 */
package app.main.module.settings.list.item;

import androidx.core.content.ContextCompat;

import com.selrolix.dalsaren.config.LCApp;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class ActionRow extends BaseItem {
    public final String action;
    public final int color;
    public final int minHeight;

    public final int getMinHeight() {
        return this.minHeight;
    }

    public final String getAction() {
        return this.action;
    }

    public final int getColor() {
        return this.color;
    }

    public ActionRow(String action, int color, int minHeight) {
        super(null);
        // The null check runs before any field is assigned, so a null action fails without leaving
        // a half-built row.
        Intrinsics.checkNotNullParameter(action, "action");
        this.action = action;
        this.color = color;
        this.minHeight = minHeight;
    }

    // Bits set in mask mark the arguments that take their default values.
    public ActionRow(String action, int color, int minHeight, int mask,
            DefaultConstructorMarker marker) {
        // Example: with mask 4 the given color is kept and minHeight becomes 56. Bit 1 is never
        // tested, so the action is always used as passed.
        this(action, (mask & 2) != 0 ? ContextCompat.getColor(LCApp.Companion.getAppContext(),
                2131099859) : color, (mask & 4) != 0 ? 56 : minHeight);
    }
}
