/*
 * Carries the user policy and the private policy to the agreement dialog through a Parcel.
 * writeToParcel writes the user policy and then the private policy, and CREATOR reads them back in
 * that same order. Changing the order on only one side would swap the two policies.
 */
package com.selrolix.dalsaren.ui.main.home

import android.os.Parcel
import android.os.Parcelable
import com.selrolix.dalsaren.io.engine.Policy

data class AgreementDialogArgs(
    val userPolicy: Policy,
    val privatePolicy: Policy
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        userPolicy.writeToParcel(parcel,0)
        privatePolicy.writeToParcel(parcel,0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AgreementDialogArgs> {
            override fun createFromParcel(parcel: Parcel): AgreementDialogArgs {
                return AgreementDialogArgs(
                    Policy.CREATOR.createFromParcel(parcel),
                    Policy.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<AgreementDialogArgs?> {
                return arrayOfNulls(size)
            }
        }
    }
}
