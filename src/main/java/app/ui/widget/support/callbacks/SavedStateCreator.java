/*
 * Parcelable creator that rebuilds FlowRadioGroup saved state through its Parcel constructor. It
 * also allocates typed arrays for the framework during restore.
 */
package app.ui.widget.support.callbacks;

import android.os.Parcel;
import android.os.Parcelable;

import com.selrolix.dalsaren.ui.infrastructure.FlowRadioGroup;

public final class SavedStateCreator implements Parcelable.Creator<FlowRadioGroup.SavedState> {
    @Override
    public FlowRadioGroup.SavedState createFromParcel(Parcel parcel) {
        return new FlowRadioGroup.SavedState(parcel);
    }

    @Override
    public FlowRadioGroup.SavedState[] newArray(int size) {
        return new FlowRadioGroup.SavedState[size];
    }
}
