/*
 * Runnable that shows the dialog's top image, preferring the note's own image and falling back to
 * the recipe's image.
 */
package app.drarodor.share;

import app.base.core.media.image.loader.ImageLoader;
import com.selrolix.dalsaren.model.RemotePic;
import com.selrolix.dalsaren.ui.recipe.drarodor.DraroDorShareDialog;

public final class ShareImageLoader implements Runnable {
    public final ShareContentObserver owner;

    @Override
    public final void run() {
        RemotePic image = this.owner.noteInfo.getContent().getNote().getImage();
        if (image == null) {
            image = this.owner.noteInfo.getContent().getRecipe().getImage();
        }
        // If neither image exists, the top view is left as it was.
        if (image != null) {
            // The flag records whether the note itself had an image, so it is false when the
            // recipe image is shown.
            DraroDorShareDialog.setHasNoteImage(this.owner.owner.owner, this.owner.noteInfo.getContent().getNote().getImage() != null);
            DraroDorShareDialog.getTopImageView(this.owner.owner.owner).setVisibility(0);
            // Setting the height to the view's current width makes it square, matching the square
            // small resource loaded next.
            DraroDorShareDialog.getTopImageView(this.owner.owner.owner).getLayoutParams().height = DraroDorShareDialog.getTopImageView(this.owner.owner.owner).getWidth();
            String squareSmallRes = image.getSquareSmallRes();
            ImageLoader.Companion.get().load(squareSmallRes, DraroDorShareDialog.getTopImageView(this.owner.owner.owner));
        }
    }

    public ShareImageLoader(ShareContentObserver observer) {
        this.owner = observer;
    }
}
