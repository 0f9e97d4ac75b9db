/*
 * Hosts the subscription navigation graph and is launched with a parcelable argument holding a
 * source, an object id and an object name. createIntent attaches the argument to the intent, arg
 * reads it back through actArgs, and it becomes the start destination's arguments and the input to
 * a display tracking call.
 */
package com.selrolix.dalsaren.ui.prime

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.IdRes
import androidx.fragment.app.DialogFragment
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.argument
import com.selrolix.dalsaren.common.base.BaseNavHostActivity
import com.selrolix.dalsaren.common.createMavericksArgs
import com.selrolix.dalsaren.util.TrackUtil

/**
 * The graph resource given here is the value getStartDestinationId returns.
 */
class PrimeActivity(@IdRes val navGraphId: Int = R.navigation.prime_nav): BaseNavHostActivity() {

    data class PrimeArg(val from: String, val objectId: String, val objectName: String):
        Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(from)
            parcel.writeString(objectId)
            parcel.writeString(objectName)
        }

        companion object CREATOR : Parcelable.Creator<PrimeArg> {
            override fun createFromParcel(parcel: Parcel): PrimeArg  {
                // Fields are read back in the order writeToParcel writes them, and a null string
                // in the parcel throws at the !! call.
                return PrimeArg(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<PrimeArg?> = arrayOfNulls(size)
        }
    }

    companion object {
        fun createIntent(context: Context, arg: PrimeArg): Intent {
            return Intent(context, PrimeActivity::class.java).argument(arg)
        }
    }

    val arg by actArgs<PrimeArg>()

    override fun getStartDestinationId(): Int = navGraphId

    override fun getStartDestinationArgs(): Bundle = createMavericksArgs(arg!!)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored activity finishes instead of rebuilding, so the tracking call below runs only
        // on a fresh launch.
        if (savedInstanceState != null) {
            finish()
            return
        }
        TrackUtil.trackSubscribePrimeDisplay(arg!!.from, arg!!.objectId, arg!!.objectName)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // After state is saved, no fragment changes are made, so any open dialogs are left as they
        // are.
        if (supportFragmentManager.isStateSaved) {
            return
        }
        // A new intent closes every dialog fragment currently attached; dismissAllowingStateLoss
        // tolerates committing after state loss.
        supportFragmentManager.fragments.forEach {
            if (it is DialogFragment) {
                it.dismissAllowingStateLoss()
            }
        }
    }
}
