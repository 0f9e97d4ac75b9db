package com.selrolix.dalsaren.ui.main.notification

import androidx.lifecycle.MutableLiveData

import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.badgenumber.BadgeNumberTreeManager
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.io.repositories.NotificationRepository
import com.selrolix.dalsaren.model.notification.CustomLinkNotification
import com.selrolix.dalsaren.model.notification.FollowNotification
import com.selrolix.dalsaren.model.notification.NewFriendNotification
import com.selrolix.dalsaren.model.notification.NewNotesNotification
import com.selrolix.dalsaren.model.notification.NoteCommentDiggNotification
import com.selrolix.dalsaren.model.notification.NoteCommentNotification
import com.selrolix.dalsaren.model.notification.NoteCommentReplyNotification
import com.selrolix.dalsaren.model.notification.RecipeCommentDiggedNotification
import com.selrolix.dalsaren.model.notification.RecipeCommentRepliedNotification
import com.selrolix.dalsaren.model.notification.DraroDorDiggedNotification
import com.selrolix.dalsaren.model.notification.Unsurpport
import com.selrolix.dalsaren.persistence.sharedpref.NotificationRegistry
import com.selrolix.dalsaren.ui.infrastructure.recyclerview.paged.CursorPagedViewModel
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.genericBlockingGet
import com.selrolix.dalsaren.util.getAsyncTaskScheduler

import io.reactivex.Observable

class NotificationFragmentViewModel : CursorPagedViewModel<NotificationAdapterItem>() {

    private val logger = LCLogger(
        tag = "NotificationFragmentViewModel"
    )

    val lastNotificationId: MutableLiveData<String> = MutableLiveData()

    override fun retrieveViewModels(endCursor: String?): Pair<List<NotificationAdapterItem>?, String?> {
        val (newCursor, remoteNotifications) = NotificationRepository.instance.getNotifications(endCursor)
            .observeOn(getAsyncTaskScheduler())
            .genericBlockingGet() ?: return Pair(null, null)

        val adapterItems: List<NotificationAdapterItem> = remoteNotifications
            ?.map {
                val adapterItem = when (it) {
                    is DraroDorDiggedNotification -> {
                        val item = it.data
                        NotificationDraroDorDiggedItem(
                            diggs = it.data.nDiggs,
                            diggedUsers = item.sampleDiggedUsers,
                            recipe = item.recipe,
                            note = item.note
                        )
                    }
                    is RecipeCommentRepliedNotification -> {
                        val item = it.data
                        NotificationRecipeCommentRepliedItem(
                                replyUser = item.replyUser,
                                recipeImage = item.recipe.image,
                                replyComment = item.repliedComment,
                                recipeId = item.recipe.id ?: "",
                                watchType = item.recipe.watchType
                            )
                    }
                    is RecipeCommentDiggedNotification -> {
                        val item = it.data
                        NotificationRecipeCommentDiggedItem(
                                diggedUsers = item.sampleDiggedUsers,
                                recipeImage = item.recipe.image,
                                recipeName = item.recipe.name ?: "",
                                recipeId = item.recipe.id ?: "",
                                watchType = item.recipe.watchType
                            )
                    }
                    is NoteCommentNotification -> {
                        val item = it.data
                        NotificationNoteCommentItem(
                                user = item.commentUser,
                                note = item.note,
                                noteComment = item.noteComment,
                                recipe = item.recipe
                            )
                    }
                    is NoteCommentDiggNotification -> {
                        val item = it.data
                        NotificationNoteCommentDiggedItem(
                                diggs = item.diggs,
                                diggedUsers = item.commentUser,
                                apiRecipe = item.recipe,
                                note = item.note
                            )
                    }
                    is NoteCommentReplyNotification -> {
                        val item = it.data
                        NotificationNoteCommentReplyedItem(
                                replyUser = item.replyUser,
                                note = item.note,
                                replyComment = item.replyComment,
                                recipe = item.recipe
                            )
                    }
                    is FollowNotification -> {
                        val item = it.data
                        NotificationFollowItem(
                            nFollows = item.nFollows,
                            sampleFollowerUsers = item.sampleFollowerUsers
                        )
                    }
                    is NewFriendNotification -> {
                        val item = it.data
                        NotificationNewFriendItem(
                            nRecommendations = item.nRecommendations,
                            sampleFollowerUsers = item.users
                        )
                    }
                    is NewNotesNotification -> {
                        val item = it.data
                        NotificationNewExcellentNotesItem(
                            recipe = item.recipe.toRecipe(),
                            notes = item.notes
                        )
                    }
                    is CustomLinkNotification -> {
                        val item = it.data
                        val bolRange = item.boldRange
                        NotificationCustomLinkItem(
                            imageUrl = item.user?.image?.squareMicroRes ?: "",
                            text = item.text,
                            url = item.url,
                            boldUrl = bolRange.url,
                            start = bolRange.start,
                            length = bolRange.length
                        )
                    }
                    is Unsurpport -> {
                        NotificationUnsupportItem()
                    }
                }
                adapterItem.apply {
                    updateTime = it.updateTime
                    id = it.id.toString()
                }
            } ?: listOf<NotificationAdapterItem>()

        val firstUnReadIndex = remoteNotifications?.indexOfFirst { !it.read } ?: -1
        val firstReadIndex = remoteNotifications?.indexOfFirst { it.read } ?: -1

        val mutableAdapterItems = adapterItems.toMutableList()
        if (firstUnReadIndex >= 0) {

            mutableAdapterItems.add(
                firstUnReadIndex,
                NotificationTimelineItem(
                    LCApp.getApp().getString(R.string.un_read)
                )
            )
        }

        if (firstReadIndex >= 0) {
            // The unread header inserted before this position shifts it by one
            val targetIndex = firstReadIndex + if (firstUnReadIndex in 0..firstReadIndex) {
                1
            } else {
                0
            }

            mutableAdapterItems.add(
                targetIndex,
                NotificationTimelineItem(
                    LCApp.getApp().getString(R.string.read)
                )
            )
        }

        val lastId = remoteNotifications?.lastOrNull()?.id?.toString()

        if (lastId != null) {
            lastNotificationId.postValue(lastId)

            NotificationRegistry.latestReadId = lastId
        }

        return Pair(mutableAdapterItems.toList(), newCursor)
    }

    fun markAsRead(id: String) {
        NotificationRepository.instance.markRead(id)
            .observeOn(getAsyncTaskScheduler())
            .subscribe(
                {
                },
                {
                    logger.logInfo("fail to markAsRead: $it")
                },
                {
                }
            )
    }

    fun markAllAsRead() {
        storeDisposable(
            Observable.create<Int> {
                BadgeNumberTreeManager.getInstance().deleteByType(262151)
                it.onNext(1)
                it.onComplete()
            }
                .subscribeOn(getAsyncTaskScheduler())
                .observeOn(getAsyncTaskScheduler())
                .subscribe(
                    {
                    },
                    {
                    }
                )
        )
    }
}
