/*
 * Shared stateless listener: on each toggle, it writes the switch's new checked state to the
 * session's feature flag, no matter which switch fired.
 */
package app.client.core.settings.catalog;

import android.widget.CompoundButton;

import app.client.core.data.user.UserSession;

public final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public static final SwitchCheckedListener INSTANCE = new SwitchCheckedListener();

    @Override
    public final void onCheckedChanged(CompoundButton v, boolean isChecked) {
        UserSession.INSTANCE.setFeatureEnabled(isChecked);
    }
}
