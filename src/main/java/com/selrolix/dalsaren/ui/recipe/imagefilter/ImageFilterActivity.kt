/*
 * Shows the image at a passed URI in a zoomable view, with a horizontal strip of filter presets
 * below it and a confirm button in the action bar. onCreate reads the URI first, then inflates the
 * layout, binds views and starts loading the image in initView, and finally builds the preset
 * adapter in initData, which needs both uri and recyclerView set. Filter taps go to onClickFilter
 * and confirm taps to ConfirmClickListener, both given this activity. The views, uri and
 * setImageRatio are public, so code outside the class can reach them.
 */
package com.selrolix.dalsaren.ui.recipe.imagefilter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PointF
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.shared.common.BaseActivity
import app.shared.common.DalsaRenApi
import app.shared.common.data.FilterPresetLoader
import app.shared.common.data.Logger
import app.analytics.event.LutFilterPresets
import app.analytics.event.LutFilterPresets.FilterItem
import app.shared.common.ui.image.event.QqShareItem
import app.shared.common.ui.image.filter.ConfirmClickListener
import app.shared.common.ui.image.filter.FilterListAdapter
import app.shared.common.ui.image.filter.ImageFilterViewModel
import app.image.bitmap.ImageInfo
import app.shared.common.ui.image.filter.OnClickFilterFunction
import app.base.QqShareCallback
import app.image.bitmap.SpacingItemDecoration
import app.shared.common.util.ActionItemProvider
import app.base.DimensionUtils
import app.shared.common.util.RecyclerViewUtils
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.selrolix.dalsaren.R
import com.selrolix.lcactionbar.actionbar.LCBackActionButton
import com.selrolix.lcactionbar.actionbar.LCTitlePanel
import com.selrolix.lcactionbar.actionbar.adjustopacity.AOActionBar
import com.selrolix.lcactionbar.actionbar.adjustopacity.AOTextButton
import kotlin.LazyThreadSafetyMode

class ImageFilterActivity : BaseActivity() {

    companion object {
        private val logger = Logger(tag = "ImageFilterActivity")
        /**
         * Puts the URI under the same key that verifyIntent reads. generateBundle is also exposed,
         * so a caller can build the extras without an Intent.
         */
        fun createIntent(context: Context, uri: String) =
            context.run { Intent(context, ImageFilterActivity::class.java).apply { putExtras(generateBundle(uri)) } }
        fun generateBundle(uri: String) = Bundle().apply { putString("ImageFilterActivity_uri", uri) }
    }

    lateinit var imageView: SubsamplingScaleImageView
    lateinit var testImageView: ImageView
    lateinit var imageInfo: ImageInfo
    lateinit var actionBar: AOActionBar
    lateinit var loadingView: View
    lateinit var recyclerView: RecyclerView
    lateinit var uri: String
    lateinit var viewModel: ImageFilterViewModel

    /**
     * Starts at -1, which is never a valid adapter position.
     */
    var preIndex: Int = -1

    /**
     * Built on first access without locking, so it should only be touched from the main thread.
     * The adapter keeps this single instance.
     */
    val onClickFilter: Function2<FilterItem, Int, Unit> by lazy(LazyThreadSafetyMode.NONE) {
        OnClickFilterFunction(this@ImageFilterActivity)
    }

    @SuppressLint("CheckResult")
    private fun initData() {
        FilterPresetLoader.load(DalsaRenApi.presetCache())
        // The presets are reached through a static holder, so their checked flags survive from
        // earlier screens unless cleared here.
        LutFilterPresets.presets.forEach {
            it.isChecked = false
        }
        viewModel = ViewModelProviders.of(this).get(ImageFilterViewModel::class.java)
        recyclerView.adapter = FilterListAdapter(
            mutableListOf<FilterItem>().apply {
                // A synthetic "origin" entry goes first, so the preset at index i of presets sits
                // at adapter position i + 1.
                add(FilterItem("origin", "原图", "", true))
                addAll(LutFilterPresets.presets)
            }, uri, onClickFilter
        )

        // Passing this activity as the owner ties the subscription to its lifecycle.
        ActionItemProvider.get().subscribe(QqShareItem::class.java).observe(this, QqShareCallback(this))
    }

    private fun initView() {
        imageView = findViewById(R.id.activity_imagefilter_ImageView)
        testImageView = findViewById(R.id.activity_imagefilter_testVisible)
        actionBar = findViewById(R.id.activity_imagefilter_AOActionBar)
        recyclerView = findViewById(R.id.activity_imagefilter_RecyclerView)
        loadingView = findViewById(R.id.activity_imagefilter_LoadingView)

        with(actionBar) {
            addStartButton(LCBackActionButton(context))
            addPanel(LCTitlePanel(context).apply { setText(context.getString(R.string.addImageFilter)) })
            addEndButton(
                AOTextButton(context).apply {
                    setForegroundColorDark(Color.parseColor("#2BBBEE"))
                    text = "确定"
                    DimensionUtils.clicks(this).subscribe(ConfirmClickListener(this@apply, this@ImageFilterActivity))
                }
            )
            adjustTint(1.0)
        }

        with(recyclerView) {
            // The list scrolls sideways, and items are laid out in normal order.
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(SpacingItemDecoration())
            RecyclerViewUtils.configure(this, false)
        }

        with(imageView) {
            setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP)
            // Uses the EXIF orientation, so rotated photos are shown upright.
            orientation = SubsamplingScaleImageView.ORIENTATION_USE_EXIF
            setImage(ImageSource.uri(uri))
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // finish() only schedules closing. onCreate still continues, so the steps below run even
        // when uri is empty.
        verifyIntent()
        setContentView(R.layout.recipe_image_filter)
        initView()
        initData()
    }

    override fun onDestroy() {
        // Frees the decoded bitmap tiles held by the view before the activity goes away.
        imageView.recycle()
        super.onDestroy()
    }

    private fun verifyIntent() {
        // A missing extra becomes the empty string, which the check below treats the same as an
        // empty URI.
        uri = intent.getStringExtra("ImageFilterActivity_uri") ?: ""
        logger.debug("verifyIntent uri = $uri")
        if (uri.isEmpty()) {
            finish()
        }
    }

    private fun captureViewState(): ImageViewState {
        // center is null until the image is ready, so the origin point stands in for it.
        return ImageViewState(imageView.scale, imageView.center ?: PointF(0f, 0f), imageView.orientation)
    }

    fun setImageRatio(ratio: Float) {
        imageView.apply {
            // Height is screen width divided by the width-to-height ratio. For example, 1080 /
            // 0.75 gives 1440 px.
            layoutParams.height = (DimensionUtils.getScreenWidth(this@ImageFilterActivity) / ratio).toInt()
            // Changing layoutParams alone does not trigger a new measure, so a layout pass is
            // requested explicitly.
            requestLayout()
            invalidate()
        }
    }
}
