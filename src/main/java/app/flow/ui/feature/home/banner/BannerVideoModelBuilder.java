/*
 * Fluent setters for a banner video model; each returns the builder so calls can be chained.
 */
package app.flow.ui.feature.home.banner;

import android.view.View;

public interface BannerVideoModelBuilder {
    BannerVideoModelBuilder onLongClick(View.OnClickListener listener);

    BannerVideoModelBuilder banner(BannerItem banner);

    BannerVideoModelBuilder onClick(View.OnClickListener listener);

    BannerVideoModelBuilder id(CharSequence id);
}
