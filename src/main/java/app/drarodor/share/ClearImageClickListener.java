/*
 * Clears the shown image when its view is clicked. It empties the activity's image view, then
 * resets the view model's image state: the visibility flag, URI, filter name, image info and
 * filtered result.
 */
package app.drarodor.share;

import android.view.View;

import app.image.bitmap.ImageInfo;

import com.selrolix.dalsaren.ui.recipe.drarodor.DraroDorActivity;

public final class ClearImageClickListener implements View.OnClickListener {
    public final DraroDorActivity this$0;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Resource id 0 removes the current drawable from the image view.
        DraroDorActivity.getImageViewOf(this.this$0).setImageResource(0);
        DraroDorActivity.getViewModelOf(this.this$0).getShowImage().update(false);
        DraroDorActivity.getViewModelOf(this.this$0).setImageUri("");
        DraroDorActivity.getViewModelOf(this.this$0).getFilterName().update("");
        DraroDorActivity.getViewModelOf(this.this$0).updateImageInfo((ImageInfo) null);
        DraroDorActivity.getViewModelOf(this.this$0).getFilteredImage().update(null);
    }

    public ClearImageClickListener(DraroDorActivity draroDorActivity) {
        this.this$0 = draroDorActivity;
    }
}
