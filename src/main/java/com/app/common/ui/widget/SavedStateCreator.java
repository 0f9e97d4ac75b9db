/*
 * Rebuilds LCBottomSheetBehavior.SavedState objects from a Parcel for Android's Parcelable
 * framework.
 */
package com.app.common.ui.widget;

import android.os.Parcel;
import android.os.Parcelable;

import com.selrolix.dalsaren.common.infrastructure.LCBottomSheetBehavior;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator<LCBottomSheetBehavior.SavedState> {
    @Override
    public LCBottomSheetBehavior.SavedState[] newArray(int size) {
        // Every slot of the returned array starts as null.
        return new LCBottomSheetBehavior.SavedState[size];
    }

    @Override
    public LCBottomSheetBehavior.SavedState createFromParcel(Parcel source, ClassLoader loader) {
        return new LCBottomSheetBehavior.SavedState(source, loader);
    }

    @Override
    public LCBottomSheetBehavior.SavedState createFromParcel(Parcel source) {
        // Passes a null loader, so this matches the two-argument overload called with a null
        // loader.
        return new LCBottomSheetBehavior.SavedState(source, null);
    }
}
