/*
 * Holds the comment list for one note as a single flat `feeds` list that mixes top-level comments,
 * replies, `ExpandText` rows and `Line` separators. Each `generate*` function takes an `Async`
 * result and returns a copy with `feeds` rebuilt and that request stored. The index arguments are
 * positions in the current `feeds`, so they must come from the same state the function is called
 * on. From the inserts and removals below, a top-level comment is followed by its replies, an
 * optional `ExpandText` and then a `Line`.
 */
package com.selrolix.dalsaren.ui.recipe.notecomment

import androidx.lifecycle.MutableLiveData
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.appendAt
import com.selrolix.dalsaren.LCConstants
import com.selrolix.dalsaren.common.postValueDelayed
import com.draberia.dalsaren.common.core.LanfanState

/**
 * `cursor` is the page cursor from the latest paged request; an empty value means there are no
 * more pages. `clear` records whether that request replaced the list or was appended to it.
 */
data class NoteCommentState constructor(
    val id: String = "", //心得id
    val userId: String = "",
    val feeds: List<NoteCommentItem> = emptyList(),
    val cursor: String = "",
    val request: Async<Pair<List<NoteCommentItem>, String>> = Uninitialized,//请求 分页评论
    val childCommentRequest: Async<Pair<List<NoteCommentItem.NoteComment>, String>> = Uninitialized,//请求 二级评论
    val postCommentRequest: Async<Pair<NoteCommentItem.NoteComment, Int>> = Uninitialized,//发评论
    val deleteCommentRequest: Async<Pair<Int, Int>> = Uninitialized,//删除评论
    val clear: Boolean = true
) : LanfanState() {


    /**
     * `deleteCommentRequest` is not checked here, so a pending delete does not count as loading.
     */
    fun isLoading() = request is Loading || childCommentRequest is Loading || postCommentRequest is Loading

    /**
     * Returns false whenever `request` carries no value, and also when the returned cursor is
     * empty.
     */
    fun hasNextPage(): Boolean =  request()?.second?.isNotEmpty() == true

    // 从 startIndex 到 lastIndex 查找第一个 Line 的下标，找不到返回 -1
    private fun List<NoteCommentItem>.findLineIndex(startIndex: Int, lastIndex: Int): Int {
        var firstLineIndex = -1
        // When `startIndex` is greater than `lastIndex` nothing is scanned, so an empty list
        // (lastIndex -1) gives -1.
        if (startIndex <= lastIndex) {
            for (index in startIndex..lastIndex) {
                if (this[index] is  NoteCommentItem.Line) {
                    firstLineIndex = index
                    break
                }
            }
        }
        return firstLineIndex
    }

    /**
     * Only `noteId` and `userId` are taken from the args; `feeds` starts empty and every request
     * starts `Uninitialized`.
     */
    constructor(args: NoteCommentArgs) : this(args.noteId, args.userId)

    /**
     * 生成新的状态
     * @param request 请求
     * @param clear   是否清空
     */
    fun generateNewState(
        request: Async<Pair<List<NoteCommentItem>, String>>,
        clear: Boolean
    ): NoteCommentState {
        // If the request carries no value, `newFeeds` is empty. With `clear = true` this empties
        // the list; with `clear = false` the list stays unchanged. In both cases `cursor` becomes
        // "".
        val newFeeds = request()?.first ?: emptyList()
        val newCursor = request()?.second ?: ""
        return this.copy(
            feeds = if (!clear) this.feeds + newFeeds else newFeeds,
            cursor = newCursor,
            request = request,
            clear = clear
        )
    }

    companion object {
        const val TAG = "NoteCommentState"
    }

    /**
     * 生成删除评论的状态
     * @param request 请求
     * @param deleteIndex   删除的index下标
     */
    fun generateNewDeleteState(
        request: Async<Pair<Int, Int>>,
        deleteIndex: Int
    ): NoteCommentState {
        // Edits are made on a copy. `deleteCommentRequest` is stored even when the request has no
        // value or a check below leaves `feeds` untouched.
        val newFeeds = this.feeds.toMutableList()
        request()?.run {
            val first = this.first//父评论下标
            val toDeleteComment = feeds[deleteIndex]
            // Every type check reads the original `feeds`, while removals act on `newFeeds`.
            if(toDeleteComment !is NoteCommentItem.NoteComment) return@run
            if(toDeleteComment.isParent()){//删除一级，要删除所有子
                if(first == -1){//delete仅有一级
                    val nextLine = newFeeds[deleteIndex + 1]
                    if(nextLine is NoteCommentItem.Line)  //只有单纯一级,贴在一起
                            // Removes the deleted top-level comment together with the `Line` right
                            // after it.
                            newFeeds.removeAll(newFeeds.subList(deleteIndex,  deleteIndex + 2))
                    else  //还有下层
                        newFeeds.removeAll(newFeeds.subList(deleteIndex, deleteIndex + 3))
                }else{ //原来是2级  注意要加一个 line
                    // `first` points at the `ExpandText` of this thread. The range ends after
                    // `first + 1`, so it also covers the `Line`. Example: parent 4, replies 5 and
                    // 6, `ExpandText` 7 removes items 4 through 8.
                    newFeeds.removeAll(newFeeds.subList(deleteIndex, first+2))
                }

            }else{//删除二级
                if(first==-1){
                    newFeeds.removeAt(deleteIndex)
                }else{
                    val contentIndex = first
                    // If the row at `first` is not an `ExpandText`, `return@run` leaves the list
                    // unchanged.
                    val commentContent = feeds[contentIndex] as? NoteCommentItem.ExpandText ?: return@run
                    // The stored total and the cached child list are each reduced by one, so they
                    // can differ when more pages are still on the server.
                    val sub = (commentContent.childCommentsSize - 1)
                    val newSubList = commentContent.childComments.toMutableList()
                    newSubList.remove(toDeleteComment)
                    val newExpand = commentContent.copy(
                        childCommentsSize = sub,
                        childComments = newSubList
                    )
                    // Both this branch and the next one replace the `ExpandText` in place before
                    // removing the reply. The size stays the same after the replacement, so
                    // `deleteIndex` still points at the reply.
                    if(newExpand.hasNextPageInCache){
                        newFeeds.removeAt(contentIndex)
                        newFeeds.add(contentIndex,newExpand)
                        newFeeds.removeAt(deleteIndex)
                    } else if(newExpand.childComments.size > 1){
                        newFeeds.removeAt(contentIndex)
                        newFeeds.add(contentIndex,newExpand)
                        newFeeds.removeAt(deleteIndex)
                    }else{
                        // Here the `ExpandText` row goes away and the reply is removed by
                        // equality, not by index.
                        newFeeds.removeAt(contentIndex)
                        newFeeds.remove(toDeleteComment)
                        // Example: total 1 with cached [A, B], deleting B leaves total 0 and [A],
                        // so A is reinserted at `deleteIndex`.
                        if(newExpand.childCommentsSize== 0 && newExpand.childComments.isNotEmpty() ){
                            newFeeds.add(deleteIndex, newExpand.childComments.first())
                        }
                    }
                }
            }
        }
        return this.copy(
            feeds = newFeeds,
            deleteCommentRequest = request
        )
    }



    /**
     * 生成新的状态 用于二级评论类型更新
     * @param request 请求
     * @param insertIndex     二级评论要插入的下标
     * @param expandIndex     二级评论类型展开文本  要展开的下标
     */
    fun generateNewChildState(
        request: Async<Pair<List<NoteCommentItem.NoteComment>, String>>,
        insertIndex: Int,
        expandIndex: Int
    ): NoteCommentState {
        val newFeeds = request()?.first ?: emptyList()
        val newCursor = request()?.second ?: ""
        // `expandIndex` is expected to hold an `ExpandText`; the parent comment is expected at
        // `insertIndex - 1`.
        val expandData = feeds[expandIndex] as NoteCommentItem.ExpandText
        val _newFeeds = this.feeds.toMutableList()
        if(newFeeds.isNotEmpty()){
            //从新获取的  如果有大于childComment的时间 说明从头开始更新了
            val dateFormat = LCConstants.getDateFormat()
            // If there are no cached children, a fixed early date is used, so `dateOld` is smaller
            // and the append path below runs.
            val dateOld =  dateFormat.parse(expandData.childComments.firstOrNull()?.date ?: "1999-01-01 00:00")?.run { this.time } ?: 0
            val dataNew = LCConstants.getDateFormat().parse(newFeeds.first().date)?.run { this.time } ?: 0
            // This branch runs when the newest cached child is later than the first fetched reply.
            if(dateOld > dataNew){
                //插入 这里应该需要去重 暂时使用 插入到总数-1的位置
                val newSubComments = expandData.childComments.appendAt(newFeeds,expandData.childComments.size-1)
                val newExpandText = expandData.copy(
                    childCommentsSize = newSubComments.size,
                    childComments = newSubComments,
                    subCursor = if(newCursor.isNotEmpty())  newCursor else "",
                    needRequestNextPageSubComments = newCursor.isNotEmpty(),
                    expand = newCursor.isNotEmpty()
                )
                // The parent's own `childComments` is kept equal to the `ExpandText` child list.
                val parentData = (feeds[insertIndex -1] as NoteCommentItem.NoteComment).run {
                    this.copy(
                        childComments = newSubComments,
                    )
                }
                // Two removals at the same index drop the item before the ExpandText and the
                // ExpandText itself. The new ExpandText then goes back at expandIndex-1, the
                // removed item is put back in front of it, and the fetched replies are inserted
                // in front of both.
                val shownReply = _newFeeds.removeAt(expandIndex-1)
                _newFeeds.removeAt(expandIndex-1)
                _newFeeds.add(expandIndex-1,newExpandText)
                _newFeeds.add(expandIndex-1,shownReply)
                _newFeeds.addAll(expandIndex-1,newFeeds)
                // The parent sits before the rows inserted above, so its index has not shifted.
                // Example: parent 3, reply 4, `ExpandText` 5 with fetched [X, Y] gives X 4, Y 5,
                // reply 6, `ExpandText` 7.
                _newFeeds.removeAt(insertIndex-1)
                _newFeeds.add(insertIndex-1,parentData)
                return this.copy(
                    feeds = _newFeeds,
                    childCommentRequest = request
                )
            }
        }
        // This path also runs when nothing was fetched. The `ExpandText` then keeps its children,
        // and `expand` turns false whenever the cursor is empty.
        val newSubComments = expandData.childComments +  newFeeds
        val newExpandText = expandData.copy(
            childCommentsSize = newSubComments.size,
            childComments = newSubComments,
            subCursor = if(newCursor.isNotEmpty())  newCursor else "",
            needRequestNextPageSubComments = newCursor.isNotEmpty(),
            expand = newCursor.isNotEmpty()
        )
        val parentData = (feeds[insertIndex -1] as NoteCommentItem.NoteComment).run {
            this.copy(
                childComments = newSubComments,
            )
        }
        // The fetched replies go in front of the updated `ExpandText`. Example: parent 3, reply 4,
        // `ExpandText` 5 gives X 5, Y 6, `ExpandText` 7.
        _newFeeds.removeAt(expandIndex)
        _newFeeds.add(expandIndex,newExpandText)
        _newFeeds.addAll(expandIndex,newFeeds)
        _newFeeds.removeAt(insertIndex-1)
        _newFeeds.add(insertIndex-1,parentData)
        return this.copy(
            feeds = _newFeeds,
            childCommentRequest = request
        )
    }


    /**
     * 生成新的状态 发评论修改状态
     * @param it 请求
     * @param insertIndex     二级评论要插入的下标
     */

    fun generateNewPostCommentState(
        it: Async<Pair<NoteCommentItem.NoteComment, Int>>,
        insertIndex: Int,
        parentId:String,
        liveData: MutableLiveData<Int>
    ): NoteCommentState {
        val newFeeds = this.feeds.toMutableList()
        it()?.let {
            // The second value of the response is the `ExpandText` index to update, or -1 when
            // there is none.
            val expandIndex = it.second
            val newUploadData = it.first.copy(
                parentId = parentId
            )
            if(newUploadData.isParent()){
                //发的是一级评论
                newFeeds.addAll(insertIndex,listOf(newUploadData,NoteCommentItem.Line(newUploadData.id + "line")))
                liveData.postValueDelayed(insertIndex,200)
            }else{
                //二级评论
                if(expandIndex == -1){
                    //新增的不满足二级展开条件
                    val firstLineIndex  = newFeeds.findLineIndex(insertIndex,newFeeds.lastIndex)
                    if(firstLineIndex != -1){
                        newFeeds.add(firstLineIndex,newUploadData)
                        val parent = newFeeds[insertIndex - 1]
                        //已经删掉了？
                        if(parent  is NoteCommentItem.NoteComment){
                            //防空
                            val sub = newFeeds[insertIndex]
                            // Example: parent 3, reply 4, `Line` 5 puts the new reply at 5, and
                            // `sub` is the reply at 4. An `ExpandText` holding both replies, with
                            // total 2, is then added at 6, in front of the `Line`. With no earlier
                            // reply, `sub` is the new reply itself and nothing is added.
                            if(sub is NoteCommentItem.NoteComment && sub.id !=  newUploadData.id){
                                newFeeds.add(insertIndex+2,NoteCommentItem.ExpandText(
                                    parent.id + "ExpandText",
                                    false,
                                    false,
                                    "",
                                    parent.id,
                                    2,
                                    listOf(sub,newUploadData),
                                    false
                                ))
                            }
                            liveData.postValueDelayed(firstLineIndex+1,200)
                        }
                    }
                }else{
                    //在expand中更新
                    val findExpand = feeds[expandIndex] as? NoteCommentItem.ExpandText
                    // The new reply takes the `ExpandText` slot, and the updated `ExpandText`
                    // follows it. If that slot holds no `ExpandText`, `feeds` is left unchanged.
                    findExpand?.let { expandText ->
                        val newExpandText = expandText.copy(
                            childCommentsSize = expandText.childCommentsSize + 1,
                            childComments = expandText.childComments + listOf(newUploadData)
                        )
                        newFeeds.removeAt(expandIndex)
                        newFeeds.add(expandIndex,newUploadData)
                        newFeeds.add(expandIndex + 1,newExpandText)
                        liveData.postValueDelayed(expandIndex + 1,200)
                    }
                }

            }
        }
        // `postCommentRequest` is stored whether or not the response carried a value.
        return this.copy(
            feeds = newFeeds,
            postCommentRequest = it
        )
    }

}
