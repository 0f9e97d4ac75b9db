/*
 * Header row whose title is either supplied by the caller or taken from the default profile title
 * string.
 */
package app.core.feature.debug.ui.base;

import app.core.feature.res.StringProvider;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TitleField extends ProfileItem {

    public final String title;

    public TitleField(String title) {
        super(null);
        this.title = title;
    }

    // Bit 0 of mask set: use the default title string.
    public TitleField(String title, int mask, DefaultConstructorMarker marker) {
        // Mask 1 replaces the argument with the default string, while mask 0 keeps the given
        // title, even when it is null.
        this((mask & 1) != 0 ? StringProvider.INSTANCE.getString(com.selrolix.dalsaren.R.string.profile_title_default) : title);
    }

    public TitleField() {
        // Sets bit 0, so this constructor always uses the default title.
        this(null, 1, null);
    }
}
