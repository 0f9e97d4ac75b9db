/*
 * Click handler, attached to the zoomable image view by SubsamplingScaleImageViewFactory, that
 * finishes the activity hosting the child fragment.
 */
package recipe.client.core.ui.gallery;

import android.app.Activity;
import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final SubsamplingScaleImageViewFactory factory;

    public CloseClickListener(SubsamplingScaleImageViewFactory factory) {
        this.factory = factory;
    }

    // Tapping the image closes the hosting activity.
    @Override
    public final void onClick(View view) {
        Activity activity = factory.childFragment.getActivity();
        // getActivity returns null once the fragment is detached, so a late click does nothing
        // instead of throwing.
        if (activity != null) {
            activity.finish();
        }
    }
}
