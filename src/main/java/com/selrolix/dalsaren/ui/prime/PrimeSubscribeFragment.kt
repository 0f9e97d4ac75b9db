/*
 * Shows the prime-membership subscription page. onCreateView inflates the layout and fills the
 * lateinit views, then onViewCreated wires the click handlers and starts a loading StateView whose
 * finish callback runs InitDataLoader on a serial IO coroutine. The chosen goods and its index
 * live in viewModel, and check() keeps the highlighted goods item and the note under the list in
 * step with them, including after a dark-mode change. initPayList, initTagView, initUserPay and
 * the add* builders are internal and are not called from within this class. The add* builders give
 * the first item a 24dp start margin and the last a 24dp end margin.
 */
package com.selrolix.dalsaren.ui.prime

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.core.view.forEachIndexed
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.airbnb.mvrx.args
import com.makeramen.roundedimageview.RoundedImageView
import com.pelvetix.statex.view.StateView
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.ktx.launchSerialIO
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.ktx.ui.setMargins
import com.draberia.dalsaren.common.ui.BasicFragment
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.setFirstDrawableTint
import com.draberia.dalsaren.common.util.createRoundedDrawable
import com.draberia.dalsaren.common.util.parseColorSafely
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.dpToPxFloat
import com.selrolix.dalsaren.common.dpToPxInt
import com.selrolix.dalsaren.common.theme.LcTheme
import com.selrolix.dalsaren.common.theme.color.lightColors
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.io.engine.image.loadImage
import com.selrolix.dalsaren.io.repositories.PlanRepository
import com.selrolix.dalsaren.io.repositories.PlanService
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.model.user.PrimeUser
import com.selrolix.dalsaren.persistence.sharedpref.UserRegistry2
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel
import com.selrolix.dalsaren.util.AppUtils
import com.selrolix.dalsaren.util.LCLogger
import com.selrolix.dalsaren.util.TimeUtils
import com.selrolix.dalsaren.util.ToastUtil
import com.selrolix.dalsaren.util.view.HorizontalScrollTagView
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PrimeSubscribeFragment : BasicFragment() {
  /**
   * Fragment arguments: from, objectId and objectName are passed on to the pay sheet, and from
   * also decides whether the adjust-plan prompt is shown.
   */
  private val arg: PrimeActivity.PrimeArg by args()
  internal val viewModel: PrimeSubscribeViewModel by viewModels()
  /**
   * LazyThreadSafetyMode.NONE does no locking, so the first read must not happen on two threads at
   * once.
   */
  internal val planRepository by lazy(LazyThreadSafetyMode.NONE) { PlanRepository.instance }
  internal val primeRepository by lazy(LazyThreadSafetyMode.NONE) { PrimeRepository.instance }
  /**
   * SimpleDateFormat keeps mutable state and is not thread-safe, so it should only be used from
   * one thread. initUserPay uses it to format the expiry date as year.month.day.
   */
  private val dataFormater = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())

  /**
   * These are assigned in onCreateView. Reading any of them earlier throws
   * UninitializedPropertyAccessException.
   */
  internal lateinit var avatarImageView: ImageView
  internal lateinit var userNameTextView: TextView
  private lateinit var userPrimeInfoTextView: TextView
  private lateinit var goodsLayout: LinearLayout
  internal lateinit var subscribeButton: Button

  private val titleLayout: ViewGroup by bindView(R.id.title_layout)
  private val privilegeLayout: ViewGroup by bindView(R.id.privilege_layout)
  private val tvMember: TextView by bindView(R.id.tv_member)
  private val tvPlan: TextView by bindView(R.id.tv_plan)
  private val tvExpertPlan: TextView by bindView(R.id.tv_expert_plan)
  private val tvConsultant: TextView by bindView(R.id.tv_consultant)
  private val tvNutrition: TextView by bindView(R.id.tv_nutrition)
  private val tvDailyMember: TextView by bindView(R.id.tv_daily_member)
  private val caloriesTitle: TextView by bindView(R.id.tv_calories_title)
  private val proteinTitle: TextView by bindView(R.id.tv_protein_title)
  private val carbohydrateTitle: TextView by bindView(R.id.tv_carbohydrate_title)
  private val fatTitle: TextView by bindView(R.id.tv_fat_title)
  private val caloriesNum: TextView by bindView(R.id.tv_calories_num)
  private val proteinNum: TextView by bindView(R.id.tv_protein_num)
  private val carbohydrateNum: TextView by bindView(R.id.tv_carbohydrate_num)
  private val fatNum: TextView by bindView(R.id.tv_fat_num)
  private val subscribeText: TextView by bindView(R.id.tv_subscribe_text)
  private val hsTagView: HorizontalScrollTagView by bindView(R.id.horizontal_scroll_tag_view)
  internal val llAdviser: LinearLayoutCompat by bindView(R.id.ll_adviser)
  private val tvServiceStateMent: View by bindView(R.id.tv_service_statement)
  private val ivPrimeClose: ImageView by bindView(R.id.iv_prime_close)
  private val stateLayout: StateView by bindView(R.id.stateView)
  private val memberPromlNutrition: ViewGroup by bindView(R.id.member_promotion_nutrition)
  internal val primeContentLayout: ViewGroup by bindView(R.id.prime_content_layout)
  internal val exclusivenessLayout: ViewGroup by bindView(R.id.exclusiveness_layout)
  internal val planListLayout: ViewGroup by bindView(R.id.plan_list_layout)

  // Inflates the plan stub the first time it is read
  private val vsPlan by lazy {
    // The lazy value is the ViewStub object itself, not the layout it inflates. initVsPlan uses
    // its tag as a run-once flag. requireView() means the first read must come after onCreateView
    // has returned a view.
    requireView().findViewById<ViewStub>(R.id.vs_plan).also { it?.inflate() }
  }
  /**
   * Stays null unless initVsPlan shows the prompt, which is why onDarkModeChanged colours it with
   * a safe call.
   */
  private var tvPrimeAdjustPlan: TextView? = null

  /**
   * Inflates without attaching to the container, then caches the five views that later methods
   * read directly.
   */
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val view =
      inflater.inflate(R.layout.recipe_item_member_subscribe, container, false)
    avatarImageView = view.findViewById(R.id.avatar_view)
    userNameTextView = view.findViewById(R.id.user_name_view)
    userPrimeInfoTextView = view.findViewById(R.id.tv_user_prime_info)
    goodsLayout = view.findViewById(R.id.subscribe_layout)
    subscribeButton = view.findViewById(R.id.subscribe_button)
    return view
  }

  /**
   * Recolours every static view for the new mode. It reads lateinit views, so it depends on being
   * called after onCreateView.
   */
  override fun onDarkModeChanged(isDarkMode: Boolean) {
    super.onDarkModeChanged(isDarkMode)
    val theme = LcTheme.getColors(isDarkMode)
    userNameTextView.setTextColor(theme.text)
    titleLayout.setRoundedBackground(theme.primarySecondary, 12.dpToPxFloat)
    ivPrimeClose.setColorFilter(theme.icon)
    tvPrimeAdjustPlan?.setTextColor(theme.text)
    tvMember.setTextColor(theme.text)
    tvPlan.setTextColor(theme.text)
    tvConsultant.setTextColor(theme.text)
    tvDailyMember.setTextColor(theme.text)
    tvNutrition.setTextColor(theme.text)
    tvExpertPlan.setTextColor(theme.text)
    memberPromlNutrition.setRoundedBackground(theme.primarySecondary, 12.dpToPxFloat)
    caloriesTitle.setTextColor(theme.text)
    proteinTitle.setTextColor(theme.text)
    carbohydrateTitle.setTextColor(theme.text)
    fatTitle.setTextColor(theme.text)
    caloriesTitle.setFirstDrawableTint(theme.icon)
    proteinTitle.setFirstDrawableTint(theme.icon)
    carbohydrateTitle.setFirstDrawableTint(theme.icon)
    fatTitle.setFirstDrawableTint(theme.icon)
    caloriesNum.setTextColor(theme.text)
    proteinNum.setTextColor(theme.text)
    carbohydrateNum.setTextColor(theme.text)
    fatNum.setTextColor(theme.text)
    // Only ViewGroup children, such as the adviser cards added by addAdviser, are restyled. Any
    // other children are skipped, and their name and description TextViews are looked up by id as
    // nullable.
    llAdviser.forEachIndexed { index, child ->
      (child as? ViewGroup)?.let { v ->
        v.setRoundedBackground(theme.primarySecondary, 12.dpToPxFloat)
        v.findViewById<TextView?>(R.id.tv_adviserName)?.setTextColor(theme.text)
        v.findViewById<TextView?>(R.id.tv_adviser_desc)?.setTextColor(theme.text)
      }
    }
    privilegeLayout.setRoundedBackground(theme.primarySecondary, 12.dpToPxFloat)
    // Only TextView children are recoloured; other children keep their current colours.
    privilegeLayout.forEachIndexed { index, child ->
      (child as? TextView)?.setTextColor(theme.text)
    }
    hsTagView.darkMode = isDarkMode
    // Dark mode has to reach the goods items as well, and their selection is applied again after
    // that.
    darkMode(isDarkMode)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // initView runs before initData, so the click handlers and the plan stub are set up before
    // loading starts.
    initView()
    initData()
  }

  @SuppressLint("SetTextI18n")
  private fun initData() {
    with(subscribeButton) {
      // The label depends on the prime flag at this moment. The shown code does not update it
      // after the user data loads.
      val id = if (UserRegistry2.isPrime) R.string.renew else R.string.subscribe_now
      text = getString(id)
    }
    // The callback is registered before showLoading, so it is already in place when the view
    // enters its loading state.
    stateLayout
      .setOnLoadingFinished { stateView, _ ->
        // User, goods, plans and recipes are fetched one after the other off the main thread;
        // InitDataLoader fills the page on the main thread.
        launchSerialIO {
          InitDataLoader(this@PrimeSubscribeFragment, stateView).load()
        }
      }
      .showLoading()
  }

  private fun initView() {
    // Starts empty; check() fills it only when the selected goods has kind 2.
    subscribeText.text = ""
    subscribeText.textSize = 11f
    subscribeText.setTextColor(lightColors.textSecondary)
    ivPrimeClose.clickOnce {
      activity?.onBackPressed()
    }
    tvServiceStateMent.clickOnce {
      val context = requireContext()
      val intent = Intent(context, PrimeServiceActivity::class.java)
      // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK. A
      // fragment's context is normally its Activity, in which case no flag is added.
      if (context !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      }
      context.startActivity(intent)
    }
    subscribeButton.clickOnce {
      // Does nothing until initPayList or a click has stored goods in the view model.
      viewModel.goods?.let {
        val args = PrimePayFragment.PrimePayArgs(
          it,
          from = arg.from,
          objectId = arg.objectId,
          objectName = arg.objectName
        )
        PrimePayFragment.newInstance(args).show(childFragmentManager, "")
      }
    }
    initVsPlan()
  }

  private fun initVsPlan() {
    // Because && short-circuits, the stub is read, and so inflated, only for non-prime users who
    // came from "customized_plan". The tag makes a second call a no-op.
    if (arg.from == "customized_plan" && !UserRegistry2.isPrime && vsPlan.tag == null) {
      vsPlan.tag = true
      tvPrimeAdjustPlan = view?.findViewById(R.id.tv_prime_adjust_plan)
      tvPrimeAdjustPlan?.isVisible = true
      // The prompt leaves the page in the same way as the close icon.
      tvPrimeAdjustPlan?.clickOnce { requireActivity().onBackPressed() }
    }
  }

  /**
   * Builds one goods item. For middle items, adjacent items are 6.5 + 6.5 = 13dp apart. The last
   * item has no start margin, so it sits only the previous item's 6.5dp end margin from it. With a
   * single item, pos 0 equals lastPos and the 0 branch wins, giving 24dp and 6.5dp.
   */
  private fun ViewGroup.addPayItem(
    pos: Int,
    goods: PrimeGoods,
    lastPos: Int
  ) {
    val item = PrimeGoodsView(requireContext())
    val layoutParams = LinearLayout.LayoutParams(
      LinearLayout.LayoutParams.WRAP_CONTENT,
      LinearLayout.LayoutParams.WRAP_CONTENT
    )
    when (pos) {
      0 -> layoutParams.apply {
        setMargins(24.dpToPxInt, 0, 6.5.dpToPxInt, 0)
      }

      lastPos -> layoutParams.apply {
        setMargins(0, 0, 24.dpToPxInt, 0)
      }

      else -> layoutParams.apply {
        setMargins(6.5.dpToPxInt, 0, 6.5.dpToPxInt, 0)
      }
    }
    item.layoutParams = layoutParams
    // The goods is stored before check() runs, because check() reads viewModel.goods to choose the
    // note text.
    item.clickOnce {
      viewModel.setGoodsAndPosition(goods, pos)
      check(pos)
    }
    // A null strike_text is passed as an empty string.
    item.bind(
      goods.name,
      goods.display_price,
      goods.promotion,
      goods.remark,
      goods.strike_text.orEmpty(),
    )
    item.darkMode = DarkModelUtil.isDarkMode()
    addView(item)
  }

  /**
   * Relies on child index matching list position, which holds because initPayList clears the
   * layout and adds items in goodsList order. Children that are not PrimeGoodsView are skipped.
   */
  private fun check(pos: Int) {
    for (i in 0 until goodsLayout.childCount) {
      val child = goodsLayout.getChildAt(i) as? PrimeGoodsView ?: continue
      child.isSelected = pos == i
    }
    // Shows desc only when the selected goods has kind 2; any other kind, or no selection, clears
    // the text.
    subscribeText.text = if (viewModel.goods?.kind == 2) viewModel.goods?.desc.orEmpty() else ""
  }

  private fun darkMode(isDarkMode: Boolean) {
    for (i in 0 until goodsLayout.childCount) {
      val child = goodsLayout.getChildAt(i) as? PrimeGoodsView ?: continue
      child.darkMode = isDarkMode
    }
    // Restores the highlight and note for the stored position after the items' colours change.
    check(viewModel.position)
  }

  /**
   * Returns true only when there is no error and pair is null, with the list already cleared.
   * Every other path returns false. On error the toast is shown, the message is logged, and
   * existing items are left in place.
   */
  internal fun initPayList(
    pair: Pair<List<PrimeGoods>, List<PrimeGoods>>?,
    error: String
  ): Boolean {
    if (error.isNotBlank()) {
      ToastUtil.showLong("请求错误")
      LCLogger.logDebug("会员", "请求会员商品错误--->$error")
    } else {
      goodsLayout.removeAllViews()
      pair ?: return true
      val (firstGoods, secondGoods) = pair
      // The second list comes first. For example, first [A, B] and second [C] gives C, A, B with
      // lastIndex 2, and C is selected by default.
      val goodsList = secondGoods + firstGoods
      val lastIndex = goodsList.lastIndex
      goodsList.forEachIndexed { index, goods ->
        goodsLayout.addPayItem(index, goods, lastIndex)
      }
      // first() needs at least one goods; if both lists are empty it throws
      // NoSuchElementException.
      viewModel.setGoodsAndPosition(goodsList.first(), 0)
      check(0)
    }
    return false
  }

  /**
   * Adds two columns, the second 8dp below the first. Each inner list of tagsList goes to the
   * column with the same index.
   */
  internal fun initTagView() {
    hsTagView.addColumn()
    hsTagView.addColumn {
      setMargins(0, 8.dpToPxInt, 0, 0)
    }
    viewModel.tagsList.forEachIndexed { idx, tags ->
      tags.forEach { hsTagView.addTag(idx, it) }
    }
    hsTagView.darkMode = DarkModelUtil.isDarkMode()
  }

  @SuppressLint("SetTextI18n")
  internal fun initUserPay(user: PrimeUser) {
    if (user.prime.is_prime) {
      userPrimeInfoTextView.text =
        "${user.primeContract?.goods?.name.orEmpty()} ".trim() +
        dataFormater.format(
          TimeUtils.parseDate(user.prime.expires_time)
        ) + "到期"

      AOSPUtils.setRightDrawable(userNameTextView, R.drawable.icon_prime)
    } else {
      userPrimeInfoTextView.text = getString(R.string.tip_unprime)
      AOSPUtils.setRightDrawable(userNameTextView, 0)
    }
  }

  /**
   * The view is inflated with no parent, so layout params are set explicitly. The background and
   * text colours come from the current theme colours and are changed later by onDarkModeChanged.
   */
  internal fun ViewGroup.addAdviser(
    res: Int,
    adviserName: String,
    adviserDes: String,
    adviserLayoutParam: ((adviserLayout: View) -> Unit)? = null
  ) {
    val secLayout =
      View.inflate(requireContext(), R.layout.recipe_member_subscription_adviser, null)
    val layoutParams =
      LinearLayoutCompat.LayoutParams(
        LinearLayoutCompat.LayoutParams.MATCH_PARENT,
        LinearLayoutCompat.LayoutParams.MATCH_PARENT
      )
    secLayout.layoutParams = layoutParams
    val colors = LcTheme.colors
    secLayout.background = createRoundedDrawable(colors.primarySecondary, 12.dpToPxFloat)
    ImageLoader.instance.loadResource(res, secLayout.findViewById(R.id.iv_adviser_headpic))
    secLayout.findViewById<TextView>(R.id.tv_adviserName).also {
      it.text = adviserName
      it.setTextColor(colors.text)
    }
    secLayout.findViewById<TextView>(R.id.tv_adviser_desc).also {
      it.text = adviserDes
      it.setTextColor(colors.text)
    }
    // Runs after the default styling and before addView, so the caller can override layout params
    // or child views.
    adviserLayoutParam?.invoke(secLayout)
    addView(secLayout)
  }

  /**
   * Each card is 150x220dp, with margins of 24/5dp for the first, 5/24dp for the last and 5/5dp
   * between. A click opens the video action with the whole flapList and this card's recipe.
   */
  internal fun ViewGroup.addDailyPlan(
    index: Int,
    recipe: ApiRecipe,
    lastPos: Int,
    flapList: List<RecipeVideoModel>
  ) {
    val dailyPlanView = View.inflate(requireContext(), R.layout.item_daily_plan, null)

    dailyPlanView.clickOnce {
      OpenDailyPlanVideoAction(flapList, this@PrimeSubscribeFragment, recipe).invoke()
    }
    val image = dailyPlanView.findViewById<RoundedImageView>(R.id.iv_recom_page_image)
    val publicPiner = dailyPlanView.findViewById<View>(R.id.iv_public_pinner)
    val videoToast = dailyPlanView.findViewById<View>(R.id.video_toast)
    val playIcon = dailyPlanView.findViewById<View>(R.id.iv_play)
    // The pinner and toast overlays are hidden and the play icon shown, so the card looks like a
    // video.
    publicPiner.isVisible = false
    videoToast.isVisible = false
    playIcon.isVisible = true
    image.cornerRadius = 12.dpToPxFloat
    val layoutParams = LinearLayout.LayoutParams(150.dpToPxInt, 220.dpToPxInt)

    val (startMargin, endMargin) = when (index) {
      0 -> 24.dpToPxInt to 5.dpToPxInt
      lastPos -> 5.dpToPxInt to 24.dpToPxInt
      else -> 5.dpToPxInt to 5.dpToPxInt
    }
    layoutParams.setMargins(startMargin, 0, endMargin, 0)
    dailyPlanView.layoutParams = layoutParams
    // A missing image yields an empty string rather than null.
    image.loadImage(recipe.image?.mediumRes.orEmpty())
    addView(dailyPlanView)
  }

  /**
   * Builds a 260dp square card with margins of 24/7dp for the first, 7/24dp for the last and 7/7dp
   * between. The tag label is hidden when the tag is null or empty.
   */
  internal fun ViewGroup.addTopPlan(
    index: Int,
    item: PlanService.Plan,
    lastPos: Int
  ) {
    val squareView = View.inflate(requireContext(), R.layout.square_view, null)
    val layoutParams =
      LinearLayout.LayoutParams(260.dpToPxInt, 260.dpToPxInt)
    val (startMargin, endMargin) = when (index) {
      0 -> 24.dpToPxInt to 7.dpToPxInt
      lastPos -> 7.dpToPxInt to 24.dpToPxInt
      else -> 7.dpToPxInt to 7.dpToPxInt
    }
    layoutParams.setMargins(startMargin, 0, endMargin, 0)
    squareView.layoutParams = layoutParams

    squareView.clickOnce {
      OpenTopPlanIntroAction(item, this@PrimeSubscribeFragment).invoke()
    }
    val image = squareView.findViewById<ImageView>(R.id.square_image)
    val moreInfo: TextView = squareView.findViewById<TextView>(R.id.tv_more_info).also {
      it.isGone = item.tag.isNullOrEmpty()
    }
    moreInfo.text = item.tag ?: ""
    moreInfo.typeface = Typeface.DEFAULT_BOLD
    moreInfo.setTextColor("#1EB7F3".parseColorSafely())
    moreInfo.setRoundedBackground("#80FFFFFF".parseColorSafely(), 15.dpToPxFloat)
    moreInfo.textSize = 14f
    image.loadImage(item.cover_image.mediumRes)
    addView(squareView)
  }

  /**
   * Same size and margins as addTopPlan, but a click opens the expert plan intro instead.
   */
  internal fun ViewGroup.addExpertPlan(
    index: Int,
    item: PlanService.Plan,
    lastPos: Int
  ) {
    val view = View.inflate(requireContext(), R.layout.square_view, null)
    val tvAdjust: CardView = view.findViewById(R.id.cv_is_adjust)
    // The view is freshly inflated on each call, so the adjust card keeps its layout default
    // unless plan_type is "2".
    if (item.plan_type == "2") {
      tvAdjust.isVisible = true
    }

    view.clickOnce {
      OpenExpertPlanIntroAction(item, this@PrimeSubscribeFragment).invoke()
    }

    val image: ImageView = view.findViewById(R.id.square_image)
    val layoutParams = LinearLayout.LayoutParams(
      260.dpToPxInt,
      260.dpToPxInt
    )
    when (index) {
      0 -> layoutParams.setMargins(24.dpToPxInt, 0, 7.dpToPxInt, 0)
      lastPos -> layoutParams.setMargins(7.dpToPxInt, 0, 24.dpToPxInt, 0)
      else -> layoutParams.setMargins(7.dpToPxInt, 0, 7.dpToPxInt, 0)
    }
    view.layoutParams = layoutParams
    image.loadImage(item.cover_image.mediumRes)
    addView(view)
  }

  companion object {
    private const val TAG = "PrimeSubscribeFragment"
  }
}
