/*
 * Shows the messages of one feedback thread, named by FbTagArg, and has a button that opens the
 * create screen for that thread. A message created there comes back through the saved-state key
 * "CREATE_NEW_MESSAGE". The fragment adds it to the view model and raises haveNewMsg. After the
 * next model build, ScrollToLatestListener scrolls to the last item and clears the flag. The first
 * load starts 300 ms after initData, and swipe-to-refresh is turned off. A dark mode change
 * rebuilds the models so they pick up the new colors.
 */
package com.selrolix.dalsaren.ui.main.profile.feedback.detail

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.draberia.dalsaren.common.core.simpleController
import com.draberia.dalsaren.common.ktx.viewBindingFragment
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.base.LcBaseFragment
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.databinding.FragmentFbDetailBinding
import com.selrolix.dalsaren.model.feedback.FbMsg
import com.selrolix.dalsaren.ui.main.profile.feedback.FbTagArg
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.DimenUtils
import unnamed.FbMsgModel
import unnamed.SmallGapModel
import com.selrolix.dalsaren.common.ViewPaddings
import kotlinx.coroutines.Dispatchers

//用户意见反馈
class FbDetailFragment : LcBaseFragment(R.layout.fragment_fb_detail) {

    val bind by viewBindingFragment(FragmentFbDetailBinding::bind)
    private val arg: FbTagArg by args()
    val vm: FbDetailViewModel by fragmentViewModel()

    override fun initData(savedInstanceState: Bundle?) {

        // Copied before the delayed first refresh, so the load uses this thread's type.
        vm.type = arg.type

        // Observed with viewLifecycleOwner, so delivery stops with the view. Null values are
        // skipped.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<FbMsg>(
            "CREATE_NEW_MESSAGE"
        )?.observe(viewLifecycleOwner) {
            if (it != null) {
                //标记有新消息，模型构建完成后滚动到最新一条
                vm.haveNewMsg = true
                // The flag is raised before the message is added, so any build that follows sees
                // it.
                vm.addNewMsg(it)
            }
        }

        // Runs on every build and only adds visibility logging to each FbMsgModel. The model list
        // itself is unchanged.
        epoxyController.addInterceptor { models ->
            models.filterIsInstance<FbMsgModel>().forEach {
                it.onVisibilityStateChanged { model, _, visibilityState ->
                    Log.d(
                        "FbDetailFragment",
                        "${model.id()} : ${visibilityState}"
                    )
                }
            }
        }

        epoxyController.addModelBuildListener {
            if (vm.haveNewMsg) {
                // Reads the current state and scrolls. The listener clears the flag only when the
                // feed is non-empty.
                withState(vm, ScrollToLatestListener(this))
            }
        }

        lifecycleScope.launch(Dispatchers.Main) {
            // Waits 300 ms on the main dispatcher before the first refresh.
            delay(300L)
            onRefresh()
        }

    }

    override fun initView(view: View) {
        super.initView(view)
        bind.titleBar.setTitleText("内容详情")
        bind.titleBar.setBackListener {
            requireActivity().onBackPressed()
        }
        //关闭刷新
        swipeRefreshLayout.setEnabled(false)
        // The create screen gets the same ticketId and type, so a new message belongs to this
        // thread.
        bind.createButton.setOnClickListener {
            //去创建意见反馈消息
            findNavController().navigate(R.id.fbCreateFragment, FbTagArg(arg.ticketId, arg.type).asMavericksArgs())
        }
        val dp20 = DimenUtils.dp2px(20)
        val margin24 = DimenUtils.dp2px(24)
        val dp36 = DimenUtils.dp2px(36)
        // Item padding is 24dp left and right and 20dp top and bottom. The lambda picks a
        // per-model value: 20dp for a SmallGapModel and 36dp for any other model.
        ViewPaddings.setItemPadding(
            recyclerView,
            orientation = RecyclerView.VERTICAL,
            left = margin24,
            right = margin24,
            top = dp20,
            bottom = dp20,
        ) { epoxyModel ->
            if (epoxyModel is SmallGapModel) {
                dp20
            } else {
                dp36
            }
        }
    }


    override fun onDarkModeChanged(isDarkMode: Boolean) {
        val colors = LcTheme.getColors(isDarkMode)
        // buildModels reads the colors from the global dark-mode flag, so a rebuild is needed to
        // recolor the messages.
        epoxyController.requestModelBuild()
        bind.titleBar.setDarkMode(isDarkMode)
        bind.createText.setTextColor(colors.text)
        bind.bottomBar.setBackgroundColor(colors.background)
        bind.createText.setRoundedBackground(
            colors.primary,
            DimenUtils.dp2pxFloat(19)
        )
    }

    override fun onRefresh() {
        // Passes true to the view model's refresh. It is called once by the delayed launch in
        // initData, since swipe-to-refresh is disabled.
        vm.onRefresh(true)
    }

    override fun epoxyController(): EpoxyController {
        return simpleController(
            model = vm,
            buildModels = { fbDetailState ->
                val epoxyController = this
                if (epoxyController.checkStatus(
                        fbDetailState.feeds,
                        fbDetailState.request
                    )
                ) {
                    val colors = LcTheme.getColors(DarkModelUtil.instance.isDarkMode())
                    fbDetailState.feeds.forEach {
                        // Each model uses its message id, so a rebuild keeps the same model for
                        // the same message.
                        FbMsgModel()
                            .id(it.id)
                            .text(it.text)
                            .user(it.user)
                            .images(it.images)
                            .createTime(it.createTime)
                            .colors(colors)
                            .addTo(epoxyController)
                    }
                }
            }
        )
    }
}
