/*
 * Shows a bottom sheet where the user names a new collect album, optionally adding one recipe or a
 * list of selected recipes taken from the fragment arguments. onCreateView finds the views,
 * onDarkModeChanged restyles them, and onViewCreated wires the clicks, the result observer and the
 * sheet callback. Creation goes through the activity-scoped view model with the tag
 * "CollectAlbumCreateFragment", and that model's resultLiveData reports back. Only results
 * carrying this tag end the loading state and dismiss the sheet. The sheet is expanded after
 * layout, its first expansion opens the keyboard, and collapsing it dismisses.
 */
package com.selrolix.dalsaren.ui.main.album.collectalbum

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.airbnb.mvrx.args
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lwjlol.viewmodelktx.LifecycleAwareLazy
import com.selrolix.dalsaren.LCConstants
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.draberia.dalsaren.common.core.bindFragment
import com.selrolix.dalsaren.common.debounceClick
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.setRadius
import com.selrolix.dalsaren.common.showSoftInput
import com.selrolix.dalsaren.common.ui.BaseSimpleMvrxFragment
import com.selrolix.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.TrackUtil

import kotlin.LazyThreadSafetyMode

class CollectAlbumCreateFragment : BaseSimpleMvrxFragment() {
    // View model shared with the hosting activity
    private val activityViewModel by LifecycleAwareLazy(this) {
        // Getting the model from the activity's ViewModelStore gives the activity and this
        // fragment the same instance, so the result posted by createAlbum reaches the observer set
        // up in onViewCreated.
        ViewModelProvider(requireActivity().viewModelStore, defaultViewModelProviderFactory)
                .get(CollectAlbumActivityViewModel::class.java)
    }

    /**
     * NONE skips locking because the behavior is only touched on the main thread; bottomSheetView
     * must already be assigned in onCreateView before the first access.
     */
    private val bottomSheetBehavior by lazy(LazyThreadSafetyMode.NONE) {
        BottomSheetBehavior.from(bottomSheetView)
    }

    private val arg by args<CollectAlbumArg>()
    private val title by bindFragment<TextView>(R.id.title)
    private val touchOutside: View by bindFragment<View>(R.id.touch_outside)

    /**
     * Cleared after the first expansion, so later re-expansions of the sheet do not reopen the
     * keyboard.
     */
    private var focusEditText = true

    private lateinit var bottomSheetView: View
    private lateinit var editText: EditText
    private lateinit var completeButton: TextView
    private lateinit var imageView: ImageView

    /**
     * The activity model handles the actual dismissal; this is called both after a result arrives
     * and when the sheet collapses.
     */
    fun dismissSheet() {
        activityViewModel.dismiss()
    }


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.collect_album_create_fragment, container, false)

        bottomSheetView = view.findViewById(R.id.container)
        editText = view.findViewById(R.id.edit)
        imageView = view.findViewById(R.id.recipe_image)
        completeButton = view.findViewById(R.id.complete)

        // Rounds the complete button's corners to a 20dp radius.
        completeButton.setRadius(DimensionUtil.dp(20))
        return view
    }

    override fun onDarkModeChanged(isDarkMode: Boolean) {
        super.onDarkModeChanged(isDarkMode)
        // Keeps the fragment root transparent so only the rounded sheet draws a background.
        view?.setBackgroundColor(Color.TRANSPARENT)
        val primaryColor = getColor(com.selrolix.lcactionbar.R.color.colorPrimary)
        if (isDarkMode) {
            // The radii here round only the two top corners by 10dp, while the bottom corners stay
            // square.
            bottomSheetView.setRoundedBackground(
                    primaryColor, 0f,
                    DimensionUtil.dpF(10), DimensionUtil.dpF(10), 0f, 0f
            )
            title.setTextColor(Color.WHITE)
            editText.setTextColor(Color.WHITE)
            editText.setHintTextColor(getColor(com.selrolix.lcactionbar.R.color.secondaryTextColor))
            completeButton.setTextColor(Color.WHITE)
            completeButton.setRoundedBackground(LCConstants.themeColor(), DimensionUtil.dpF(17))
        } else {
            bottomSheetView.setBackgroundResource(R.drawable.create_album_bg)
            title.setTextColor(primaryColor)
            editText.setTextColor(primaryColor)
            editText.setHintTextColor(getColor(com.selrolix.lcactionbar.R.color.secondaryTextColor))
            completeButton.setTextColor(primaryColor)
            completeButton.setBackgroundResource(R.drawable.create_album_complete_bg)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Alpha 0x33 is 51 of 255, about 20% black, which dims the status bar behind the sheet.
        activity?.window?.statusBarColor = Color.argb(0x33, 0x00, 0x00, 0x00)
        touchOutside.debounceClick {
            activity?.finish()
        }
        activityViewModel.resultLiveData.observe(viewLifecycleOwner) { triple ->
            val (from, success, message) = triple
            // The live data is shared at activity scope, so results tagged with any other source
            // are skipped here.
            if (from != "CollectAlbumCreateFragment") {
                return@observe
            }
            showLoading(false)
            dismissSheet()
            if (success) {
                TrackUtil.trackCollectAlbum(arg.from)
            } else {
                ToastUtil.showToast(message)
            }
        }
        completeButton.debounceClick {
            // Trimming means input made only of spaces counts as empty and is rejected by the
            // check below.
            val albumName = editText.text.trim()
            if (albumName.isEmpty()) {
                ToastUtil.showToast("请输入标题")
                return@debounceClick
            }
            showLoading(true)
            // Hides the sheet while the request runs; the observer then dismisses it once a tagged
            // result arrives.
            view.visibility = View.INVISIBLE
            // Picks the album contents from the arguments: recipeId alone adds that one recipe,
            // neither source creates an empty album, and selectedRecipeIds alone adds that list.
            when {
                arg.recipeId.isNotEmpty() && arg.selectedRecipeIds.isEmpty() -> {
                    activityViewModel.createAlbum(
                            "CollectAlbumCreateFragment",
                            albumName.toString(),
                            mutableListOf(arg.recipeId)
                    )
                }
                arg.recipeId.isEmpty() && arg.selectedRecipeIds.isEmpty() -> {
                    activityViewModel.createAlbum("CollectAlbumCreateFragment", albumName.toString())
                }
                arg.selectedRecipeIds.isNotEmpty() && arg.recipeId.isEmpty() -> {
                    activityViewModel.createAlbum(
                            "CollectAlbumCreateFragment",
                            albumName.toString(),
                            arg.selectedRecipeIds
                    )
                }
            }
        }

        ImageLoader.getInstance().loadImage(arg.recipeImageUrl, imageView)
        // Posting waits until the sheet has been laid out, so the behavior knows its height before
        // it expands.
        bottomSheetView.post {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Dragging the sheet down to its collapsed state counts as closing it.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    dismissSheet()
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    // Show the keyboard only the first time the sheet expands
                    if (focusEditText) {
                        editText.showSoftInput()
                        focusEditText = false
                    }
                }
            }

            override fun onSlide(view: View, slide: Float) {

            }
        })
    }
}
