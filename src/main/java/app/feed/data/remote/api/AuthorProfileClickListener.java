/*
 * Static setters that write each injected dependency straight into the matching field of an
 * AccountEntryProvider. Callers apply them one by one to an existing instance, in any order,
 * because each setter touches only its own field.
 */
package app.feed.data.remote.api;

import app.core.settings.SettingsStore;
import app.network.params.DeviceInfo;
import app.feed.api.RecipeDetailInjector;
import common.AnonymousParamCheckAction;

/** Assigns injected dependencies to the fields of an {@link AccountEntryProvider}. */
public final class AuthorProfileClickListener implements Wwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2<AccountEntryProvider> {
    /**
     * Overwrites the field without a null check, so a null argument is stored exactly as given.
     */
    public static void injectAnonymousParamCheckAction(AccountEntryProvider instance, AnonymousParamCheckAction anonymousParamCheckAction) {
        instance.anonymousParamCheckAction = anonymousParamCheckAction;
    }

    public static void injectRecipeDetailInjector(AccountEntryProvider instance, RecipeDetailInjector recipeDetailInjector) {
        instance.recipeDetailInjector = recipeDetailInjector;
    }

    public static void injectDeviceInfo(AccountEntryProvider instance, DeviceInfo deviceInfo) {
        instance.deviceInfo = deviceInfo;
    }

    public static void injectSettingsStore(AccountEntryProvider instance, SettingsStore settingsStore) {
        instance.settingsStore = settingsStore;
    }
}
