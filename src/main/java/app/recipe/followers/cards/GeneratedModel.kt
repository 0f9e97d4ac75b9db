/*
 * Binds a row that shows who liked a note: a sentence with bold parts naming the first liker, a
 * count of the other likers and the recipe name, plus liker pictures and a recipe picture. When
 * exactly one user liked, convert shows one large icon, and otherwise it shows up to two small
 * pictures. Tapping any liker picture opens the user list with every liker. Tapping the row opens
 * the note screen for data.note.id.
 */
package app.recipe.followers.cards

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.model.user.User
import com.selrolix.dalsaren.ui.recipe.note.NoteActivity
import com.selrolix.dalsaren.ui.recipe.note.NoteFragment
import com.selrolix.dalsaren.ui.user.UserListActivity
import app.image.ImageLoader

class GeneratedModel : BaseItemProvider<CheckListLoadContinuation, BaseViewHolder>() {

    override fun layout() = 2131493022

    override fun viewType(): Int = 100

    override fun convert(helper: BaseViewHolder, data: CheckListLoadContinuation, position: Int) {
        val context = helper.itemView.context

        val likers: List<User> = data.likers()
        // The name comes from the note first, then from the recipe, then from fixed placeholder
        // text.
        val recipeName = data.note.recipeName ?: data.recipe?.name ?: "未知菜谱"
        helper.setText(R.id.mix_beginner_cultivation, buildLikersText(context, likers, recipeName))

        val likeIcon: ImageView = helper.getView(R.id.mix_beginner_cultivation_photo)
        val userPics: List<ImageView> =
            listOf<ImageView>(helper.getView(R.id.mix_plan_entry_image),
                helper.getView(R.id.mix_plan_subheading))
        // The single icon and the pair of pictures exclude each other. With zero likers the pair
        // stays visible, but the loop below loads nothing into it.
        likeIcon.visibility = if (likers.size == 1) View.VISIBLE else View.INVISIBLE
        userPics.forEach { it.visibility = if (likers.size == 1) View.INVISIBLE else View.VISIBLE }

        if (likers.size == 1) {
            ImageLoader.get().load(likers.get(0).image?.tinyRes ?: "", likeIcon)
            likeIcon.setOnClickListener { openUserList(context, likers) }
        } else {
            // Only the first two likers get pictures. With five likers, both views are filled, and
            // the other three appear only in the count in the text.
            for (i in 0 until likers.size.coerceAtMost(userPics.size)) {
                val likerImage = likers[i]
                val userPic = userPics[i]
                ImageLoader.get().load(likerImage.image?.tinyRes ?: "", userPic)
                userPic.setOnClickListener { openUserList(context, likers) }
            }
        }

        val recipePic: ImageView = helper.getView(R.id.mix_student_menu_entry_photo)
        data.recipe?.image?.microRes?.let {
            ImageLoader.get().load(it, recipePic)
        }
        // The note image is requested after the recipe image, so when both exist, the note's
        // picture is the last one loaded into the same view.
        data.note.image?.microRes?.let {
            ImageLoader.get().load(it, recipePic)
        }
    }

    override fun onClick(helper: BaseViewHolder, data: CheckListLoadContinuation, position: Int) {
        super.onClick(helper, data, position)

        helper.itemView.context?.run {
            // The note id is passed to the note screen as a string.
            val intent = NoteActivity.newIntent(
                this,
                NoteFragment.NoteFragmentArgs(
                    4,
                    data.note.id.toString()
                )
            )
            startActivity(intent)
        }
    }

    fun openUserList(context: Context, likers: List<User>) {
        context.startActivity(Intent(context, UserListActivity::class.java).apply {
            // The full liker list is passed, including likers who have no picture in the row.
            putExtras(UserListActivity.generateBundle(0,
                likers as ArrayList<User>))
        })
    }

    fun buildLikersText(
        context: Context,
        likers: List<User>,
        recipeName: String
    ): Spannable {
        // With no likers the result stays empty. With likers "Ann", B and C and recipe "Soup", the
        // text is "Ann", then the "and" string, then the person string, 2 and the suffix, then the
        // liked-note sentence containing "Soup".
        val ssb = SpannableStringBuilder()

        if (likers.isNotEmpty()) {
            ssb.append(likers[0].name)
            if (likers.size > 1) {
                ssb.append(context.getString(R.string.and))
                val person =
                    "${context.getString(R.string.person)}${likers.size - 1}${context.getString(R.string.user_list_number_suffix)}"
                // The start is taken before the append, so the bold span covers exactly the count
                // phrase.
                val start: Int = ssb.length
                ssb.append(person)
                ssb.setSpan(StyleSpan(Typeface.BOLD),
                    start,
                    start + person.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            ssb.append("赞了你给${recipeName}做的笔记")
            // The first liker's name begins at index 0, so it is made bold from 0 to the length of
            // the name.
            ssb.setSpan(StyleSpan(Typeface.BOLD),
                0,
                likers[0].name.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            // The recipe name sits right before the four-character suffix "做的笔记"
            ssb.setSpan(StyleSpan(Typeface.BOLD),
                ssb.length - 4 - recipeName.length,
                ssb.length - 4,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return ssb
    }
}
