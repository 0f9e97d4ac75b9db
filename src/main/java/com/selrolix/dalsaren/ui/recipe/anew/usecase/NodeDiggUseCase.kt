/*
 * Toggles the like state of an adapter row that implements IDigg. digg works out the new state and
 * count from the node, then sends an event or tracking call chosen by the source string. It then
 * starts the server request through the view model. Only a successful response writes the new
 * values back into the node and redraws its row. An error shows a toast instead. The job field is
 * kept across calls, so a new toggle cancels a request that is still pending.
 */
package com.selrolix.dalsaren.ui.recipe.anew.usecase

import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.bugly.crashreport.CrashReport
import com.draberia.dalsaren.common.net.http.HttpState
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.model.usecase.IUseCase
import com.selrolix.dalsaren.ui.main.profile.event.UpdateNoteDigg
import com.selrolix.dalsaren.ui.recipe.anew.adapter.ChildCommentNode
import com.selrolix.dalsaren.ui.recipe.anew.adapter.ChildNoteNode
import com.selrolix.dalsaren.ui.recipe.anew.adapter.ParentNoteNode
import com.selrolix.dalsaren.ui.recipe.anew.adapter.RecipeAdapter
import com.selrolix.dalsaren.ui.recipe.anew.viewModel.NodeCommentViewModel
import com.selrolix.dalsaren.ui.user.isLoggedIn
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.TrackUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class NodeDiggUseCase (val from: String = "note_and_comment_list") : IUseCase {


    /**
     * Shows the thumbs-up animation when liked and the static icon otherwise, then the formatted
     * count. Any failure while updating the views is reported to the crash reporter instead of
     * being thrown.
     */
    private fun diggView(
        holder: BaseViewHolder,
        nDiggs: Int,
        isDigg: Boolean
    ) {
        try {
            holder.getView<LottieAnimationView>(R.id.item_view_card_digg_icon)?.apply {
                if (isDigg) {
                    setAnimation("anim_thumb_up.json")
                    playAnimation()
                } else {
                    setImageResource(R.drawable.icon_digg)
                }
            }
            holder.setText(R.id.item_view_card_digg_count, DimensionUtil.formatNumber(nDiggs))
        } catch (t:Throwable){
            CrashReport.postCatchedException(t)
        }

    }

    /**
     * Last launched request; it is cancelled before each new launch, so only the newest toggle can
     * apply its result.
     */
    private var job: Job? = null

    /**
     * 切换节点的点赞状态，并同步到服务端
     */
    fun digg(
        adapter: RecipeAdapter,
        position: Int,
        viewModel: NodeCommentViewModel,
        from: String,
        coroutineScope: CoroutineScope,
    ){
            // When nobody is logged in, nothing happens: no event, no tracking and no request.
            if (!isLoggedIn()){
                return
            }
           if (adapter.data[position] !is IDigg){
                return
           }
            // Rows with no bound view holder, such as off-screen ones, are ignored entirely.
            val holder = adapter.recyclerView.findViewHolderForAdapterPosition(position) as? BaseViewHolder
                ?: return
            val origin = adapter.data[position] as IDigg
            val nodeItem = origin.nodeItem
            val for_check_from = from
            // The new state is the inverse of the stored one. For example, a liked node with 5
            // gives false and 4, and an unliked node with 5 gives true and 6. The node itself
            // stays unchanged until the server succeeds.
            val isDigg = !origin.isDiggedByeqUser
            val digg = if(origin.isDiggedByeqUser){
                origin.digg -1
            }else{
                origin.digg+1
            }
            val id = origin.id

            // These events and tracking calls fire before the request, so listeners see the new
            // state even if the request later fails. Sources not listed do nothing here.
            if (origin is ParentNoteNode) {
                when (for_check_from) {
                    "user_content" -> {
                        EventBus.instance.post(
                            UpdateNoteDigg(
                                origin.id,
                                isDigg,
                                digg
                            )
                        )
                    }
                    "note_and_comment_list" -> TrackUtil.trackNoteDigg(
                        origin.id,
                        for_check_from
                    )
                    "NOTE_SQUARE_LIST" -> {
                        LiveEventBus.get<Pair<String, Boolean>>("KEY_NOTE_SQUARE_DIGG")
                            .post(Pair(id, isDigg))
                    }
                }

            }else if (origin is ChildCommentNode) {
                // Child comments and child notes are tracked only for the sources that
                // isTrackNoteToComment accepts.
                if (for_check_from.isTrackNoteToComment())
                    TrackUtil.trackCommentDigg(for_check_from)
            } else if (origin is ChildNoteNode) {
                if (for_check_from.isTrackNoteToComment())
                    TrackUtil.trackChildNoteDigg(for_check_from)
            }

            job?.cancel()
            job = coroutineScope.launch {
                //点赞
                viewModel.digg(id, isDigg, nodeItem).also {
                    if (it is HttpState.Success) {
                        it.notifySuccess()
                        origin.digg = digg
                        origin.setDiggedByreqUser(isDigg)
                        // The node is found again by reference because the list may have changed
                        // during the request. If it was removed, the search gives -1 and no view
                        // is updated.
                        val current = adapter.data.indexOfFirst { node -> node === origin }
                        if (current >= 0) {
                            (adapter.recyclerView.findViewHolderForAdapterPosition(current) as? BaseViewHolder)
                                ?.let { diggView(it, digg, isDigg) }
                        }
                    }
                    if (it is HttpState.Error) {
                        ToastUtil.showToast(it.message)
                    }
                }
            }

    }

    /**
     * True only for the three listed sources.
     */
    private fun String.isTrackNoteToComment(): Boolean {
        return when (this) {
            "note_and_comment_list",
            "follow",
            "note_list" -> true
            else -> false
        }
    }


}
