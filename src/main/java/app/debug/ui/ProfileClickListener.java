/*
 * Click handler that opens the profile editor of the held PreferenceProfileFragment through its
 * static openEditor method; the clicked view is ignored.
 */
package app.debug.ui;

import android.view.View;

import com.selrolix.dalsaren.ui.settings.PreferenceProfileFragment;

public final class ProfileClickListener implements View.OnClickListener {
    public final PreferenceProfileFragment fragment;
    public ProfileClickListener(PreferenceProfileFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
       PreferenceProfileFragment.openEditor(this.fragment);
    }

}
