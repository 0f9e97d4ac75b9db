/*
 * Builds the Epoxy models for the note comment dialog from a NoteCommentState each time it is
 * invoked with a controller. With no feeds it adds only a loading or empty placeholder. Otherwise
 * it adds one model per feed, picked by its NoteCommentItem subtype, then a loading row if another
 * page exists. Comment rows route clicks to listener objects or straight to the dialog's viewModel
 * and recyclerView, so the dialog must have those ready before a build. Each feed's position is
 * written into the item during the build, and the select, delete and scroll handlers read it
 * later.
 */
package com.selrolix.dalsaren.ui.recipe.notecomment

import android.content.DialogInterface
import com.airbnb.epoxy.EpoxyController
import com.selrolix.dalsaren.LCApp
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.throttledClick
import com.selrolix.dalsaren.ui.base.EmptyView_
import com.selrolix.dalsaren.ui.base.LoadingViewModel_
import com.selrolix.dalsaren.ui.recipe.notecomment.models.CommentView_
import com.selrolix.dalsaren.ui.recipe.notecomment.models.ExpandTextView
import com.selrolix.dalsaren.ui.recipe.notecomment.models.ExpandTextView_
import com.selrolix.dalsaren.ui.recipe.notecomment.models.LineView_
import com.selrolix.dalsaren.util.LCLogger

class NoteCommentModelBuilder(private val dialog: NoteCommentDialog) :
    Function2<EpoxyController, NoteCommentState, Unit> {
    override operator fun invoke(controller: EpoxyController, state: NoteCommentState) {
        // The method returns right after the placeholder, so no pagination row is added here even
        // when hasNextPage is true.
        if (state.feeds.isEmpty()) {
            if (state.isLoading)
                controller.add(LoadingViewModel_().apply {
                    id("loadingView0")
                })
            else
                controller.add(EmptyView_().apply {
                    id("emptyView")
                    text(LCApp.instance.getString(R.string.you_have_not_posted_any_reviews))
                })
            return
        }

        state.feeds.forEachIndexed { index, _ ->
            val i = index
            val feed = state.feeds[index]
            LCLogger.log(
                "NoteCommentDialog",
                " feeds.size I = $i"
            )
            // This writes into the state's own item objects. The delete and tap handlers below
            // read feed.index when they fire, not the i of this pass.
            feed.index = i
            when (feed) {
                is NoteCommentItem.NoteComment -> {
                    controller.add(
                        CommentView_().apply {
                            // Epoxy diffs models by this id, so it should differ from one feed to
                            // the next.
                            id(feed.id)
                            viewModel(dialog.viewModel)
                            noteComment(feed)
                            onClickReport(
                                dialog.recyclerView.throttledClick {
                                    // A new ReportClickListener is built on every click, using the
                                    // controller and state captured when this model was built.
                                    ReportClickListener(
                                        feed,
                                        this@NoteCommentModelBuilder,
                                        controller,
                                        state
                                    ).onClick(it)
                                }
                            )
                            clickAvatarListener(
                                dialog.recyclerView.throttledClick {
                                    AvatarClickListener(
                                        feed, this@NoteCommentModelBuilder,
                                        controller, state
                                    ).onClick(it)
                                }
                            )
                            diggListener(
                                dialog.recyclerView.throttledClick() {
                                    DiggClickListener(feed, this@NoteCommentModelBuilder,
                                        controller, state).onClick(it)
                                }
                            )
                            clickMotionListener(
                                dialog.recyclerView.throttledClick() {
                                    ClickMotionListener(
                                        feed,
                                        this@NoteCommentModelBuilder,
                                        controller,
                                        state
                                    ).onClick(it)
                                }
                            )
                            // Unlike the other handlers, the long click is not wrapped in
                            // throttledClick, and a single listener instance is made per build.
                            longClickComment(
                                LongClickListener(
                                    feed, this@NoteCommentModelBuilder,
                                    controller, state
                                )
                            )
                            clickDeleteListener(
                                dialog.recyclerView.throttledClick {
                                    // The feed becomes the dialog's comment target before the
                                    // confirmation dialog appears.
                                    dialog.setCommentTarget(feed)
                                    val deleteDialog =
                                        DeleteCommentDialog()
                                    deleteDialog.setButtonClickListener(DialogInterface.OnClickListener { di, which ->
                                        if (which == 0) {
                                            deleteDialog.setDialogShowing(true)
                                            // This reads back the index set by setWhichButton, so
                                            // it selects the row that was tapped. For example,
                                            // tapping delete on feed 3 selects 3, which is then
                                            // deleted and refreshed in that order.
                                            dialog.viewModel.selectComment(deleteDialog.getWhichButton())
                                            dialog.viewModel.deleteSelectedComment()
                                            dialog.viewModel.refresh()
                                        }
                                        di.dismiss()
                                    })
                                    // The position must be stored before the dialog is shown,
                                    // because the confirm handler reads it from the dialog rather
                                    // than from feed.
                                    deleteDialog.setWhichButton(feed.index)
                                    dialog.showDeleteDialog(deleteDialog)
                                }
                            )
                            clickListener(
                                dialog.recyclerView.throttledClick() {
                                    // A tap prepares a reply: it sets the target, selects the
                                    // comment by index, shows the input by emitting true, then
                                    // scrolls. The index matches the adapter position because one
                                    // model is added per feed, in order, with nothing before them.
                                    dialog.setCommentTarget(feed)
                                    dialog.viewModel.selectComment(feed.index)
                                    dialog.viewModel.inputVisibility()
                                        .onNext(true)
                                    dialog.recyclerView.smoothScrollToPosition(feed.index)
                                }
                            )
                        }
                    )
                }
                is NoteCommentItem.ExpandText -> {
                    controller.add(
                        ExpandTextView_().apply {
                            id(feed.id)
                            // The row starts in the expanded or collapsed state stored on the
                            // item.
                            expanded(feed.expand)
                            onExpandListener(object :
                                ExpandTextView.OnExpandListener {
                                override fun onExpandChanged(expand: Boolean) {
                                    // This passes the position i captured at build time, not
                                    // feed.index as read when the callback fires.
                                    dialog.toggleChildComments(expand, feed, i)
                                }
                            })
                        }
                    )
                }
                is NoteCommentItem.Line -> {
                    controller.add(
                        LineView_().apply {
                            id(feed.id)
                        }
                    )
                }
            }
        }

        // The id includes the feed count, so 20 feeds give loadingView20 and 40 give
        // loadingView40. That keeps the trailing row's id distinct as pages are appended.
        if (state.hasNextPage()) controller.add(
            LoadingViewModel_().apply {
            id("loadingView${state.feeds.size}")
            // Each time this row is bound, the viewModel's loading flag is set to false.
            onBind { _, _, _ ->
                dialog.viewModel.setLoading(false)
            }
        })}
    }
