/*
 * Shows a questionnaire as an Epoxy list inside a dialog fragment, then submits the answers to
 * create a plan. initData binds the loading state and the allChecked observer, then calls
 * onRefresh to load questions. Each state update rebuilds one row per feed, and each row reports
 * answers back through updateCheckState. The submit button stores the feeds as JSON in
 * viewModel.filterText before posting them. Prime users go straight to createPlan; other users
 * post once and then open PrimeActivity, whose OK result calls createPlan(true) to post the same
 * filterText again.
 */
package com.selrolix.dalsaren.ui.main.plan.question

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyControllerAdapter
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.draberia.dalsaren.common.core.BaseEpoxyController
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.core.simpleController
import com.draberia.dalsaren.common.ktx.gson
import com.draberia.dalsaren.common.ktx.launch
import com.draberia.dalsaren.common.ktx.toIO
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.util.EventBus
import com.draberia.dalsaren.common.util.ViewUtil
import com.draberia.dalsaren.common.util.parseColorSafely
import com.draberia.dalsaren.common.util.createRoundedDrawable
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.dpToPxFloat
import com.selrolix.dalsaren.common.dpToPxInt
import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.common.base.BaseListDialogFragmentFragment
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.main.home.HomeActivity
import com.selrolix.dalsaren.ui.main.plan.RefreshPlanEvent
import com.selrolix.dalsaren.ui.prime.PrimeActivity
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.view.ChunchunToolbar
import kotlinx.coroutines.delay
import kotlinx.parcelize.Parcelize

class PlanQuestionnaireFragment :
    BaseListDialogFragmentFragment(contentLayoutId = R.layout.fragment_question_main) {

    /**
     * Holds the submit button label; an empty string makes the button fall back to its default
     * label.
     */
    @Parcelize
    class Arg(val buttonTitle: String) : Parcelable

    val viewModel: PlanQuestionViewModel by fragmentViewModel()

    private val arg: Arg by args()

    private val button: LCTextView by bindView(R.id.button)

    /**
     * Declared as a property so it is registered during fragment construction, before the fragment
     * is started. A missing result intent or missing PAY_STATUS extra counts as false, so nothing
     * is posted.
     */
    private val myActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK && it.data?.getBooleanExtra("PAY_STATUS", false) == true) {
                createPlan(true)
            }
        }

    private val toolbar: ChunchunToolbar by bindView(R.id.chunchunToolbar)

    /**
     * Built once and shared, so onDarkModeChanged recolors the same view the toolbar shows; NONE
     * is used because it is only touched from fragment callbacks.
     */
    private val backView: LCTextView by lazy(LazyThreadSafetyMode.NONE) {
        LCTextView(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(ViewUtil.matchParent, 50.dpToPxInt())
            setPadding(24.dpToPxInt(), 0, 24.dpToPxInt(), 0)
            text = "取消"
            textSize = 16f
            gravity = Gravity.CENTER_VERTICAL
            typeface = Typeface.DEFAULT_BOLD
            clickOnce {
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * post is true only after returning from PrimeActivity, which adds a 100 ms wait before
     * posting. Only a result exactly equal to true counts as success; false or null shows the
     * failure toast. On success the refresh event is sent before dismissing, and HomeActivity is
     * then started with argument 1.
     */
    private fun createPlan(post: Boolean = false) {
        launch {
            showLoading(true)
            if (post) {
                delay(100)
            }
            val success = toIO {
                viewModel.postQuiz(viewModel.filterText)
            }
            if (success == true) {
                showLoading(false)
                EventBus.instance.postEvent(RefreshPlanEvent())
                dismissAllowingStateLoss()
                startActivity(
                    AOSPUtils.singleTask(
                        HomeActivity.getStartIntent(requireContext(), 1)
                    )
                )
            } else {
                showLoading(false)
                ToastUtil.show("创建计划失败,请重新尝试")
            }
        }
    }

    /**
     * Any feed list rejected by checkListStatus returns early, so no question rows are added for
     * that state.
     */
    private fun buildQuestions(epoxyController: EpoxyController, state: PlanQuestionState) {
        val quizPageFeeds = state.feeds
        if (!checkListStatus(epoxyController, quizPageFeeds, state.request)) return

        // One QuestionView_ per feed, keyed by item.id, because Epoxy uses model ids for diffing
        // and expects them to be distinct.
        quizPageFeeds.forEach { item ->
            epoxyController.add(
                QuestionView_()
                    .apply { id(item.id) }
                    .setQuestion(item)
                    .setOnAnswered { checked, answer ->
                        viewModel.updateCheckState(checked, answer, item.id)
                    }
            )
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        initLoadingState(viewModel.loadingState)
        // Bound to viewLifecycleOwner so the observer stops with the view. Its two branches match
        // the button's initial disabled 0.6 alpha look.
        viewModel.allChecked.observe(this.viewLifecycleOwner) {
            if (it) {
                button.isEnabled = true
                button.alpha = 1f
            } else {
                button.isEnabled = false
                button.alpha = 0.6f
            }
        }

        // Called after the observers are attached, so the first load result reaches them.
        onRefresh()
    }

    override fun initView(view: View) {
        // Pull-to-refresh is turned off, so loading only happens through onRefresh.
        swipeRefreshLayout.apply { isEnabled = false }
        recyclerView.apply {
            val tempAdapter = adapter
            // The spacing decoration is only added when the adapter is an EpoxyControllerAdapter;
            // otherwise rows get no offsets.
            if (tempAdapter is EpoxyControllerAdapter) {
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        childView: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        val position = parent.getChildAdapterPosition(childView)
                        if (position == RecyclerView.NO_POSITION) {
                            return
                        }

                        // Models are indexed by adapter position, so the empty check keeps the
                        // lookup from running on a list with no models.
                        val models = tempAdapter.copyOfModels
                        if (models.isEmpty()) return

                        val item = models[position]
                        val itemCount = parent.layoutManager?.itemCount ?: 0
                        if (itemCount == 0) {
                            return
                        }

                        // Only question rows get 24 dp side margins and a 30 dp bottom gap; any
                        // other model type keeps zero offsets.
                        when (item) {
                            is QuestionView_ -> {
                                outRect.left = 24.dpToPxInt()
                                outRect.right = 24.dpToPxInt()
                                outRect.bottom = 30.dpToPxInt()
                            }
                        }
                    }
                })
            }
        }
        toolbar.apply {
            titleText = "我的专属计划"
            backView = this@PlanQuestionnaireFragment.backView
        }
        button.apply {
            background = createRoundedDrawable(
                parseColorSafely("#2BBBEE"),
                28.dpToPxFloat()
            )
            // Stays disabled until allChecked first emits true.
            isEnabled = false
            alpha = 0.6f
            text = if (arg.buttonTitle.isEmpty()) "创建定制计划" else arg.buttonTitle
            clickOnce {
                // withState reads the current state once, so the feeds sent are the answers at the
                // moment of the click.
                withState(viewModel) { state ->
                    try {
                        // Stored on the view model so createPlan, when run again after payment,
                        // posts the same answers.
                        viewModel.filterText = gson.toJson(state.feeds)
                        if (UserRegistry2.isPrime) {
                            createPlan()
                        } else {
                            // Here any non-null result, including false, counts as success and
                            // opens the prime screen. This is looser than the check in createPlan.
                            launch {
                                showLoading(true)
                                val success = toIO {
                                    viewModel.postQuiz(viewModel.filterText)
                                }
                                if (success != null) {
                                    showLoading(false)
                                    myActivityLauncher.launch(
                                        PrimeActivity.createIntent(
                                            requireContext(),
                                            PrimeActivity.PrimeArg("customized_plan", "", "")
                                        )
                                    )
                                } else {
                                    showLoading(false)
                                    ToastUtil.show("创建计划失败,请重试")
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Exceptions thrown while serializing or starting the post are printed and
                        // swallowed, and the dialog stays open.
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun onRefresh() {
        viewModel.load()
    }

    override fun onDarkModeChanged(darkMode: Boolean) {
        super.onDarkModeChanged(darkMode)
        // The status bar and cancel-text colors swap between white and colorPrimary, so the text
        // contrasts with the bar in both modes.
        if (darkMode) {
            dialog?.window?.statusBarColor = AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary)
            backView.setTextColor(Color.WHITE)
        } else {
            dialog?.window?.statusBarColor = Color.WHITE
            backView.setTextColor(AOSPUtils.getColor(com.selrolix.lcactionbar.R.color.colorPrimary))
        }
        toolbar.darkMode = darkMode
        viewModel.onDarkModeChanged(darkMode)
    }

    /**
     * Each state given by simpleController rebuilds the whole row list through buildQuestions.
     */
    override fun epoxyController(): BaseEpoxyController = simpleController(viewModel) { state ->
        buildQuestions(this, state)
    }

    companion object {

        /**
         * The default empty title leads the button to show its built-in label.
         */
        fun newInstance(buttonTitle: String = ""): PlanQuestionnaireFragment = PlanQuestionnaireFragment().withArgs(Arg(buttonTitle))
    }
}
