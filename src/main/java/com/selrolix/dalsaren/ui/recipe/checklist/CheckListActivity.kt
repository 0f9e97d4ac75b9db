/*
 * Hosts a full-screen, transparent portrait screen that adds CheckListParentFragment with the
 * PinRecipe list passed at launch. Closing goes through BottomSheetActivityViewModel: a touch
 * release on the decor view or a back press posts false to liveBottomSheetAction, and the activity
 * finishes only when liveBottomSheetShow emits false. CheckListActivityViewModel drives the
 * collect snackbar. The text-to-speech use case is tied to this activity's lifecycle.
 */
package com.selrolix.dalsaren.ui.recipe.checklist

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcelable
import android.view.MotionEvent
import androidx.lifecycle.ViewModelProvider

import com.draberia.dalsaren.common.ktx.LifecycleAwareLazy
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.argument
import com.selrolix.dalsaren.common.base.ImmersiveActivity
import com.selrolix.dalsaren.model.recipe.PinRecipe
import com.selrolix.dalsaren.ui.ext.TransitionAnimObserver
import com.selrolix.dalsaren.ui.main.collect.album.collectalbum.createCollectSnackbar
import com.selrolix.dalsaren.ui.recipe.anew.viewModel.BottomSheetActivityViewModel
import com.selrolix.dalsaren.ui.video.usecase.ITextTpSpeech
import com.selrolix.dalsaren.ui.video.usecase.TextToSpeechUseCase
import com.selrolix.dalsaren.ui.video.usecase.lazyTextToSpeechUseCase
import com.selrolix.dalsaren.util.SnackbarUtils
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.dalsaren.util.ktx.setPortraitOrientation

import kotlinx.parcelize.Parcelize

/**
 *  待做菜档类型入口
 */
class CheckListActivity : ImmersiveActivity(), ITextTpSpeech {

    /**
     * Read back from the Intent that newIntent builds with argument(args), then handed unchanged
     * to the fragment.
     */
    private val argss by actArgs<CheckListActivityArgs>()

    /**
     * Taken from this activity's ViewModelStore, so anything using the same store gets this one
     * instance and its close signals.
     */
    private val bottomSheetViewModel: BottomSheetActivityViewModel by LifecycleAwareLazy(this) {
        val factory = defaultViewModelProviderFactory
        ViewModelProvider(viewModelStore, factory).get(BottomSheetActivityViewModel::class.java)
    }

    private val checkListViewModel: CheckListActivityViewModel by LifecycleAwareLazy(this) {
        val factory = defaultViewModelProviderFactory
        ViewModelProvider(viewModelStore, factory).get(CheckListActivityViewModel::class.java)
    }

    private val textToSpeechUseCase: TextToSpeechUseCase by lazyTextToSpeechUseCase()

    //收藏弹窗
    private var snackbar: SnackbarUtils? = null

    /**
     * Satisfies ITextTpSpeech by returning the lazily created use case.
     */
    override val textToSpeech: TextToSpeechUseCase
        get() = textToSpeechUseCase

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        setPortraitOrientation()
        super.onCreate(savedInstanceState)
        followDarkStatusBarChange = false

        setContentView(R.layout.activity_check_list)
        immersive = true

        // Registering the observer also forces the lazy use case to be created here.
        lifecycle.addObserver(textToSpeechUseCase)

        // Only touches no child view handled reach this listener. It returns false, so the decor
        // view's own touch handling still runs.
        window.decorView.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_UP -> {
                    // postValue delivers later on the main thread, so the close request lands
                    // after this event returns.
                    bottomSheetViewModel.liveBottomSheetAction.postValue(false)
                    false
                }
                else -> false
            }
        }
        //状态栏的部分也透明
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Null and true are ignored; only an explicit false finishes the activity.
        bottomSheetViewModel.liveBottomSheetShow.observe(this) { show ->
            if (show == false) {
                finish()
            }
        }

        // The Triple is title, image and collected flag. True builds a new snackbar tagged
        // "recipe_todo", and false dismisses the last one; if none exists, false does nothing.
        checkListViewModel.liveShowCollectSnackBar.observe(this) { collectState ->
            val (title, img, collect) = collectState
            if (collect) {
                snackbar = createCollectSnackbar(activityRootView, title, img, "recipe_todo")
                snackbar?.show()
            } else {
                snackbar?.dismiss()
            }
        }

        TrackUtil.trackShowTodo()
        supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, CheckListParentFragment.newInstance(argss))
            .commit()
    }

    /**
     * super is not called, so Back never finishes the activity by itself; it only asks the sheet
     * to close.
     */
    override fun onBackPressed() {
        bottomSheetViewModel.liveBottomSheetAction.postValue(false)
    }

    @Parcelize
    class CheckListActivityArgs(
        val list: List<PinRecipe>,
        val position: Int = 0,
        val startAnim: Boolean = true
    ) : Parcelable

    companion object {
        /**
         * Builds the explicit launch Intent carrying args, which argss later reads.
         */
        fun newIntent(
            context: Context,
            args: CheckListActivityArgs
        ): Intent {
            return Intent(context, CheckListActivity::class.java).argument(args)
        }

    }

    /**
     * Hooks a TransitionAnimObserver to this activity's lifecycle.
     */
    override fun initTransitionAnim() {
        val transitionAnimObserver = TransitionAnimObserver(
            this,
            2
        )
        lifecycle.addObserver(transitionAnimObserver)
    }

}
