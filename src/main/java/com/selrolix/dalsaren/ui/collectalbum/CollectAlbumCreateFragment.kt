/*
 * Shows a bottom sheet where the user names a new album and adds the recipe from the arguments to
 * it. The request goes to the activity-scoped view model, and results come back through its
 * collect-items LiveData. Each event carries a tag in first, and only those tagged with this
 * fragment's TAG are handled: third is shown as a message and a true second closes the screen. The
 * back key and a collapsed sheet both leave through activityVM.goBack. The sheet is expanded after
 * layout, and its first expansion opens the keyboard on the title field.
 */
package com.selrolix.dalsaren.ui.collectalbum

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.airbnb.mvrx.args
import com.airbnb.mvrx.lifecycleAwareLazy
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.expandTouchArea
import com.selrolix.dalsaren.common.setThrottledClickListener
import com.selrolix.dalsaren.common.showKeyboard
import com.selrolix.dalsaren.common.ui.BaseSimpleFragment
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.util.ToastUtil

class CollectAlbumCreateFragment : BaseSimpleFragment() {

    companion object {
        private const val TAG = "CollectAlbumCreateFragment"
    }

    /**
     * Scoped to the activity, so this fragment gets the same view model instance the activity
     * holds rather than one of its own.
     */
    private val activityVM by lifecycleAwareLazy(this) {
        ViewModelProviders.of(requireActivity(), null).get(CollectAlbumActivityViewModel::class.java)
    }

    private val arg: CollectAlbumArg by args()

    private lateinit var bottomSheetView: View

    /**
     * Created on first access, which must come after onCreateView assigns bottomSheetView. NONE
     * skips locking because it is only reached from main-thread callbacks.
     */
    private val bottomSheetBehavior: BottomSheetBehavior<View> by lazy(LazyThreadSafetyMode.NONE) {
        BottomSheetBehavior.from<View>(bottomSheetView)
    }
    private lateinit var editText: EditText
    private lateinit var imageView: ImageView

    private lateinit var complete: View


    override fun onBackPressed() {
        activityVM.goBack()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_collect_album_create, container, false).apply {
        bottomSheetView = findViewById(R.id.collect_album_create_bottom_sheet)
        editText = findViewById(R.id.collect_album_create_edit)
        imageView = findViewById(R.id.collect_album_create_image)
        complete = findViewById(R.id.collect_album_create_complete)
        complete.expandTouchArea(DimensionUtil.dp2px(20))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // In the Triple, first is the requester tag, second is a success flag and third is the
        // message. On failure the loading state is hidden but the sheet stays open for another
        // try.
        activityVM.collectItemsLiveData().observe(this, Observer {
            if (it.first == TAG) {
                ToastUtil.showMessage(it.third)
                showLoading(false)
                if (it.second) {
                    onBackPressed()
                }
            }
        })
        complete.setThrottledClickListener {
            // Trimmed so a title of only spaces counts as empty; for example, "  " stops here with
            // a toast, and otherwise the trimmed text is what gets sent.
            val text = editText.text.trim()
            if (text.isEmpty()) {
                ToastUtil.showToast("请输入标题")
                return@setThrottledClickListener
            }
            showLoading(true)
            activityVM.addAlbumAndRecipe(TAG, text.toString(), arg.recipeId)
        }
        ImageLoader.getInstance().load(arg.recipeImageUrl, imageView)
        // Posted so the expansion runs after the sheet has been laid out.
        bottomSheetView.post {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Dragging the sheet down to collapsed is treated the same as pressing back.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    onBackPressed()
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    if (isPendingFocus) {
                        editText.showKeyboard()
                        isPendingFocus = false
                    }
                }
            }
        })

    }

    // The keyboard is shown only the first time the sheet is expanded
    private var isPendingFocus = true

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
