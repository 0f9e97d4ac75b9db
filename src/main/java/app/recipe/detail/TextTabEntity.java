/*
 * Text-only tab entry for the tab layout that carries just a title.
 */
package app.recipe.detail;

import com.flyco.tablayout.listener.CustomTabEntity;

public final class TextTabEntity implements CustomTabEntity {
    public final String title;

    public TextTabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return this.title;
    }

    @Override
    public int getTabSelectedIcon() {
        // Both icon getters return 0, so no icon resource is supplied for either tab state.
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
