/*
 * Shows a feedback conversation as an Epoxy list, built from a mutable list of FeedbackMsg that
 * serves as the controller's current data. Callers set the first list, then add one message at the
 * end or a batch at the front. Both paths change that same list and pass it back to setData, which
 * triggers buildModels. buildModels turns each message into a sent or received row and sends
 * picture taps to the Callback.
 */
package com.selrolix.dalsaren.ui.main.profile.feedback

import com.airbnb.epoxy.TypedEpoxyController
import com.selrolix.dalsaren.model.RemotePic
import com.selrolix.dalsaren.model.home.FeedbackMsg
import com.selrolix.dalsaren.model.home.isSend
import com.selrolix.dalsaren.ui.gallery.GalleryFragment

class Controller(private val callback: Callback) :
    TypedEpoxyController<ArrayList<FeedbackMsg>>() {

    /**
     * Adds the message to the end of the current list. If setData has never been called,
     * currentData is null, so nothing is added and no rows are built.
     */
    fun insertNewMsg(msg: FeedbackMsg) {
        currentData?.add(msg)
        setData(currentData)
    }

    fun insertNewMsgs(msgs: List<FeedbackMsg>) {
        // Index 0 puts the whole batch before all existing messages and keeps the batch in its own
        // order.
        currentData?.addAll(0, msgs)
        setData(currentData)
    }

    /**
     * Each row's Epoxy id is the message id, so ids must be unique within the list for Epoxy's
     * diffing to work.
     */
    override fun buildModels(data: ArrayList<FeedbackMsg>?) {
        data?.forEach { msg ->
            val content = msg.content
            val picIdent = content?.picIdent
            // Missing picture dimensions fall back to 4096
            val remotePic = when {
                // A message with no content or no picture identifier gets no RemotePic, so its
                // image URL and gallery URL become empty strings.
                content == null || picIdent == null -> null
                else -> RemotePic(
                    picIdent,
                    content.picOriginalWidth ?: 4096,
                    content.picOriginalHeight ?: 4096,
                    content.picMaxWidth ?: 4096,
                    content.picMaxHeight ?: 4096,
                    content.urlPattern ?: ""
                )
            }
            when {
                msg.isSend() -> FeedbackSendMessageView_()
                    .id(msg.id.toLong())
                    .setImgUrl(remotePic?.mediumRes ?: "")
                    .setImgW(content?.picOriginalWidth ?: 0)
                    .setImgH(content?.picOriginalHeight ?: 0)
                    .setMsgText(content?.text ?: "")
                    .setAvatar(msg.user?.image?.microRes ?: "")
                    .setClickListener { _ ->
                        val largeRes = remotePic?.largeRes ?: ""
                        // The gallery opens on the large-resolution URL, which is also the only
                        // entry in its list.
                        val arg = GalleryFragment.GalleryFragmentArgs(
                            largeRes, listOf(largeRes)
                        )
                        callback.openGallery(arg)
                    }
                    .addTo(this@Controller)
                else -> FeedbackReceiveMessageView_()
                    .id(msg.id.toLong())
                    .setImgUrl(remotePic?.mediumRes ?: "")
                    .setImgW(content?.picOriginalWidth ?: 0)
                    .setImgH(content?.picOriginalHeight ?: 0)
                    .setMsgText(content?.text ?: "")
                    .setAvatar(msg.waiter?.image?.microRes ?: "")
                    .setClickListener { _ ->
                        val largeRes = remotePic?.largeRes ?: ""
                        val arg = GalleryFragment.GalleryFragmentArgs(
                            largeRes, listOf(largeRes)
                        )
                        callback.openGallery(arg)
                    }
                    .addTo(this@Controller)
            }
        }
    }

    interface Callback {
        fun openGallery(argsBuilder: GalleryFragment.GalleryFragmentArgs)
    }
}
