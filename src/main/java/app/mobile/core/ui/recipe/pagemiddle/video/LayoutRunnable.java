/*
 * Runnable that measures the player view's height-to-width ratio and stores whether it is nearer
 * square than 16:9. When the current model allows play, it starts the video, choosing the square
 * source for the squarer shape.
 */
package app.mobile.core.ui.recipe.pagemiddle.video;

import android.util.Log;

import app.mobile.core.log.Logger;

import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.ChildVideoFragment;

public final class LayoutRunnable implements Runnable {

    public final ChildVideoFragment fragment;
    public LayoutRunnable(ChildVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // A zero width gives an infinite or NaN ratio through float division instead of throwing.
        ChildVideoFragment.setScreenRatio(fragment, (float) ChildVideoFragment.getExoView(fragment).getHeight() / (float) ChildVideoFragment.getExoView(fragment).getWidth());
        // true when the height/width ratio is nearer to 1:1 than to 16:9
        ChildVideoFragment.setTallScreen(fragment, Math.abs(ChildVideoFragment.getScreenRatio(fragment) - 16f / 9) > Math.abs(ChildVideoFragment.getScreenRatio(fragment) - 1));
        Log.d("ChildVideoFragment",
                "h " + ChildVideoFragment.getExoView(fragment).getHeight() + " w " + ChildVideoFragment.getExoView(fragment).getWidth() + " 高/宽 = " +
                        ChildVideoFragment.getScreenRatio(fragment) + "  是否是正方形 " + ChildVideoFragment.getIsTallScreen(fragment));

        Logger.Companion.d("ChildVideoFragment", "mCurrentModel = " + ChildVideoFragment.getCurrentModel(fragment));
        if (ChildVideoFragment.getCurrentModel(fragment).getShouldPlay()) {
            // Example: 1080 by 1080 gives ratio 1.0, which is 0 from square and about 0.78 from
            // 16:9, so getSquareVideo is used; 1080 wide by 1920 tall gives 1.78, so getVideoUrl
            // is used.
            ChildVideoFragment.getExoView(fragment).setVideoUrl(ChildVideoFragment.getIsTallScreen(fragment) ? ChildVideoFragment.callGetRecipeVideoModel(fragment).getSquareVideo() : ChildVideoFragment.callGetRecipeVideoModel(fragment).getVideoUrl());
        }
    }
}
