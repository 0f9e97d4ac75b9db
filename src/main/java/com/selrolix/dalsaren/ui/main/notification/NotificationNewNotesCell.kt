/*
 * Binds the favorite-notes notification row: a line of text saying a favorited recipe has gained
 * more notes, plus up to three square thumbnails of those notes. The adapter selects this provider
 * through TYPE_NEW_NOTES. On each bind, convert sizes the thumbnails from the screen width, clears
 * every image, builds the highlighted text and then loads note images by position. Tapping the row
 * opens NoteActivity for the item's recipe.
 */
package com.selrolix.dalsaren.ui.main.notification

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.util.highlightSpan
import com.draberia.dalsaren.common.util.screenWidth
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.model.recipe.DraroDor
import com.selrolix.dalsaren.ui.recipe.anew.activity.NoteActivity
import com.selrolix.dalsaren.ui.recipe.anew.fragment.NoteFragment

class NotificationNewNotesCell:BaseItemProvider<NotificationNewExcellentNotesItem>(){
    override val itemViewType: Int get() {
        return NotificationAdapter.TYPE_NEW_NOTES
    }
    override val layoutId: Int get() {
        return R.layout.item_favorite_notifications
    }
    /**
     * Joins fixed phrases with single spaces and highlights only the recipe name and the count
     * with its 条 suffix. For example, recipe Soup with 3 notes gives 你收藏的 Soup 又多了 3条 美味的笔记，去看看吧～.
     */
    private fun buildSpan(context:Context,recipeName:String,nfavorites:Int):Spannable{
        val spannableRecipeName=SpannableStringBuilder(recipeName)
        spannableRecipeName.setSpan(highlightSpan(),0,spannableRecipeName.length,Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        val spannableFavorites=SpannableStringBuilder("${nfavorites}条")
        spannableFavorites.setSpan(highlightSpan(),0,spannableFavorites.length,Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        val spannableString=SpannableStringBuilder("你收藏的")
        spannableString.append(" ").append(spannableRecipeName).append(" ").append("又多了").append(" ").append(spannableFavorites)
            .append(" ").append("美味的笔记，去看看吧～")

        return spannableString
    }

    override fun convert(helper: BaseViewHolder, item: NotificationNewExcellentNotesItem) {
        val recipe=item.recipe
        val notes=item.notes
        val recipeLogoView=helper.getView<ImageView>(R.id.img_notification_favorites_recipe_logo)
        val favoritesDescView=helper.getView<LCTextView>(R.id.tv_notification_favorites_content)
        //---------
        val favoritesView1=helper.getView<ImageView>(R.id.img_item_favorite_notifications_thumb1)
        val favoritesView2=helper.getView<ImageView>(R.id.img_item_favorite_notifications_thumb2)
        val favoritesView3=helper.getView<ImageView>(R.id.img_item_favorite_notifications_thumb3)
        val app=LCApp.getApp()
        // Three equal squares share the width left after a 129 dp inset. For example, on a 1080 px
        // screen where 129 dp converts to 387 px, each side is (1080 - 387) / 3 = 231 px, with any
        // fraction dropped by toInt.
        val size=((app.screenWidth()- DimensionUtil.dpToPxWithContext(129,context))/3).toInt()
        favoritesView1.layoutParams.height=size
        favoritesView1.layoutParams.width=size
        favoritesView2.layoutParams.height=size
        favoritesView2.layoutParams.width=size
        favoritesView3.layoutParams.height=size
        favoritesView3.layoutParams.width=size
        //---------
        recipeLogoView.setImageResource(R.drawable.notification_recipe_logo_default)
        favoritesView1.setImageDrawable(null)
        favoritesView2.setImageDrawable(null)
        favoritesView3.setImageDrawable(null)
        // The count is the full size of notes, even when more than three exist and only three
        // thumbnails appear.
        favoritesDescView.text= buildSpan(context,recipe.name ?: "",notes.size)
        // Only indexes 0–2 reach a view, so notes past the third are ignored. Each element must be
        // a DraroDor or the cast throws.
        for ((index,note) in item.notes.withIndex()){
            // A note with no image or no micro resolution passes an empty string to the loader.
            val thumb=(note as DraroDor).image?.microRes?:""
            when(index){
                0->ImageLoader.instance.load(thumb,favoritesView1)
                1->ImageLoader.instance.load(thumb,favoritesView2)
                2->ImageLoader.instance.load(thumb,favoritesView3)
            }
            if (index+1>notes.size-1){
                break
            }
        }
        // The color is read from the current theme on every bind, so a rebind picks up a theme
        // change.
        favoritesDescView.setTextColor(LcTheme.getColors().textTitle)

    }
    override fun onClick(
        helper: BaseViewHolder,
        view: View,
        data: NotificationNewExcellentNotesItem,
        position: Int
    ) {
        // Navigation is keyed by the recipe rather than a single note. A missing recipe id or tiny
        // image falls back to an empty string.
        context.startActivity(
            NoteActivity.newIntent(
                context,
                NoteFragment.NoteFragmentArgs(
                    0,
                    recipeId = data.recipe.id ?: "",
                    recipeImage = data.recipe.image?.tinyRes ?: ""
                )
            )
        )
    }


}
