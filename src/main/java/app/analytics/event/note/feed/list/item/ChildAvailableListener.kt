/*
 * Binds one note card in a staggered grid list: the note image, title and text, the author avatar
 * and name, and a like icon with its count. The host must set model and the three click listeners
 * before any bind, since all four are lateinit and initRecipe and initDigg read them. A full bind
 * runs initRecipe and then initDigg. A rebind against a previous AlphaDimAnimatorFactory redraws
 * the recipe part and touches the like views only when the like state or count changed, and then
 * with animation. unbind detaches every listener that the binds attached.
 */
package app.analytics.event.note.feed.list.item

import app.analytics.event.image.loader.impl.ImageLoader
import app.analytics.event.ScreenUtils
import app.base.DimensionUtils
import app.base2.UiUtils
import app.analytics.event.utils.holder.LazyViewHolder
import app.analytics.event.utils.holder.lazyView
import app.list.model.ModelBuilder
import app.media.request.config.LoadOptions

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.airbnb.lottie.LottieAnimationView
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.ui.base.BaseModelWithHolder
import com.selrolix.dalsaren.ui.recipe.note.NoteModel

/**
 * Reading any of these fields before it is assigned throws UninitializedPropertyAccessException.
 */
abstract class ChildAvailableListener : BaseModelWithHolder<Factory>() {
    lateinit var onClickItem: View.OnClickListener

    lateinit var model: NoteModel

    lateinit var onClickUser: View.OnClickListener

    lateinit var onClickDigg: View.OnClickListener

    override fun unbind(holder: Factory) {
        super.unbind(holder)
        // Detaches the five listeners set by initRecipe and initDigg, so a recycled view no longer
        // sends clicks to this model's listeners.
        holder.itemView.setOnClickListener(null)
        holder.diggImage.setOnClickListener(null)
        holder.diggText.setOnClickListener(null)
        holder.avatarImage.setOnClickListener(null)
        holder.nameText.setOnClickListener(null)
    }

    override fun onViewAttachedToWindow(holder: Factory) {
        super.onViewAttachedToWindow(holder)
        // The cast yields null when the parent does not use a staggered grid layout, and then
        // nothing changes; otherwise the card takes one column rather than the whole row.
        val lp = holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams
        if (lp != null) {
            lp.isFullSpan = false
        }
    }

    fun initRecipe(holder: Factory) {
        val context = holder.itemView.context
        val screenWidth = ScreenUtils.getScreenWidth(context)
        // The card width is half of the screen width less 60 dip, e.g. a 1080 px screen at density
        // 3 gives (1080 - 180) / 2 = 450 px.
        val useWidth = (screenWidth - DimensionUtils.dipToPx(60, context)) / 2
        if (model.noteImage.isNotEmpty()) {
            // The height is useWidth divided by noteImageWhScale; with useWidth 450 and a scale of
            // 0.75 it is 600 px.
            val useHeight = useWidth / model.noteImageWhScale
            holder.recipeImage.layoutParams.width = useWidth.toInt()
            holder.recipeImage.layoutParams.height = useHeight.toInt()
            val options = LoadOptions()
            options.error(R.drawable.img_time_corner_water_mark)
            options.placeholder(R.drawable.img_time_corner_water_mark)
            ImageLoader.get().load(model.noteImage, holder.recipeImage, options)
            holder.recipeDesLayout.setPadding(0, DimensionUtils.dipToPx(9, context).toInt(), 0, 0)
            holder.recipeDesLayout.background = null
            holder.recipeDesContent.maxLines = 2
        } else {
            holder.recipeImage.layoutParams.width = 0
            holder.recipeImage.layoutParams.height = 0
            holder.recipeDesContent.maxLines = 5
            holder.recipeDesLayout.setBackgroundResource(R.drawable.bg_whole_corner_color_white)
            val vertical = DimensionUtils.dipToPx(18, context).toInt()
            val horizontal = DimensionUtils.dipToPx(14, context).toInt()
            holder.recipeDesLayout.setPadding(
                horizontal,
                vertical,
                horizontal,
                vertical
            )
        }
        holder.recipeDesTitle.text = model.recipeName
        if (model.text.isNotEmpty()) {
            holder.recipeDesContent.text = model.text
            holder.recipeDesContent.visibility = View.VISIBLE
        } else {
            // GONE removes the view from layout, so an empty text leaves no blank gap under the
            // title.
            holder.recipeDesContent.visibility = View.GONE
        }
        holder.recipeDesContent.setTextColor(Color.parseColor("#262626"))
        holder.recipeDesTitle.setTextColor(Color.parseColor("#262626"))
        ImageLoader.get().load(
            model.userImage,
            holder.avatarImage
        )
        holder.nameText.text = model.userName
        holder.nameText.setTextColor(Color.parseColor("#383838"))
        // Caps the name at half the card width, e.g. 225 px when useWidth is 450.
        holder.nameText.maxWidth = (useWidth / 2).toInt()

        holder.avatarImage.setOnClickListener(onClickUser)
        holder.nameText.setOnClickListener(onClickUser)
        holder.itemView.setOnClickListener(onClickItem)
    }

    override fun bind(holder: Factory) {
        super.bind(holder)
        initRecipe(holder)
        initDigg(holder)
    }

    override fun bind(holder: Factory, previouslyBoundModel: ModelBuilder<*>) {
        // Only a previous model of this type gets the partial update, and its model() gives the
        // NoteModel it was bound with.
        if (previouslyBoundModel is AlphaDimAnimatorFactory) {
            val prev: NoteModel = previouslyBoundModel.model()
            initRecipe(holder)
            // When the like state and count are unchanged, the like views keep what the earlier
            // bind drew, so the animation does not replay.
            if (prev.digg == model.digg && prev.diggs == model.diggs) {
                //don't update
                return
            } else {
                initDigg(holder, animate = true)
            }
        }
    }

    /**
     * The icon animates only when the item is liked, performDiggAnim is set and the caller passed
     * animate, which only the partial rebind does; otherwise a static drawable is set at once.
     */
    fun initDigg(holder: Factory, animate: Boolean = false) {
        val digg = holder.diggImage
        if (model.digg) {
            if (model.performDiggAnim && animate) {
                digg.setAnimation("anim_thumb_up.json")
                digg.playAnimation()
            } else {
                digg.setImageResource(R.drawable.ic_choosen_small)
            }
        } else {
            digg.setImageResource(R.drawable.ic_unchoosen_small)
        }
        digg.setOnClickListener(onClickDigg)
        // The icon and the count share one listener, so a tap on either fires onClickDigg.
        UiUtils.setSize(digg, DimensionUtils.dipToPx(10, digg.context).toInt())
        holder.diggText.setOnClickListener(onClickDigg)
        holder.diggText.text = DimensionUtils.formatCount(model.diggs)
    }

    class Factory : LazyViewHolder() {
        val recipeImage: ImageView by lazyView(R.id.recipeImage)
        val recipeDesContent: TextView by lazyView(R.id.recipeDesContent)
        val recipeDesLayout: View by lazyView(R.id.recipeDesLayout)
        val recipeDesTitle: TextView by lazyView(R.id.recipeDesTitle)

        val avatarImage: ImageView by lazyView(R.id.avatarImage)
        val nameText: TextView by lazyView(R.id.nameText)

        val diggImage: LottieAnimationView by lazyView(R.id.diggImage)
        val diggText: TextView by lazyView(R.id.diggText)

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            // Sets the like icon size with 8 dip here; initDigg calls setSize again with 10 dip on
            // every bind.
            UiUtils.setSize(diggImage, DimensionUtils.dipToPx(8, context).toInt())
        }
    }

    companion object
}
