/*
 * Shows a bottom sheet where the user names a new collection album, then asks the activity-scoped
 * CollectAlbumActivityViewModel to create it, either empty or together with recipes passed in the
 * fragment arguments. onCreateView must run first, because it fills the lateinit views that
 * onDarkModeChanged, onViewCreated and the lazy bottomSheetBehavior read. Results come back
 * through the shared createAlbumResult LiveData, tagged with TAG. Back presses, a collapsed sheet
 * and any finished request all close the sheet through activityVM.clearFragment.
 */
package com.selrolix.dalsaren.ui.main.tab_collect.album.collectalbum

import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.airbnb.mvrx.args
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lwjlol.viewmodelktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.ui.BaseSimpleMvrxFragment
import com.draberia.dalsaren.common.ui.EditLengthFilter
import com.draberia.dalsaren.common.util.setRoundBackground
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.setThrottledClickListener
import com.selrolix.dalsaren.common.setViewPadding
import com.selrolix.dalsaren.common.showSoftInput
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.TrackUtil
import kotlin.LazyThreadSafetyMode
import kotlin.lazy

class CollectAlbumCreateFragment : BaseSimpleMvrxFragment() {

    companion object {
        const val TAG = "CollectAlbumCreateFragment"
    }

    /**
     * Scoped to the activity's ViewModelStore, so this fragment shares one instance with the
     * hosting activity and anything else that asks for it there.
     */
    private val activityVM: CollectAlbumActivityViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(requireActivity().viewModelStore, defaultViewModelProviderFactory)
            .get(CollectAlbumActivityViewModel::class.java)
    }

    private val title by bindView<TextView>(R.id.title)
    private val touchOutside by bindView<View>(R.id.touch_outside)

    private lateinit var bottomSheetView: View
    /**
     * Reading this before onCreateView has set bottomSheetView throws. NONE skips locking, since
     * only main-thread callbacks touch it.
     */
    private val bottomSheetBehavior by lazy(LazyThreadSafetyMode.NONE) {
        BottomSheetBehavior.from(bottomSheetView)
    }

    private lateinit var editText: EditText
    private lateinit var imageView: ImageView
    private lateinit var complete: TextView

    // Shows the keyboard only on the first expansion of the sheet
    private var isInit = true

    private val arg: CollectAlbumArg by args()
    /**
     * Also called after each handled create result and when the sheet collapses, so every way out
     * ends in clearFragment.
     */
    override fun onBackPressed() {
        activityVM.clearFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Sets the lateinit views here, before onViewCreated and the dark-mode callback use them.
        return inflater.inflate(R.layout.fragment_collect_album_create, container, false)!!.apply {
            bottomSheetView = findViewById(R.id.bottom_sheet)
            editText = findViewById(R.id.et_collection_name)
            imageView = findViewById(R.id.image_header)
            complete = findViewById(R.id.complete)
            complete.setViewPadding(DimensionUtil.dp2px(20))
        }

    }

    /**
     * Dark mode paints colorPrimary with 12dp rounded top corners and white text. Light mode uses
     * drawable resources and colorPrimary text. Both modes use the secondary colour for the hint.
     */
    override fun onDarkModeChanged(dark: Boolean) {
        super.onDarkModeChanged(dark)
        view?.setBackgroundColor(Color.TRANSPARENT)
        val color = getColor(com.selrolix.lcactionbar.R.color.colorPrimary)
        if (dark) {
            bottomSheetView.setRoundBackground(
                colorFill = color,
                topLeftRadius = DimensionUtil.dp2pxF(12),
                topRightRadius = DimensionUtil.dp2pxF(12)
            )
            title.setTextColor(Color.WHITE)
            editText.setTextColor(Color.WHITE)
            editText.setHintTextColor(getColor(com.selrolix.lcactionbar.R.color.secondaryTextColor))
            complete.setTextColor(Color.WHITE)
            complete.setRoundBackground(
                LCConstants.buttonColor(),
                DimensionUtil.dp2pxF(17)
            )
        } else {
            bottomSheetView.setBackgroundResource(R.drawable.bottom_sheet_create_collection)
            title.setTextColor(color)
            editText.setTextColor(color)
            editText.setHintTextColor(getColor(com.selrolix.lcactionbar.R.color.secondaryTextColor))
            complete.setTextColor(color)
            complete.setBackgroundResource(R.drawable.shape_round_theme)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Replaces any filters from the layout with a single EditLengthFilter built with 20.
        editText.filters = arrayOf<InputFilter>(EditLengthFilter(20))

        activity?.apply {
            // An alpha of 51 out of 255 gives a black status bar at 20% opacity.
            window?.statusBarColor = Color.argb(51, 0, 0, 0)
        }

        // Tapping outside finishes the whole activity, not just this fragment.
        touchOutside.setThrottledClickListener {
            activity?.finish()
        }
        // The view model is shared, so results tagged by other callers are ignored. Only requests
        // sent with this fragment's TAG are handled.
        activityVM.createAlbumResult.observe(viewLifecycleOwner,
            Observer<Triple<String, Boolean, String>> { (tag, success, msg) ->
                if (tag != TAG) {
                    return@Observer
                }
                showLoading(false)
                // The sheet closes on success and on failure. Success is tracked with arg.from,
                // and a failure shows the returned message.
                onBackPressed()
                if (success) {
                    TrackUtil.trackCreateAlbum(arg.from)
                } else {
                    ToastUtil.show(msg)
                }
            })

        complete.setThrottledClickListener {
            // Trimmed first, so a name of only spaces counts as empty and shows a toast instead of
            // sending a request.
            val name = editText.text.trim()
            if (name.isEmpty()) {
                ToastUtil.show("请输入标题")
                return@setThrottledClickListener
            }
            showLoading(true)
            // The sheet is hidden while the loading indicator shows.
            view.visibility = View.INVISIBLE
            // A single recipeId becomes a one-element list. With no recipes the album is created
            // empty. With selectedRecipeIds only, that list is passed as is.
            if (!arg.recipeId.isNullOrEmpty() && arg.selectedRecipeIds.isNullOrEmpty()) {
                activityVM.addAlbumAndRecipe(TAG, name.toString(), listOf(arg.recipeId.orEmpty()))
            } else if (arg.recipeId.isNullOrEmpty() && arg.selectedRecipeIds.isNullOrEmpty()) {
                activityVM.createAlbum(TAG, name.toString())
            } else if (!arg.selectedRecipeIds.isNullOrEmpty() && arg.recipeId.isNullOrEmpty()) {
                activityVM.addAlbumAndRecipe(TAG, name.toString(), arg.selectedRecipeIds.orEmpty())
            }
        }

        // Loads arg.recipeImageUrl into the header image.
        ImageLoader.getInstance().load(arg.recipeImageUrl, imageView)

        // Posted so the sheet expands after the first layout pass, once its size is known.
        bottomSheetView.post {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(p0: View, p1: Float) {}
            // Dragging the sheet down to collapsed dismisses it. Reaching expanded opens the
            // keyboard, gated by isInit.
            override fun onStateChanged(p0: View, p1: Int) {
                if (p1 == BottomSheetBehavior.STATE_COLLAPSED) {
                    onBackPressed()
                } else if (p1 == BottomSheetBehavior.STATE_EXPANDED) {
                    if (isInit) {
                        editText.showSoftInput()
                        isInit = false
                    }
                }
            }
        })

    }
}
