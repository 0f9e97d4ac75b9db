/*
 * Shows a bottom sheet where the user types a title for a new collection album, then asks the
 * shared activity view model to create it, either empty or together with one recipe or a list of
 * selected recipes taken from the fragment arguments. The outcome comes back through the view
 * model's albumActionResult, filtered by this fragment's tag; it hides the loading state, closes
 * the sheet, then either records a tracking event or shows the failure reason. Views are looked up
 * in onCreateView, so the lateinit fields are set before onDarkModeChanged and onViewCreated use
 * them. Collapsing the sheet closes it, and the first full expansion focuses the input and opens
 * the keyboard.
 */
package com.selrolix.dalsaren.ui.main.collect.album.collectalbum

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
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.ui.BasicFragment
import com.draberia.dalsaren.common.ui.EditLengthFilter
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.focusAndShowKeyboard
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.TrackUtil

class CollectAlbumCreateFragment : BasicFragment() {

    companion object {
        /**
         * Sent with each view model request and compared against each result's tag, so results
         * meant for other screens sharing the same view model are ignored here.
         */
        private const val TAG = "CollectAlbumCreateFragment"
    }

    /**
     * Built from the activity's view model store, so this fragment gets the same view model
     * instance as its hosting activity.
     */
    private val activityVM: CollectAlbumActivityViewModel by LifecycleAwareLazy(this) {
        ViewModelProvider(
            requireActivity().viewModelStore,
            defaultViewModelProviderFactory
        ).get(CollectAlbumActivityViewModel::class.java)
    }

    private val title by bindView<TextView>(R.id.title)

    private lateinit var bottomSheetView: View
    /**
     * Must not be read before onCreateView assigns bottomSheetView, or the lateinit access throws.
     */
    private val bottomSheetBehavior by lazy(LazyThreadSafetyMode.NONE) {
        BottomSheetBehavior.from(bottomSheetView)
    }

    override fun handleUiMode() {
        onDarkModeChanged(DarkModelUtil.isDarkMode())
    }

    private val arg: CollectAlbumArg by args()

    private lateinit var editText: EditText
    private lateinit var imageView: ImageView
    private val touchOutside by bindView<View>(R.id.touchOutside)
    private lateinit var complete: TextView

    /**
     * Stays true until the sheet first reaches the expanded state, so the keyboard is opened
     * automatically only once.
     */
    private var isInit = true

    /**
     * Clears the fragment only when hosted by CollectAlbumActivity; under any other activity the
     * cast yields null and nothing happens.
     */
    fun onBackPressed() {
        (requireActivity() as? CollectAlbumActivity)?.clearFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_collect_album_create_sheet, container, false)
            .apply {
                bottomSheetView = findViewById(R.id.bottomSheet)
                editText = findViewById(R.id.create_album_edittext)
                imageView = findViewById(R.id.create_album_image_view)
                complete = findViewById(R.id.complete)

                // Enlarges the tappable area of the complete button by 20dp beyond its drawn
                // bounds.
                AOSPUtils.expandTouchRect(complete, DimensionUtil.dpToPxInt(20))
            }
    }

    override fun onDarkModeChanged(isDarkMode: Boolean) {
        super.onDarkModeChanged(isDarkMode)
        LcTheme.setDarkMode(isDarkMode)
        val colorSet = LcTheme.getColors(isDarkMode)
        // Only the top two corners are rounded, with a 12dp radius.
        bottomSheetView.setRoundedBackground(
            colorSet.primary,
            topLeft = DimensionUtil.dpToPxFloat(12),
            topRight = DimensionUtil.dpToPxFloat(12)
        )

        title.setTextColor(colorSet.text)

        editText.setTextColor(colorSet.text)
        editText.setHintTextColor(colorSet.textSecondary)

        complete.setTextColor(colorSet.text)
        complete.setRoundedBackground(colorSet.primarySecondary, radius = DimensionUtil.dpToPxFloat(17))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Root view and status bar are made transparent so the window dim set in onSlide shows
        // through.
        view.setBackgroundColor(0)
        activity?.window?.statusBarColor = 0

        // Caps the title input through EditLengthFilter with a limit of 20.
        editText.filters = arrayOf(EditLengthFilter(20))
        touchOutside.clickOnce {
            activity?.finish()
        }

        activityVM.albumActionResult.observe(viewLifecycleOwner) {
            val (tag, success, reason) = it
            // Results tagged by other screens are skipped.
            if (tag != TAG) return@observe
            showLoading(false)
            onBackPressed()
            if (success) {
                TrackUtil.trackCreateCollect(arg.from)
            } else {
                ToastUtil.show(reason)
            }
        }

        complete.clickOnce {

            // Trimming makes a whitespace-only title such as "   " count as empty, so it shows the
            // prompt toast instead of sending a request.
            val inputTitle = editText.text.trim()
            if (inputTitle.isEmpty()) {
                ToastUtil.show("请输入标题")
                return@clickOnce
            }
            showLoading(true)
            // The sheet is hidden while the request runs; the result handler then closes the
            // fragment.
            view.visibility = View.INVISIBLE
            // A single recipeId alone adds that one recipe, no recipes creates an empty album, and
            // a selected list alone adds that list.
            if (arg.recipeId.isNotEmpty() && arg.selectedRecipeIds.isEmpty()) {
                activityVM.addAlbumAndRecipe(TAG, inputTitle.toString(), listOf(arg.recipeId))
            } else if (arg.recipeId.isEmpty() && arg.selectedRecipeIds.isEmpty()) {
                activityVM.createAlbum(TAG, inputTitle.toString())
            } else if (arg.selectedRecipeIds.isNotEmpty() && arg.recipeId.isEmpty()) {
                activityVM.addAlbumAndRecipe(TAG, inputTitle.toString(), arg.selectedRecipeIds)
            }
        }
        ImageLoader.instance.load(arg.recipeImageUrl, imageView)
        // Posted so the expansion runs after the sheet has been laid out.
        bottomSheetView.post {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    onBackPressed()
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED && isInit) {
                    editText.focusAndShowKeyboard()
                    isInit = false
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Dim scales with the slide offset at half strength, e.g. an offset of 1 gives a
                // dim of 0.5.
                requireActivity().window.setDimAmount(slideOffset * 0.5f)
            }
        })
    }

}
