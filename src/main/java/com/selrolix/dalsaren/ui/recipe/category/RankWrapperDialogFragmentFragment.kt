/*
 * Shows a full dialog that holds a 50dp toolbar titled with `arg.name`. Below it, a weighted
 * `FrameLayout` fills the rest of the height. After the view exists, a `RankFragment` for
 * `arg.ident` is placed into that frame as a child fragment. Dark-mode changes restyle the toolbar
 * and tint the activity status bar. Destroying the view resets the status bar. `Arg` carries the
 * ident and name as a `Parcelable`.
 */
package com.selrolix.dalsaren.ui.recipe.category

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.airbnb.mvrx.args
import com.draberia.dalsaren.common.ui.BasicDialogFragment
import com.draberia.dalsaren.common.util.ViewUtil
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.theme.color.darkComposeColors
import com.selrolix.dalsaren.common.theme.color.lightComposeColors
import com.selrolix.dalsaren.util.view.ChunchunToolbar
import kotlin.LazyThreadSafetyMode
import androidx.compose.ui.graphics.toArgb

class RankWrapperDialogFragmentFragment : BasicDialogFragment() {

    private val arg: Arg by args()

    /**
     * Built unsynchronized on first access, which is the `addView` in `onCreateView`.
     */
    private val toolbar by lazy(LazyThreadSafetyMode.NONE) {
        ChunchunToolbar(requireContext())
            .apply {
                layoutParams = LinearLayout.LayoutParams(ViewUtil.matchParent, DimensionUtil.dpToPxInt(50))
                titleText = arg.name
                // Back dismisses with state loss allowed, so closing does not throw if state was
                // already saved.
                backListener = {
                    dismissAllowingStateLoss()
                }
            }
    }

    private val content by lazy(LazyThreadSafetyMode.NONE) {
        FrameLayout(requireContext())
            .apply {
                // A generated id is needed so the child transaction in `onViewCreated` can target
                // this frame.
                id = View.generateViewId()
                // Zero height with weight 1 gives the frame all the space left under the toolbar.
                layoutParams = LinearLayout.LayoutParams(
                    ViewUtil.matchParent,
                    0
                )
                    .apply {
                        weight = 1f
                    }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in `onCreate`, before the dialog is built, so the dialog style and theme apply.
        setStyle(STYLE_NORMAL, R.style.LcTheme_DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return LinearLayout(requireContext())
            .apply {
                orientation = LinearLayout.VERTICAL
                addView(toolbar)
                addView(content)
            }
    }

    override fun onDarkModeChanged(darkMode: Boolean) {
        super.onDarkModeChanged(darkMode)
        toolbar.darkMode = darkMode
        // The status bar takes the primary color of the matching palette, converted to an ARGB
        // int.
        activity?.window?.statusBarColor = (if (darkMode) darkComposeColors else lightComposeColors).primary.toArgb()
    }

    override fun onDestroyView() {
        // The color int 0 is fully transparent.
        activity?.window?.statusBarColor = 0
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after the view exists, so `content` is already attached when its id is used.
        // `commit` applies the change asynchronously.
        childFragmentManager.beginTransaction()
            .replace(content.id, RankFragment.create(arg.ident, 1))
            .commit()
    }

    class Arg(val ident: String, val name: String) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The fields are written in the order `ident`, then `name`. `createFromParcel` must read
         * them back in that same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(ident)
                writeString(name)
            }
        }

        companion object CREATOR : Parcelable.Creator<Arg> {
            override fun createFromParcel(parcel: Parcel): Arg {
                // `!!` throws if either string was written as null.
                return Arg(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Arg?> {
                return arrayOfNulls(size)
            }
        }
    }


    companion object {
        private const val TAG = "RankWrapperDialogFragment"
    }
}
