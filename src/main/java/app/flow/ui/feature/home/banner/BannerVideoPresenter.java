/*
 * Passes a video player's lifecycle callbacks on to the banner holder and to a presenter object.
 * Start and the first rendered frame update the holder's views, while completion, errors and
 * progress are reported under the banner item's id. The holder, presenter and item are fixed at
 * construction, so one instance serves a single item.
 */
package app.flow.ui.feature.home.banner;

import android.view.View;

import app.flow.ui.feature.base.common.view.VideoPlayerView;
import app.flow.ui.feature.home.data.ArrayProviderFactory;

public final class BannerVideoPresenter extends VideoPlayerView.BasePresenter {
    public final BannerItem $item;
    public final ArrayProviderFactory $presenter;
    public final BannerVideoModel.VideoViewHolder this$0;

    public BannerVideoPresenter(BannerVideoModel.VideoViewHolder creator, ArrayProviderFactory presenter, BannerItem item) {
        this.this$0 = creator;
        this.$presenter = presenter;
        this.$item = item;
    }

    @Override // app.flow.ui.feature.base.common.view.VideoPlayerView.BasePresenter
    public void onStart() {
        BannerVideoModel.VideoViewHolder.onVideoStart(this.this$0);
    }

    @Override // app.flow.ui.feature.base.common.view.VideoPlayerView.BasePresenter
    public void onRelease() {
    }

    @Override // app.flow.ui.feature.base.common.view.VideoPlayerView.BasePresenter
    public void onRenderStart() {
        // The video view is shown only once rendering begins, not when playback starts.
        BannerVideoModel.VideoViewHolder.getVideoView(this.this$0).setVisibility(View.VISIBLE);
        BannerVideoModel.VideoViewHolder.getVideoView(this.this$0).setAlpha(1.0f);
    }

    @Override // app.flow.ui.feature.base.common.view.VideoPlayerView.BasePresenter
    public void onComplete() {
        this.$presenter.onVideoComplete(this.$item.getId());
    }

    @Override // app.flow.ui.feature.base.common.view.VideoPlayerView.BasePresenter
    public void onError() {
        this.$presenter.onVideoError(this.$item.getId());
    }

    @Override // app.flow.ui.feature.base.common.view.VideoPlayerView.BasePresenter
    public void onProgress(long time) {
        // The progress time is passed on unchanged together with the item's id.
        ArrayProviderFactory arrayProviderFactory = this.$presenter;
        String id = this.$item.getId();
        arrayProviderFactory.onVideoProgress(id, time);
    }
}
