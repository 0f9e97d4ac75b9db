/*
 * Binds a profile list for a RecyclerView that mixes a calendar header row, whose ViewPager pages
 * through CalendarDataModel entries, with note cards sized for a two-column staggered grid.
 * convert sends each ProfileModel to convertCalendar or convertNode by its subtype. The header's
 * holder, pager adapter and last selected page are kept in adapter fields, so the pager is built
 * once and survives rebinds until resetConfig clears them. Outside code steers that cached pager
 * through objSelectCalendar and eventVpHeight. Note cards take their image size from the shared
 * column width, apply light or dark colours last, and show likes through initDigg, which can be
 * called again with playAnim to animate a like change.
 */
package com.selrolix.dalsaren.ui.main.profile.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.ktx.ui.addPageSelected
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.screenWidth
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.infrastructure.CountView
import com.selrolix.dalsaren.common.theme.color.darkColors
import com.selrolix.dalsaren.common.theme.color.lightColors
import com.selrolix.dalsaren.config.LCApp
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.io.engine.image.loadImage
import com.selrolix.dalsaren.model.recipe.NoteModel
import com.selrolix.dalsaren.ui.main.profile.data.CalendarDataModel
import com.selrolix.dalsaren.ui.main.profile.data.ProfileModel
import com.selrolix.dalsaren.util.ktx.setDarkAwareCardBackground
import com.selrolix.dalsaren.util.ktx.setHolderDarkAwareText
import com.selrolix.lcactionbar.R

class ProfileListAdapter(
    private val fragmentManager: FragmentManager,
    data: List<ProfileModel>,
    private val isSelf: Boolean
) : BaseMultiItemQuickAdapter<ProfileModel, BaseViewHolder>(data), LoadMoreModule {

    /**
     * Pixel width of one grid column: the screen width minus dpToPxInt(62), halved. If screenWidth
     * returns 1080 and dpToPxInt(62) returns 186, this is (1080 - 186) / 2 = 447.
     */
    val width:Int by lazy {
        (screenWidth(LCApp.app) - DimensionUtil.dpToPxInt(25 * 2 + 12)) / 2
    }

    /**
     * Single holder reused for every view of type 402; eventVpHeight reaches the pager through it.
     */
    private var vpHolder: BaseViewHolder? = null

    var vpAdapter: CalendarPagerAdapter? = null

    /**
     * Together with vpAdapter, decides whether convertCalendar skips rebuilding the pager on a
     * rebind.
     */
    var isVpAdapterResart = false

    companion object {
        /**
         * Integer division, so a dpToPxInt(24) of 72 gives 18.
         */
        val space = DimensionUtil.dpToPxInt(24) / 4

        val bottomSpace = DimensionUtil.dpToPxInt(24)

        private val rvPadding = DimensionUtil.dpToPxInt(15)

        private val vpPadding = DimensionUtil.dpToPxInt(15 + 4)
    }

    /**
     * Unit height for the pager: a seventh of the screen width left after both paddings on each
     * side, divided by LCConstants.screenRatio. With a width of 1080, rvPadding 45, vpPadding 57
     * and a ratio of 1, this is (1080 - 90 - 114) / 7 ≈ 125.14.
     */
    private val widthScreen: Double
        get() {
            return (screenWidth(context) - rvPadding * 2 - vpPadding * 2) / 7.0 / LCConstants.screenRatio
        }

    /**
     * Set by convertCalendar; jumps the pager to the page whose month and year match. If several
     * pages match, the last one wins; if none match, the page stays.
     */
    var objSelectCalendar: ((month: Int, year: Int) -> Unit)? = null

    /**
     * Last page selected in the pager, restored when convertCalendar builds a new pager adapter.
     */
    var position = 0

    /**
     * convertCalendar looks up vp_calendar and convertNode looks up item_img, so each model
     * subtype must report the item type whose layout holds those views.
     */
    init {
        addItemType(402, R.layout.item_work_up_title)
        addItemType(998, R.layout.item_work_up_node)
    }

    override fun convert(holder: BaseViewHolder, item: ProfileModel) {
        // Other subtypes bind nothing. An exception is printed and swallowed, so the row keeps
        // whatever was set before the throw.
        try {
            if (item is ProfileModel.CalendarModel) {
                convertCalendar(holder, item)
            } else if (item is ProfileModel.CalendarListModel) {
                convertNode(holder, item)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun convertCalendar(holder: BaseViewHolder, item: ProfileModel.CalendarModel) {
        val vp = holder.getView<ViewPager>(R.id.vp_calendar)

        val mbmwFl = holder.getView<TextView>(R.id.fl_mbmw)

        // The year and month text is set only when the models list is not empty.
        if (item.models.isNotEmpty()) holder.setHolderDarkAwareText(
            R.id.tv_year_month,
            item.models.first().month.toString() + "月 " + item.models.first().year
        )
        holder.getView<CardView>(R.id.cv_calendar).setDarkAwareCardBackground()

        mbmwFl.isVisible = item.isNoteWorkUp

        if (item.isNoteWorkUp) {
            mbmwFl.setRoundedBackground(
                (if (DarkModelUtil.isDarkMode) darkColors() else lightColors()).cardBackground,
                DimensionUtil.dpToPx(20)
            )
        }
        // Everything above runs on every bind. The pager setup below runs only when the ViewPager
        // has no adapter, holds a different one than vpAdapter (for example after resetConfig), or
        // the flag is false.
        if (vp.adapter != null && vp.adapter === vpAdapter && isVpAdapterResart) return
        isVpAdapterResart = true
        vpAdapter = CalendarPagerAdapter(fragmentManager, item.models)

        // Flips the pager around its vertical axis, so its pages are laid out mirrored.
        vp.rotationY = 180f
        vp.adapter = vpAdapter
        vp.offscreenPageLimit = 2
        updateVpHeight(vp, 6)
        // Page changes update the header text, store the page in position for later rebuilds, and
        // refresh the share button for the user's own profile.
        vp.addPageSelected { vpPosition ->
            try {
                item.models[vpPosition].run {
                    holder.setText(R.id.tv_year_month, "$month月 $year")
                    position = vpPosition
                    if (isSelf) updateMore(this, holder)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        objSelectCalendar = { m, y ->
            item.models.forEachIndexed { index, obj ->
                if (obj.month == m && obj.year == y) {
                    vp.setCurrentItem(index, false)
                }
            }
        }
        // With no models, the share button and the starting page are left as they are.
        if (item.models.isEmpty()) return
        if (isSelf) {
            updateMore(item.models[0], holder)
        }else{
            holder.setGone(R.id.btn_share_work_ups, true)
        }
        // Restores the page from the previous pager, or 0 on the first build.
        vp.setCurrentItem(position, false)
    }

    private fun convertNode(holder: BaseViewHolder, item: ProfileModel.CalendarListModel) {
        val recipeDesIv = holder.getView<ImageView>(R.id.item_img)
        val recipeDesContent = holder.getView<TextView>(R.id.tv_recipe_content)
        val recipeDesLayout = holder.getView<View>(R.id.fl_recipe_des)
        val userHead = holder.getView<ImageView>(R.id.iv_user_head)
        val userName = holder.getView<TextView>(R.id.tv_user_name)
        val tvDigg = holder.getView<TextView>(R.id.tv_digg)

        val item = item.node
        // 配图
        if (item.noteImage.isNotEmpty()) {
            // 计算高度
            val imgWidth = width
            // With a column width of 447 and a noteImageWhScale of 2, the image is 223 pixels
            // tall.
            val imgHeight = imgWidth / item.noteImageWhScale

            // Both branches set size, maxLines, padding, background and visibility, so a recycled
            // card never keeps the other kind's layout.
            recipeDesIv.layoutParams.width = imgWidth
            recipeDesIv.layoutParams.height = imgHeight.toInt()

            loadImage(
                recipeDesIv,
                item.noteImage
            )
            recipeDesContent.maxLines = 2
            if (item.text.isEmpty()) {
                recipeDesContent.visibility = View.GONE
                recipeDesLayout.visibility = View.GONE
            } else {
                recipeDesLayout.visibility = View.VISIBLE
                recipeDesLayout.setPadding(0, DimensionUtil.dpToPxInt(9), 0, 0)
                recipeDesLayout.background = null
                // Recipe name and text are joined with a full-width comma; without a recipe name,
                // only the text is shown.
                recipeDesContent.text =
                    if (item.recipeName.isNotEmpty()) "${item.recipeName}，${item.text}" else item.text
                recipeDesContent.visibility = View.VISIBLE
            }
        } else {
            recipeDesIv.layoutParams.width = 0
            recipeDesIv.layoutParams.height = 0
            recipeDesContent.maxLines = 5
            recipeDesLayout.visibility = View.VISIBLE
            recipeDesLayout.setBackgroundResource(R.drawable.bg_note_node_text)
            val w = DimensionUtil.dpToPxInt(18)
            val h = DimensionUtil.dpToPxInt(14)
            // 14 on the left and right, 18 on the top and bottom.
            recipeDesLayout.setPadding(h, w, h, w)
            recipeDesContent.text =
                if (item.recipeName.isNotEmpty()) "${item.recipeName}，${item.text}" else item.text
            recipeDesContent.visibility = View.VISIBLE
        }

        // 用户头像
        loadImage(userHead, item.userImage)
        userName.text = item.userName

        // Integer arithmetic: a width of 447 gives 447 / 3 * 2 = 298.
        userName.maxWidth = width / 3 * 2 // 不能超过总宽度的2/3

        // vip标识
        if (item.isVip) {
            AOSPUtils.setRightDrawable(userName, R.drawable.ic_lc_vip)
        } else
            AOSPUtils.setRightDrawable(userName, 0)

        // Without playAnim, initDigg only sets the icon and the count display.
        initDigg(holder, false, model = item)

        // Runs last so its colours override the ones above. Only text notes get their background
        // redrawn; image notes keep the null background.
        onDarkModeChange(
            item.noteImage.isEmpty(),
            recipeDesLayout,
            recipeDesContent,
            userName,
            tvDigg
        )

    }

    private fun onDarkModeChange(
        isTextNote: Boolean,
        layEssence: View,
        tvContent: TextView,
        userName: TextView,
        tvDish2: TextView,
    ) {
        // In dark mode a text note gets a rounded card colour with radius 10; in light mode it
        // gets bg_note_node_text again.
        if (DarkModelUtil.isDarkMode) {
            if (isTextNote)
                layEssence.setRoundedBackground(
                    AOSPUtils.getColor(R.color.cardBackground_dark),
                    DimensionUtil.dpToPx(10)
                )
            tvContent.setTextColor(Color.WHITE)
            userName.setTextColor(Color.WHITE)
            tvDish2.setTextColor(Color.WHITE)
        } else {
            if (isTextNote)
                layEssence.setBackgroundResource(R.drawable.bg_note_node_text)
            tvContent.setTextColor(AOSPUtils.getColor(R.color.textColorPrimary))
            tvDish2.setTextColor(AOSPUtils.getColor(R.color.secondaryTextColor))
            userName.setTextColor(AOSPUtils.getColor(R.color.textColorPrimary))
        }
    }


    /**
     * The share button shows only for type 311 and is gone otherwise.
     */
    private fun updateMore(it: CalendarDataModel, holder: BaseViewHolder) {
        if (it.type != 311) {
            holder.setGone(R.id.btn_share_work_ups, true)
        } else {
            holder.setVisible(R.id.btn_share_work_ups, true)
        }
    }

    /**
     * The parameter shadows the companion's space, so the default is 6, not the companion value.
     * Does nothing before the 402 holder exists or after resetConfig.
     */
    fun eventVpHeight(space: Int = 6) {
        vpHolder?.let {
            val vp = it.getView<ViewPager?>(R.id.vp_calendar)
            if (vp != null) {
                updateVpHeight(vp, space, true)
            }
        }
    }

    /**
     * playAnim 为 true 时播放点赞动画，否则直接刷新计数显示
     */
    fun initDigg(holder: BaseViewHolder, playAnim: Boolean = false, model: NoteModel) {
        val thumbUp = holder.getView<LottieAnimationView>(R.id.iv_digg_anim)
        val countLessDigsTv = holder.getView<TextView>(R.id.tv_digg)
        val countMoreDigsView = holder.getView<CountView>(R.id.cout_view)
        // The thumb animation plays only when the model liked it, performDiggAnim is set and
        // playAnim is true; then the counter also steps up by one. An unlike with playAnim steps
        // it down by one.
        if (model.digg) {
            if (model.performDiggAnim && playAnim) {
                thumbUp.setAnimation("anim_thumb_up.json")
                thumbUp.playAnimation()
                countMoreDigsView.updateDigits(1)
            } else {
                thumbUp.setImageResource(R.drawable.ic_lc_thumbup)
            }
        } else {
            if (playAnim) countMoreDigsView.updateDigits(-1)
            thumbUp.setImageResource(R.drawable.ic_lc_thumbup_disable)
        }
        AOSPUtils.expandTouchRect(thumbUp, DimensionUtil.dpToPxInt(10))
        // Despite its name, this is true for small counts: 0 to 9999 show in CountView, while
        // negative or larger counts show formatCount text. For 12000, the text view shows it and
        // CountView is hidden.
        val isMoreCount = model.diggs in 0..9999

        countLessDigsTv.text = DimensionUtil.formatCount(model.diggs)

        // While animating, visibility and CountView's count stay as last set, and only
        // updateDigits adjusts the digits. INVISIBLE keeps both views' space reserved.
        if (!playAnim) {
            countMoreDigsView.visibility = if (isMoreCount) View.VISIBLE else View.INVISIBLE
            countMoreDigsView.setCount(model.diggs)
            countLessDigsTv.visibility = if (!isMoreCount) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The first view of type 402 is created once and returned for every later request until
        // resetConfig clears it.
        if (viewType == 402) {
            if (vpHolder == null) vpHolder =
                createBaseViewHolder(parent, R.layout.item_work_up_title)
            return vpHolder!!
        }
        return super.onCreateDefViewHolder(parent, viewType)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val lp = holder.itemView.layoutParams
        if (lp is StaggeredGridLayoutManager.LayoutParams) {
            val isFullSpan = holder.itemViewType == 402
                    || holder.itemViewType == 268436821

            // The OR keeps full span set elsewhere; this code only turns it on, never off.
            lp.isFullSpan = isFullSpan || lp.isFullSpan
        }
    }


    /**
     * Makes the next 402 view creation build a fresh holder and the next calendar bind build a
     * fresh pager adapter.
     */
    fun resetConfig() {
        vpHolder = null
        vpAdapter = null
        isVpAdapterResart = true
    }

    /**
     * Without a layoutParams object, nothing changes. With isPost, requestLayout applies the new
     * height right away; convertCalendar passes false because the row is being laid out anyway.
     * With the widthScreen example and a space of 6, the height is 750.
     */
    fun updateVpHeight(vpCalendar: ViewPager, space: Int, isPost: Boolean = false) {
        val lp = vpCalendar.layoutParams
        val height = (widthScreen * space).toInt()
        lp?.height = height
        if (isPost) {
            vpCalendar.requestLayout()
        }
    }
}
