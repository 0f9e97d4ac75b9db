/*
 * Binds the note-comment notification row: the commenter's avatar and clickable name, a thumbnail,
 * and the comment text on a rounded, theme-colored background. The adapter routes
 * TYPE_NOTE_COMMENTED items here, and the layout and view ids come from the lcactionbar R class.
 * Tapping the name or the avatar calls openUserProfile with the commenter's id, while tapping the
 * row opens NoteActivity for the commented note.
 */
package com.selrolix.dalsaren.ui.main.notification

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.util.clickableSpan
import com.draberia.dalsaren.common.util.highlightSpan
import com.draberia.dalsaren.common.util.createRoundedDrawable
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.model.user.User
import com.selrolix.dalsaren.ui.recipe.anew.activity.NoteActivity
import com.selrolix.dalsaren.ui.recipe.anew.fragment.NoteFragment
import com.selrolix.lcactionbar.R

class NotificationNoteCommentCell: BaseItemProvider<NotificationNoteCommentItem>(){
    override val itemViewType: Int get() {
        return NotificationAdapter.TYPE_NOTE_COMMENTED
    }
    override val layoutId: Int get() {
        return R.layout.item_note_comment_notifications
    }
    /**
     * The highlight and click spans cover exactly the name's characters. Because the spans end
     * exclusively, the appended 给你的笔记留言了 stays plain. The link is white in dark mode and
     * colorPrimary otherwise.
     */
    private fun buildRepliedUserSpan(repliedUser:User,onClick:()->Unit):SpannableStringBuilder{
        val spannable=SpannableStringBuilder()
        spannable.append(repliedUser.name)
        spannable.setSpan(highlightSpan(),0,repliedUser.name.length,Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        //点击
        spannable.setSpan(
            clickableSpan(
                color = if (DarkModelUtil.isDarkMode()) Color.WHITE else AOSPUtils.getColor(
                    R.color.colorPrimary
                ),
                onClick = onClick),
            0,repliedUser.name.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannable.append("给你的笔记留言了")
        return spannable
    }
    override fun convert(helper: BaseViewHolder, item: NotificationNoteCommentItem) {
        val context=helper.itemView.context
        val noteCommentUserLogo=helper.getView<ImageView>(R.id.img_note_user_logo)
        val noteCommentUserNameView=helper.getView<TextView>(R.id.itemtitle)
        val noteCommentRecipeLogo=helper.getView<ImageView>(R.id.imgthumb)
        val noteCommentItemTextContent=helper.getView<TextView>(R.id.itemsubtitle)
        //加载菜谱图片
        noteCommentRecipeLogo.setImageDrawable(null)
        // The recipe image and the note image both target this one view, and the note request is
        // issued second. If neither image exists, the view stays cleared.
        item.recipe.image?.microRes?.let { ImageLoader.instance.load(it,noteCommentRecipeLogo) }
        //加载笔记
        item.note.image?.microRes?.let { ImageLoader.instance.load(it,noteCommentRecipeLogo) }
        //加载用户名
        noteCommentUserNameView.movementMethod=LinkMovementMethod.getInstance()
        // The LinkMovementMethod set just above is what lets the ClickableSpan receive taps.
        // Without it, tapping the name would not open the profile.
        noteCommentUserNameView.text=buildRepliedUserSpan(item.user){
            context.openUserProfile(item.user.id)
        }
        //加载用户头像
        noteCommentUserLogo.setImageDrawable(null)
        // The avatar was cleared first, so a recycled row does not keep the previous user's
        // picture when this user has no image.
        item.user.image?.microRes?.let { ImageLoader.instance.load(it,noteCommentUserLogo) }
            noteCommentUserLogo.setOnClickListener{
                context.openUserProfile(item.user.id)
            }
        //加载评论
        noteCommentItemTextContent.text=item.noteComment.text
        //加载主题
        val colors=LcTheme.getColors()
        noteCommentUserNameView.setTextColor(colors.textTitle)
        noteCommentItemTextContent.setTextColor(colors.textTitle)
        // The background is rebuilt on each bind with 7 dp corners in the theme's line color, so
        // it follows the current theme.
        noteCommentItemTextContent.background=
            createRoundedDrawable(
                backgroundColor = colors.line,
                radius = DimensionUtil.dpToPxFloat(7)
            )

    }
    override fun onClick(
        helper: BaseViewHolder,
        view: View,
        data: NotificationNoteCommentItem,
        position: Int
    ) {
        super.onClick(helper, view, data, position)
        // Opens NoteActivity by the note id as a string, with 4 as the first argument. Nothing
        // starts when the item view yields no context.
        helper.itemView.context?.let{
            it.startActivity(NoteActivity.newIntent(it, NoteFragment.NoteFragmentArgs(4, noteId = data.note.id.toString())))
        }
    }

}
