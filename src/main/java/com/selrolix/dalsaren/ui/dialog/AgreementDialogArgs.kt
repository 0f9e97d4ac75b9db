/*
 * Passes two Policy values as dialog arguments through a Parcel. Each policy is written with its
 * own writeToParcel, and both are read back with Policy.CREATOR in the same order.
 */
package com.selrolix.dalsaren.ui.dialog

import android.os.Parcel
import android.os.Parcelable
import com.selrolix.dalsaren.io.engine.Policy

data class AgreementDialogArgs(
    val userPolicy: Policy,
    val privatePolicy: Policy
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        userPolicy.writeToParcel(dest, flags)
        privatePolicy.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AgreementDialogArgs> {
            override fun createFromParcel(source: Parcel): AgreementDialogArgs {
                val parcelCreator = Policy.CREATOR
                // The first read becomes userPolicy and the second becomes privatePolicy, matching
                // the write order above. Changing either order would quietly swap the two
                // policies.
                return AgreementDialogArgs(
                    parcelCreator.createFromParcel(source),
                    parcelCreator.createFromParcel(source)
                )
            }

            override fun newArray(size: Int): Array<AgreementDialogArgs?> {
                return arrayOfNulls(size)
            }
        }
    }
}
