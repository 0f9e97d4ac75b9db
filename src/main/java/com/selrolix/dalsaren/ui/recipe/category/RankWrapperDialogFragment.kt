/*
 * Shows a full-screen dialog with a toolbar on top and a container below, and fills the container
 * with a RankFragment for the ident in Arg. The toolbar and container are built lazily the first
 * time onCreateView adds them. The container's generated id lets onViewCreated place the child
 * fragment in it. Back dismisses the dialog, and dark-mode changes update both the status bar and
 * the toolbar.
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
import com.draberia.dalsaren.common.ui.BaseSimpleDialog
import com.draberia.dalsaren.common.util.ViewUtil
import com.draberia.dalsaren.common.util.setStatusBarDarkMode
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.ui.base.ChunchunToolbar
import kotlin.LazyThreadSafetyMode

class RankWrapperDialogFragment : BaseSimpleDialog(true) {
    /**
     * Read from the fragment arguments through the mvrx args delegate, so callers must supply an
     * Arg before showing the dialog.
     */
    private val arg: Arg by args()

    /**
     * 初始化 Toolbar
     */
    private val toolbar: ChunchunToolbar by lazy(LazyThreadSafetyMode.NONE) {
        ChunchunToolbar(requireContext()).apply {
            this.layoutParams =
                LinearLayout.LayoutParams(ViewUtil.matchParent, DimensionUtil.dp(50))
            this.setTitleText(arg.name)
            this.setBackListener {
                // Allowing state loss lets back close the dialog even after its state was saved.
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * 内容
     */
    private val content: FrameLayout by lazy(LazyThreadSafetyMode.NONE) {
        FrameLayout(requireContext()).apply {
            // The generated id is what the transaction in onViewCreated targets.
            id = View.generateViewId()

            // A height of 0 with weight 1 gives the container all vertical space left below the
            // 50dp toolbar.
            layoutParams =
                LinearLayout.LayoutParams(ViewUtil.matchParent, 0).apply {
                    weight = 1F
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, 2131952225)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val linearLayout = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
        }
        // Adding the toolbar before the container keeps the toolbar on top in the vertical layout.
        linearLayout.addView(toolbar)
        linearLayout.addView(content)
        return linearLayout
    }

    override fun onDarkModeChanged(darkMode: Boolean) {
        super.onDarkModeChanged(darkMode)
        // The status bar gets the opposite flag from the toolbar; with no window yet, only the
        // toolbar is updated.
        dialog?.window?.let { setStatusBarDarkMode(it, !darkMode) }
        toolbar.setDarkMode(darkMode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /**
         * 内容
         */
        childFragmentManager.beginTransaction().apply {
            // The commit is not immediate, so the child attaches after this method returns.
            add(content.id, RankFragment.newInstance(arg.ident, 1))
        }.commit()
    }

    /**
     * Written with ident then name, and read back in that order; reading a null string throws
     * because of the non-null assertions.
     */
    class Arg(val ident: String, val name: String) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(ident)
            dest.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Arg> = object : Parcelable.Creator<Arg> {
                override fun createFromParcel(parcel: Parcel): Arg {
                    return Arg(parcel.readString()!!, parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<Arg?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        const val TAG = "RankWrapperDialogFragment"
    }
}
