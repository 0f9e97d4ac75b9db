/*
 * Shows the images of a URL list as swipeable pages, opening at the page whose URL matches the
 * given one. Each page is a child fragment built from its own URL, the full list and a name
 * computed from the URL. currentIndex is set in onCreate, used for the first page in onCreateView,
 * and kept in step as the user swipes. If the view is created again while this instance lives, it
 * reopens on the last page the user saw. A drag-dismiss that is not canceled finishes the host
 * activity.
 */
package com.selrolix.dalsaren.ui.gallery

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.mvrx.args
import com.draberia.dalsaren.common.ui.BasicFragment
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.LCryptoUtil
import com.selrolix.dalsaren.common.infrastructure.ElasticDragDismissFrameLayout
import com.selrolix.dalsaren.common.infrastructure.ZoomOutSlideTransformer2
import com.selrolix.dalsaren.common.withArgs
import kotlinx.parcelize.Parcelize

class GalleryFragment : BasicFragment() {
  companion object {
    private const val TAG = "GalleryFragment"

    fun newInstance(args: GalleryFragmentArgs): GalleryFragment {
      val fragment = GalleryFragment()
      fragment.withArgs(args)
      return fragment
    }
  }

  private val argss: GalleryFragmentArgs by args()
  private var currentIndex = 0
  private lateinit var viewPager: ViewPager2

  @Parcelize
  data class GalleryFragmentArgs(
    val url: String,
    val urlList: List<String>,
    val name: String = "",
    val width: Int = 0,
    val height: Int = 0,
  ) : Parcelable

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // indexOfFirst returns the first match or -1; for urlList [a, b, c], url b gives 1, and url d
    // falls back to page 0.
    val index = argss.urlList.indexOfFirst { it == argss.url }
    currentIndex = if (index != -1) index else 0
  }

  @SuppressLint("SetTextI18n")
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // The layout's root must be an ElasticDragDismissFrameLayout, or the cast throws
    // ClassCastException.
    val view = inflater.inflate(R.layout.image_gallery_page_detail, container, false)
    (view as ElasticDragDismissFrameLayout).setListener(
      object : ElasticDragDismissFrameLayout.ElasticDragDismissCallback() {
        override fun onDragDismiss(canceled: Boolean) {
          if (!canceled) {
            activity?.finish()
          }
        }
      }
    )
    viewPager = view.findViewById<ViewPager2>(R.id.view_pager)
    // FragmentStateAdapter(this) ties the page fragments to this fragment's child FragmentManager
    // and lifecycle.
    viewPager.adapter = object : FragmentStateAdapter(this) {
      override fun getItemCount() = argss.urlList.size

      override fun createFragment(position: Int): Fragment {
        // position always lies in 0 until urlList.size, because getItemCount returns that size.
        val url = argss.urlList[position]
        return GalleryChildFragment.newInstance(
          GalleryFragmentArgs(
            url,
            argss.urlList,
            LCryptoUtil.md5(url)
          )
        )
      }
    }
    viewPager.setPageTransformer(ZoomOutSlideTransformer2())
    // false jumps straight to the start page without a scroll animation.
    viewPager.setCurrentItem(currentIndex, false)

    viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
      override fun onPageSelected(position: Int) {
        currentIndex = position
      }
    })
    return view
  }

  override fun onDarkModeChanged(darkMode: Boolean) {
  }

  override fun handleUiMode() {
  }
}
