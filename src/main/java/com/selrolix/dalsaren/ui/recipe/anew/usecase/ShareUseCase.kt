/*
 * Chooses how a recipe note is shared. performShare checks whether the note belongs to the
 * signed-in user and either opens a template-selection dialog or calls startShare. startShare
 * builds one SharePlatformModel.WX from the note and derives four entries from it: toWx as "mini",
 * toPYQ, toWeibo and toQQ. It wraps these in ShareActivityArgs and shows them in
 * ShareDialogFragment. A non-empty localPath only changes the toPYQ entry, turning it from an html
 * share into a local image share.
 */
package com.selrolix.dalsaren.ui.recipe.anew.usecase

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.request.target.Target
import com.selrolix.dalsaren.common.withArgs
import com.selrolix.dalsaren.config.LCConstants
import com.bumptech.glide.Glide
import com.selrolix.dalsaren.shareloginlib.SharePlatformModel
import com.selrolix.dalsaren.ui.recipe.anew.data.DraroDorData
import com.selrolix.dalsaren.ui.recipe.drarodor.NoteTemplateShareDialogFragmentFragment
import com.selrolix.dalsaren.ui.share.ShareActivityArgs
import com.selrolix.dalsaren.ui.share.ShareDialogFragment

class ShareUseCase {

    var target: Target<Bitmap>? = null


    @SuppressLint("CheckResult")
    private fun startShare(
        context: Context,
        fm: FragmentManager,
        item: DraroDorData,
        localPath: String = ""
    ) {

        // An empty path, which is the default, means no local image is available; this flag drives
        // the three toPYQ choices below.
        val flagHasLocal = localPath.isNotEmpty()

        // Fallback thumbnail when the note has no image
        val bigPic = when {
            // The else branch runs only when image and squareSmallRes are both non-null and
            // non-empty, so the non-null assertion there cannot fail.
            item.image?.squareSmallRes.isNullOrEmpty() -> "http://img.example/crop/default_share_thumb.jpg"
            else -> item.image!!.squareSmallRes
        }

        // If a bitmap target is stored in the field, Glide clears it before the dialog opens,
        // cancelling any pending load and releasing its resources.
        target?.let { target ->
            Glide
                .with(context)
                .clear(target)
        }

        // All list entries below are derived from this one model; an empty note text is replaced
        // with a fixed description.
        val wxsModel = SharePlatformModel.WX(
            titleWx = item.recipeName,
            desWx = item.text.ifEmpty { "这道菜你一定会喜欢" },
            imageUrlWx = bigPic,
            webPageUrlWx = item.url,
            shareSourceWx = "note_list",
            objectTypeWx = "note",
            shareTypeWx = "html",
        )

        val shareData = wxsModel.run {
            // When shareData is null, both the top-level ids and the toWx mini entry get empty
            // strings.
            ShareActivityArgs(
                model = this,
                wxUserId = item.shareData?.weappId ?: "",
                wxPath = item.shareData?.weappPagePath ?: "",
                list = listOf(
                    toWx(
                        userId = item.shareData?.weappId ?: "",
                        path = item.shareData?.weappPagePath ?: "",
                        shareType = "mini"
                    ),
                    toPYQ(
                        name = "朋友圈".let {
                            // Example: localPath "/cache/a.png" appends a second line to the
                            // label, selects shareType "image" and passes that path; an empty
                            // localPath keeps the plain label, "html" and an empty path.
                            when {
                                flagHasLocal -> "$it\n生成图片"
                                else -> it
                            }
                        },
                        shareType = when {
                            flagHasLocal -> "image"
                            else -> "html"
                        },
                        imageLocalPath = when {
                            flagHasLocal -> localPath
                            else -> ""
                        }
                    ),
                    toWeibo(),
                    toQQ()
                )
            )
        }

        // startShare is only called for notes the current user does not own, so report is always
        // true on this path.
        ShareDialogFragment().withArgs(
            ShareDialogFragment.ShareArgs(
                shareData = shareData,
                report = LCConstants.isCurrentUser(item.userId.toString()).not(),
                noteId = item.id
            )
        ).show(fm, "share")
    }

    fun performShare(
        context: Context,
        fm: FragmentManager,
        item: DraroDorData,
        localPath: String = ""
    ) {
        when {
            // Ownership is checked by comparing the note's userId in string form.
            LCConstants.isCurrentUser(item.userId.toString()) -> {
                // This branch ignores context and localPath and passes only the note id with the
                // constant 2.
                NoteTemplateShareDialogFragmentFragment()
                    .withArgs(
                        NoteTemplateShareDialogFragmentFragment.Args(item.id, 2)
                    )
                    .show(fm, "share-select")
            }
            else -> {
                startShare(
                    context,
                    fm,
                    item,
                    localPath
                )
            }
        }
    }
}
