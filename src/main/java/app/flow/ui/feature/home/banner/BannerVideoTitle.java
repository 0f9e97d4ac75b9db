/*
 * Supplies a fixed string, set once at construction, to any code that reads text through
 * TextProvider.
 */
package app.flow.ui.feature.home.banner;

import app.flow.ui.feature.base.common.view.TextProvider;

public final class BannerVideoTitle implements TextProvider {
    public final String text;

    @Override
    public String getText() {
        return this.text;
    }

    public BannerVideoTitle(String text) {
        this.text = text;
    }
}
