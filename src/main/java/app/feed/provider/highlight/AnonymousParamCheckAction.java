/*
 * Binds one feed row of view type 107 that shows a cover image over a muted, looping video player.
 * Each bind builds one AssociatedRecipeUpdater for the row. Clicks on the play icon and on the
 * cover both call its startPlayback. The ChildAvailableListener set on the player swaps cover,
 * icon and video visibility as playback starts and stops. The RecipeCache passed to the
 * constructor is the only field, shared by every row this provider binds.
 */
package app.feed.provider.highlight;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.selrolix.dalsaren.model.PicVideo;
import com.selrolix.dalsaren.ui.infrastructure.av.impl.ExoWrapperView;

import app.base.ImageLoader;
import app.base.RecipeCache;
import app.feed.provider.highlight.viewmodel.FeedViewModel;

public final class AnonymousParamCheckAction extends BaseItemProvider<StateCollector, BaseViewHolder> {
    public final RecipeCache recipeCache;

    @Override
    public int viewType() {
        return 107;
    }

    @Override
    public void convert(BaseViewHolder helper, StateCollector data, int position) {
        View itemView = helper.itemView;
        Context context = itemView.getContext();
        // R.id.playView
        ImageView playView = (ImageView) helper.getView(2131297149);
        // R.id.loadingView
        ProgressBar loadingBar = (ProgressBar) helper.getView(2131297092);
        // R.id.coverImageView
        ImageView coverView = (ImageView) helper.getView(2131296582);
        FeedViewModel viewModel = FeedViewModels.from(context);
        loadingBar.getIndeterminateDrawable().setColorFilter(-3355444, PorterDuff.Mode.MULTIPLY);
        loadingBar.setVisibility(View.GONE);
        ExoWrapperView videoView = (ExoWrapperView) helper.getView(2131297010);
        videoView.setLoopMode(true);
        PicVideo video = data.getVideo();
        // The URI is set only when the video and its URL are non-null and the URL is non-empty;
        // otherwise setCacheVideoUri is not called on this bind.
        if ((video != null ? video.getVideoUrl() : null) != null) {
            CharSequence videoUrl = data.getVideo().getVideoUrl();
            if (videoUrl.length() > 0) {
                videoView.setCacheVideoUri(data.getVideo().getVideoUrl());
            }
        }
        videoView.setMute(true);
        // The updater captures this bind's position, which startPlayback passes to the cache when
        // attaching the player.
        AssociatedRecipeUpdater updater = new AssociatedRecipeUpdater(this, loadingBar, playView, videoView, position);
        videoView.setOnPlayListener(new ChildAvailableListener(coverView, loadingBar, viewModel, data, playView,
                videoView, helper, updater));
        if (data.getImage() != null) {
            ImageLoader.Companion.get().loadImage(data.getImage().getSmallRes(), coverView);
        }
        // Play icon and cover follow one rule, so when isVideoVisible is false neither is shown
        // and neither can be clicked.
        playView.setVisibility(data.isVideoVisible() ? View.VISIBLE : View.GONE);
        coverView.setVisibility(data.isVideoVisible() ? View.VISIBLE : View.GONE);
        playView.setOnClickListener(new AlphaDimAnimatorFactory(updater));
        coverView.setOnClickListener(new Logger(updater));
    }

    @Override
    public int layout() {
        return 2131493053;
    }

    public AnonymousParamCheckAction(RecipeCache recipeCache) {
        this.recipeCache = recipeCache;
    }

    /**
     * Static accessor that AssociatedRecipeUpdater uses to reach the cache; it returns the field
     * as stored, including null.
     */
    public static final RecipeCache getRecipeCache(AnonymousParamCheckAction provider) {
        return provider.recipeCache;
    }
}
