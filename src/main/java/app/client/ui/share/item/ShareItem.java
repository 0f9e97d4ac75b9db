/*
 * Base for one entry in a share menu. It holds the icon resource, label and share model, all fixed
 * at construction, while each subclass carries out its own platform's share in onShare.
 */
package app.client.ui.share.item;

import com.selrolix.dalsaren.shareloginlib.Share;

import org.jetbrains.annotations.NotNull;

public abstract class ShareItem {

    public final int shareType;
    public final int icon;
    public String name;
    @NotNull
    public final Share model;

    /**
     * Called when the entry is chosen; the subclasses here report the share only after sending it.
     */
    public abstract void onShare();

    public final int getIcon() {
        return this.icon;
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    @NotNull
    public final Share getModel() {
        return this.model;
    }

    public ShareItem(int shareType, int icon, @NotNull String name, @NotNull Share share) {
        this.shareType = shareType;
        this.icon = icon;
        this.name = name;
        this.model = share;
    }
}
