/*
 * Builds a fixed action row labelled with the localized logout string and colored with the
 * secondary text color from the app context.
 */
package app.main.module.settings.list.item;

import androidx.core.content.ContextCompat;

import com.selrolix.dalsaren.config.LCApp;
import com.selrolix.lcactionbar.R;

import kotlin.jvm.internal.Intrinsics;

public final class LogoutItem extends ActionRow {
    /**
     * The height argument 0 is discarded, because mask 4 makes ActionRow substitute 56.
     */
    public LogoutItem() {
        // Mask 4: the minimum height takes its default value.
        super(logoutTitle(), ContextCompat.getColor(LCApp.Companion.getAppContext(),
                R.color.secondaryTextColor), 0, 4, null);
    }

    private static String logoutTitle() {
        String logoutStr = LCApp.Companion.getAppContext().getString(com.selrolix.dalsaren.R.string.logout);

        Intrinsics.checkNotNullExpressionValue(logoutStr, "LCApp.appContext.getString(R.string.logout)");
        return logoutStr;
    }
}
