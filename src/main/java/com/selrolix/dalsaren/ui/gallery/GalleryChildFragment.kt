/*
 * Shows one gallery image full-screen, with a close button near the top and a position counter
 * near the bottom. All views are built in code as lazy properties and stacked in a FrameLayout by
 * onCreateView. Once the view exists, onViewCreated asks ImageLoader to load the argument URL into
 * the zoomable SubsamplingScaleImageView. Tapping either the close button or the image finishes
 * the hosting activity, and the dark-mode hooks are empty, so the screen keeps its fixed colours.
 */
package com.selrolix.dalsaren.ui.gallery

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.airbnb.mvrx.args
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.ui.BasicFragment
import com.draberia.dalsaren.common.util.BarUtils
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.io.engine.image.ImageLoader

@SuppressLint("SetTextI18n")
class GalleryChildFragment : BasicFragment() {

    private val argss: GalleryFragment.GalleryFragmentArgs by args()

    /**
     * LazyThreadSafetyMode.NONE skips locking, so these views must be created and used from a
     * single thread, which view code already requires.
     */
    private val mInitRootView by lazy(LazyThreadSafetyMode.NONE) {
        FrameLayout(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    private val title: TextView by lazy(LazyThreadSafetyMode.NONE) {
        LCTextView(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    DimensionUtil.dpToPxInt(50)
                ).apply {
                setMargins(0, 0, 0, DimensionUtil.dpToPxInt(50))
                gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            }
            setTextSize(17f)
            setTextColor(Color.WHITE)
            // The counter text is fixed when the view is first built. For example, a url at index
            // 2 of a five-item list shows 3/5, and a url missing from the list makes indexOfFirst
            // return -1, which shows as 0/5.
            val curIndex = argss.urlList.indexOfFirst { it == argss.url }
            val total = argss.urlList.size
            text = "${curIndex + 1}/$total"
            gravity = Gravity.CENTER
        }
    }

    private val closeView by lazy(LazyThreadSafetyMode.NONE) {
        ImageView(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                DimensionUtil.dpToPxInt(50),
                DimensionUtil.dpToPxInt(50)
            ).apply {
                // The top margin equals the status bar height because the activity makes the
                // status bar transparent, and this keeps the button below the bar.
                setMargins(
                    DimensionUtil.dpToPxInt(10),
                    BarUtils.getStatusBarHeight(),
                    DimensionUtil.dpToPxInt(20),
                    DimensionUtil.dpToPxInt(20)
                )
                gravity = Gravity.START
            }
            setImageResource(R.drawable.ic_gallery_close)
            // Padding of 12dp on each side of the 50dp view leaves 26dp for the icon while keeping
            // the whole 50dp as the touch area.
            val padding = DimensionUtil.dpToPxInt(12)
            setPadding(padding, padding, padding, padding)
            clickOnce {
                // activity is null once the fragment is detached, so a late click then does
                // nothing.
                activity?.finish()
            }
        }
    }

    private val imageView by lazy(LazyThreadSafetyMode.NONE) {
        SubsamplingScaleImageView(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ).apply {
                gravity = Gravity.CENTER
            }
            setOnClickListener {
                activity?.finish()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Children are added in drawing order, so the close button and the counter sit on top of
        // the image.
        return mInitRootView.apply {
            addView(imageView, imageView.layoutParams)
            addView(closeView, closeView.layoutParams)
            addView(title, title.layoutParams)
        }
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImageLoader.getInstance().loadSubsampling(argss.url, imageView)
    }

    override fun handleUiMode() {
    }

    override fun onDarkModeChanged(darkMode: Boolean) {
    }

    companion object {
        private const val TAG = "GalleryChildFragment"

        /**
         * Arguments are attached through withArgs before the fragment is returned, for the args()
         * delegate to read.
         */
        fun newInstance(args: GalleryFragment.GalleryFragmentArgs): GalleryChildFragment {
            val fragment = GalleryChildFragment()
            fragment.withArgs(args)
            return fragment
        }
    }
}
