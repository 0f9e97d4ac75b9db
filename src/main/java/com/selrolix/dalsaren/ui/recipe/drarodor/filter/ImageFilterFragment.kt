/*
 * Shows an image in a dialog, lets the user preview it under a set of color filters, and returns
 * the chosen result. initData seeds ImageFilterViewModel with the incoming image info and bitmap.
 * initView builds the toolbar and a horizontal filter list that starts with an origin entry, and
 * records the preselected position. onViewCreated then sizes and loads the image. Each filter tap
 * applies the filter in the view model and reloads the image at the current zoom. The confirm
 * button crops what is visible, posts the result to the activity-scoped DraroDorViewModel and
 * dismisses.
 */
package com.selrolix.dalsaren.ui.recipe.drarodor.filter

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.drawToBitmap
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.mvrx.args
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.ktx.launchSerialIO
import com.draberia.dalsaren.common.ktx.toMain
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.ui.BasicDialogFragment
import com.draberia.dalsaren.common.util.ViewUtil
import com.draberia.dalsaren.common.util.screenWidth
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.draberia.dalsaren.common.util.setStatusBarTransparent
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.setChangeAnimationsEnabled
import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.common.infrastructure.LCButton
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.ui.recipe.drarodor.DraroDorViewModel
import com.selrolix.dalsaren.util.FilterUtil
import app.base.core.util.KeyboardUtil
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.exceptionHandler
import com.draberia.dalsaren.common.core.serialDispatcher
import com.selrolix.dalsaren.util.ktx.skinNotifyDataSetChanged
import com.selrolix.dalsaren.util.view.ChunchunToolbar
import kotlin.LazyThreadSafetyMode

class ImageFilterFragment : BasicDialogFragment(contentLayoutId = R.layout.fragment_image_fileter) {
    private val TAG = "ImageFileterFragment"

    /**
     * Scoped to the activity's ViewModelStore, so the result posted in processPic reaches the same
     * DraroDorViewModel the host screen holds.
     */
    val mainViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(
            requireActivity().viewModelStore,
            defaultViewModelProviderFactory
        )
            .get(DraroDorViewModel::class.java)
    }
    /**
     * Fragment-scoped state (noteImage and previewBitmap) shared by the initial load, each filter
     * tap and processPic.
     */
    val viewModel by viewModels<ImageFilterViewModel>()
    private val args by args<ImageFilterFragmentArg>()
    private val actionBar by bindView<ChunchunToolbar>(R.id.action_bar)
    /**
     * The confirm button, created the first time initView adds it to the toolbar. It passes itself
     * to processPic, so processPic can disable it while a crop is running.
     */
    private val endView by lazy(LazyThreadSafetyMode.NONE) {
        LCButton(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(ViewUtil.wrapParams).apply {
                setMargins(0, 0, DimensionUtil.dpToPxInt(24), 0)
            }
            text = "确定"
            setTypeface(Typeface.DEFAULT_BOLD)
            setTextColor(Color.WHITE)
            setPadding(
                DimensionUtil.dpToPxInt(12),
                DimensionUtil.dpToPxInt(8),
                DimensionUtil.dpToPxInt(12),
                DimensionUtil.dpToPxInt(8)
            )
            setRoundedBackground(
                AOSPUtils.getColor(R.color.lc_brand),
                DimensionUtil.dpToPxFloat(20)
            )
            clickOnce { processPic(this) }
        }
    }
    lateinit var recyclerView: RecyclerView
    lateinit var imageView: SubsamplingScaleImageView
    lateinit var loadingView: View
    /**
     * Adapter position of the checked item. It stays -1 until initView sets it.
     */
    private var preIndex = -1

    /**
     * The root view cached by onCreateView, and also used to post work after the view is created.
     */
    private var fragmentRootView: View? = null
    /**
     * Tapping the already selected item does nothing. preIndex starts at -1, and initView sets
     * it to the preselected item, including the origin entry.
     */
    private val onClickFilter: (FilterUtil.Filter, Int) -> Unit by lazy(LazyThreadSafetyMode.NONE) {
        { filter, index ->
            if (preIndex != index) {
                viewModel.applyFilter(filter)
                // The load starts after applyFilter, and its callback hides the loading view on
                // every outcome, including when the bitmap is null.
                ImageLoader.instance.loadNoteImage(imageView, viewModel.noteImage) { image ->
                    showLoading(false)
                    if (image.bitmap == null) return@loadNoteImage
                    LCLogger.logDebug(
                        TAG, "imageView.state-- " +
                                "scale = ${imageView.state?.scale}, center = ${imageView.state?.center}, orientation = ${imageView.state?.orientation}"
                    )
                    viewModel.previewBitmap = image.bitmap
                    // Passing the live view state means the filtered bitmap appears at the same
                    // scale, center and orientation the user left it at.
                    imageView.setImage(ImageSource.cachedBitmap(image.bitmap), getCurrentImageViewState())
                }

                (recyclerView.adapter as ImageFilterAdapter).run {
                    // Example: preIndex is 0 (origin) and the user taps index 3. Item 3 is
                    // checked, item 0 is unchecked, both positions are rebound with a non-null
                    // payload, and preIndex becomes 3.
                    data[index].isChecked = true
                    if (preIndex != -1) {
                        data[preIndex].isChecked = false
                    }
                    notifyItemChanged(preIndex, "")
                    notifyItemChanged(index, "")
                    preIndex = index
                }
            }
        }
    }
    /**
     * Filters listed after the origin entry. An entry counts as selected when its name equals
     * args.imageInfo.filter.name.
     */
    private val filterList by lazy(LazyThreadSafetyMode.NONE) {
        listOf(
            FilterUtil.Filter("YU1", "早餐时光", "color_lookup_table1"),
            FilterUtil.Filter("YU3", "和风美食", "color_lookup_table3"),
            FilterUtil.Filter("YU5", "原汁原味", "color_lookup_table5"),
            FilterUtil.Filter("PL2", "暖心午后", "color_lookup_table41"),
            FilterUtil.Filter("PO3", "椰林飘香", "color_lookup_table8"),
            FilterUtil.Filter("FR3", "鲜果滋味", "color_lookup_table24"),
            FilterUtil.Filter("CH1", "食欲之巅", "color_lookup_table26"),
            FilterUtil.Filter("BQ2", "肉感十足", "color_lookup_table31"),
        )
    }

    companion object {
        fun newInstance(args: ImageFilterFragmentArg): ImageFilterFragment {
            return ImageFilterFragment().withArgs(args)
        }
    }

    /**
     * Reads the view's live scale, center and orientation. If there is no center yet, for example
     * before an image is ready, it uses (0, 0).
     */
    private fun getCurrentImageViewState(): ImageViewState {
        return ImageViewState(imageView.scale, imageView.center ?: PointF(0f, 0f), imageView.orientation)
    }

    /**
     * There are three paths. With no noteImage, the image loads from args.path. With a cached
     * originBitmap, it is shown directly at the saved view state. Otherwise it goes through
     * ImageLoader and falls back to args.path if no bitmap arrives.
     */
    private fun initImageInfo() {
        loadingView.isVisible = false
        val noteImage = viewModel.noteImage
        if (noteImage == null) {
            spareInitImageInfo()
            return
        }
        // Width-to-height ratio. For example, 1200×800 gives 1.5, so on a 1080px-wide screen the
        // view height becomes 720.
        reLayoutImageView(noteImage.width * 1f / noteImage.height)
        if (noteImage.originBitmap != null) {
            imageView.setImage(ImageSource.cachedBitmap(noteImage.originBitmap),
                    noteImage.imageViewState)
        } else {
            ImageLoader.instance.loadNoteImage(imageView, viewModel.noteImage) { image ->
                if (image.bitmap == null) {
                    spareInitImageInfo()
                    return@loadNoteImage
                }
                viewModel.previewBitmap = image.bitmap
                imageView.setImage(ImageSource.cachedBitmap(image.bitmap), noteImage.imageViewState)
            }
        }
    }

    private fun processPic(view: View) {
        // Captures what is on screen, including the current zoom and pan, rather than the full
        // source image. The view is drawn and queried on the UI thread.
        val layoutBitmap = try {
            // drawToBitmap throws IllegalStateException when the view is not laid out yet. In that
            // case the method returns before showing the loading view or disabling the button.
            imageView.drawToBitmap(Bitmap.Config.RGB_565)
        } catch (e: IllegalStateException) {
            return
        }
        val src = Rect().apply {
            // Fills src with the region of the source image that is currently on screen, in
            // source-image coordinates.
            imageView.visibleFileRect(this)
        }
        loadingView.isVisible = true
        // Stays disabled until the getVisibleBitmap callback runs, so the crop cannot be started
        // twice.
        view.isEnabled = false
        launchSerialIO(serialDispatcher + exceptionHandler) {
            // Bitmap.copy makes a new mutable bitmap off the main thread, so later changes to
            // viewModel.previewBitmap do not alter what gets posted. The result is null when there
            // is no preview.
            val previewBitmap = viewModel.previewBitmap?.copy(Bitmap.Config.RGB_565, true)
            toMain {
                viewModel.getVisibleBitmap(
                        layoutBitmap, src) { bitmap ->
                    loadingView.isVisible = false
                    view.isEnabled = true
                    // On a null result the dialog stays open with its controls restored.
                    if (bitmap == null) return@getVisibleBitmap
                    // originBitmap and imageViewState travel with the result. A later open that
                    // receives this image info can then take the originBitmap branch of
                    // initImageInfo and restore the same zoom without reloading.
                    mainViewModel.noteImageData.postValue(viewModel.noteImage?.copy(
                            bitmap = bitmap,
                            originBitmap = previewBitmap,
                            imageViewState = getCurrentImageViewState()))
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    private fun reLayoutImageView(whScale: Float) {
        // The image view is assumed to span the screen width, so its height is the screen width
        // divided by the ratio.
        val viewHeight = screenWidth(LCApp.app) / whScale
        imageView.layoutParams.apply {
            height = viewHeight.toInt()
        }
        imageView.requestLayout()
        imageView.invalidate()
    }

    /**
     * Fallback that decodes straight from the path passed in the arguments.
     */
    private fun spareInitImageInfo() {
        imageView.setImage(ImageSource.uri(args.path))
    }

    /**
     * Marks the preselected entry in filterList by name, and seeds the view model with the image
     * info and its originBitmap as the preview.
     */
    override fun initData(savedInstanceState: Bundle?) {
        for (item in filterList) {
            item.isChecked = args.imageInfo.filter.name == item.name
        }
        viewModel.previewBitmap = args.imageInfo.originBitmap
        viewModel.noteImage = args.imageInfo
    }

    override fun initView(view: View) {
        imageView = view.findViewById(R.id.image_view)
        recyclerView = view.findViewById(R.id.recycler_view)
        loadingView = view.findViewById(R.id.loading_view)
        actionBar.run {
            setTitleText(getString(R.string.image_fileter))
            setBackListener {
                dismissAllowingStateLoss()
            }
            addMenuViews(endView)
        }
        // Change animations are off, so the payload-based rebinds in onClickFilter update items in
        // place.
        recyclerView.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(PaddingDecoration())
            setChangeAnimationsEnabled(false)
        }
        imageView.run {
            setMinimumScaleType(2)
            orientation = -1
        }
        // Index 0 is the origin entry and filterList follows it. For example, a name of "YU5"
        // gives checkedIndex 3. If no name matches, no item is checked and checkedIndex stays 0.
        var checkedIndex = 0
        val data = mutableListOf<FilterUtil.Filter>().apply {
            add(FilterUtil.Filter("origin", "原图", "", true))
            addAll(filterList)
        }.mapIndexed { index, filter ->
            filter.isChecked = args.imageInfo.filter.name == filter.name
            if (filter.isChecked) {
                checkedIndex = index
            }
            filter
        }.toMutableList()
        // The adapter reports taps through onClickFilter, which mutates this same data list.
        recyclerView.adapter = ImageFilterAdapter(data, args.uri, onClickFilter)
        // The first item is visible by default, only move to another selection
        if (checkedIndex != 0) {
            recyclerView.scrollToPosition(checkedIndex)
        }
        preIndex = checkedIndex
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The first call inflates through super and caches the result. Later calls return the same
        // view tree, so views found in initView still refer to what is shown.
        return fragmentRootView ?: super.onCreateView(inflater, container, savedInstanceState)?.also {
            fragmentRootView = it
        }
    }

    override fun onDarkModeChanged(isDarkMode: Boolean) {
        super.onDarkModeChanged(isDarkMode)
        if (isDarkMode) {
            imageView.setBackgroundColor(AOSPUtils.getColor(R.color.lc_dark_bg))
        }
        actionBar.setDarkMode(isDarkMode)
        // Rebinds every list item so it picks up the new mode's colors.
        recyclerView.skinNotifyDataSetChanged()
    }

    override fun onDestroyView() {
        // Releases the image view's bitmaps before the view hierarchy is torn down.
        imageView.recycle()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setStatusBarTransparent(true)
        initImageInfo()
        // Posting the call runs it after the pending layout work on the main thread, when the view
        // is attached and can hide the keyboard.
        fragmentRootView?.post {
            KeyboardUtil.hideKeyboard(recyclerView)
        }
    }
}
