/*
 * Player callback for one feed row. It toggles the cover, play icon, spinner and video view as
 * playback changes, and updates the row's active flag and the view model's played marker. onStart
 * hides cover and icon and shows the video. onProgress does the reverse and makes the whole row
 * clickable to restart playback. onPause and onResume do nothing.
 */
package app.feed.provider.highlight;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selrolix.dalsaren.ui.infrastructure.av.impl.ExoWrapperView;

import app.base.OnPlayListeners;
import app.feed.provider.highlight.viewmodel.FeedViewModel;

public final class ChildAvailableListener extends OnPlayListeners.PlayerCallbackAdapter {
    public final ImageView coverView;
    public final ProgressBar loadingBar;
    public final FeedViewModel viewModel;
    public final StateCollector data;
    public final ImageView playView;
    public final ExoWrapperView videoView;
    public final BaseViewHolder holder;
    public final AssociatedRecipeUpdater updater;

    public ChildAvailableListener(ImageView paramImageView, ProgressBar paramProgressBar, FeedViewModel paramViewModel, StateCollector paramStateCollector, ImageView paramImageView1, ExoWrapperView paramExoWrapperView, BaseViewHolder paramBaseViewHolder, AssociatedRecipeUpdater paramAssociatedRecipeUpdater) {
        this.coverView = paramImageView;
        this.loadingBar = paramProgressBar;
        this.viewModel = paramViewModel;
        this.data = paramStateCollector;
        this.playView = paramImageView1;
        this.videoView = paramExoWrapperView;
        this.holder = paramBaseViewHolder;
        this.updater = paramAssociatedRecipeUpdater;
    }

    @Override
    public void onBuffering() {
        // Buffering and finish both show the cover without hiding the video view; only onProgress
        // and onStart change the video's visibility.
        this.coverView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {
        this.coverView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onProgress(long paramLong) {
        // Every progress call sets active to true, shows icon and cover, installs a new row click
        // listener and hides the video.
        this.data.setActive(true);
        this.playView.setVisibility(View.VISIBLE);
        this.coverView.setVisibility(View.VISIBLE);
        this.holder.itemView.setOnClickListener(new ActionItemProvider(this));
        this.videoView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStart() {
        this.loadingBar.setVisibility(View.GONE);
        FeedViewModel viewModel = this.viewModel;
        // The view model can be null; then no played index is recorded, but the views still
        // switch.
        if (viewModel != null) {
            viewModel.markPlayed(this.data.getIndex());
        }
        // active stays false while the video plays and is set to true again by onProgress.
        this.data.setActive(false);
        this.playView.setVisibility(View.GONE);
        this.coverView.setVisibility(View.GONE);
        this.videoView.setVisibility(View.VISIBLE);
    }
}
