/*
 * Profile list entry for the avatar, marked as a ProfileImageItem and titled with the localized
 * change-avatar string.
 */
package app.core.feature.debug.ui.base;

import com.selrolix.dalsaren.LCApp;
import com.selrolix.dalsaren.R;

import kotlin.jvm.internal.Intrinsics;

public final class AvatarField extends ProfileItem implements ProfileImageItem {
    
    public final String title;

    public AvatarField() {
        super(null);
        // The string is read once, at construction, from the application context.
        String str = LCApp.Companion.getAppContext().getString(R.string.change_avatar);
        Intrinsics.checkNotNullExpressionValue(str, "LCApp.appContext.getString(R.string.change_avatar)");
        title = str;
    }
}
