/*
 * Builds a fixed action row. Its label is the localized clear-cache string and its color is
 * resolved through the app context.
 */
package app.main.module.settings.list.item;

import androidx.core.content.ContextCompat;

import com.selrolix.dalsaren.config.LCApp;

import kotlin.jvm.internal.Intrinsics;

public final class ClearCacheItem extends ActionRow {
    /**
     * The height argument 0 is discarded, because mask 4 makes ActionRow use 56 instead.
     */
    public ClearCacheItem() {
        // Mask 4: the minimum height takes its default value.
        super(clearCacheTitle(), ContextCompat.getColor(LCApp.Companion.getAppContext(),
                2131099859), 0, 4, null);
    }

    /**
     * Evaluated before the super call, so the app context is read each time a row is created.
     */
    private static String clearCacheTitle() {
        String helpsTitle = LCApp.Companion.getAppContext().getString(com.selrolix.dalsaren.R.string.clear_cache);
        Intrinsics.checkNotNullExpressionValue(helpsTitle, "LCApp.appContext.getString(R.string.clear_cache)");
        return helpsTitle;
    }
}
