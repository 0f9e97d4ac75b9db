/*
 * Supplies a replay URI by reading the cached video URI from the view held by the player listener,
 * returning an empty string when the view has none.
 */
package base.common.infra.media.player.exo.listener;

import base.common.infra.media.player.exo.callback.VideoUriProvider;

public final class CacheUriProvider implements VideoUriProvider {
    public final ExoWrapperPlayerListener exoWrapperPlayerListener;

    public CacheUriProvider(ExoWrapperPlayerListener exoWrapperPlayerListener) {
        this.exoWrapperPlayerListener = exoWrapperPlayerListener;
    }

    @Override
    public String getVideoUri() {
        String uri = this.exoWrapperPlayerListener.exoWrapperView.getCacheVideoUri();
        // A null cached URI becomes "" so callers never receive null.
        return uri != null ? uri : "";
    }
}
