/*
 * Shows a bottom sheet that lists one user's note calendar as a year heading followed by that
 * year's months, and the activity finishes when a month is picked or the view model emits a sheet
 * event. The activity hosts a single fragment and shares its BottomSheetActivityViewModel with it.
 * The fragment turns sheetState values into BottomSheetBehavior states and reports settled states
 * back into sheetState. Month cells post an OnSelectMonthEvent on the DalsaRenApi bus, which the
 * activity subscribes to. The user id passes from the intent extra into the fragment arguments and
 * then into the calendar request.
 */
package com.selrolix.dalsaren.ui.main.profile.note

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.ui.BaseSimpleFragment
import com.selrolix.dalsaren.model.BaseModel
import com.selrolix.dalsaren.model.CalendarYearInfo
import app.analytics.event.ScreenUtils
import com.selrolix.dalsaren.ui.base.EmptyAnimObserver
import com.selrolix.dalsaren.ui.base.ImmersiveActivity
import com.selrolix.dalsaren.ui.recipe.notecomment.BottomSheetActivityViewModel
import com.selrolix.dalsaren.util.DimensionUtils
import com.selrolix.dalsaren.util.DalsaRenApi
import com.selrolix.dalsaren.util.ViewModelTimer
import com.selrolix.dalsaren.util.ViewUtils
import com.selrolix.dalsaren.util.coroutine.AppDispatchers

class LanfanCalendarViewSelectActivity : ImmersiveActivity() {
  companion object {
    /**
     * The activity's userId reads the "user_id" extra with !!, so an intent built without it
     * throws when the fragment is first created.
     */
    fun newIntent(context: Context, userId: String) = Intent(
      context,
      LanfanCalendarViewSelectActivity::class.java
    ).putExtra("user_id", userId)

  }

  /**
   * The fragment reaches this property by casting requireActivity(), so both share one view model
   * instance.
   */
  private val viewModel by lazy { ViewModelProvider(this).get(BottomSheetActivityViewModel::class.java) }

  /**
   * It is first read on the main thread in onCreate, so no lazy synchronisation is used.
   */
  private val userId by lazy(LazyThreadSafetyMode.NONE) {
    intent.getStringExtra("user_id")!!
  }

  class LanfanCalendarViewSelectFragment : BaseSimpleFragment() {
    companion object {
      fun newInstance(userId: String) = LanfanCalendarViewSelectFragment().also {
        it.arguments = Bundle().apply {
          putString("user_id", userId)
        }
      }
    }

    /**
     * The cast throws ClassCastException if this fragment is hosted by any other activity.
     */
    val viewModel by lazy {
      (requireActivity() as LanfanCalendarViewSelectActivity).viewModel
    }
    lateinit var recyclerView: RecyclerView
    lateinit var bottomSheetView: LinearLayout
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { RecyclerViewAdapter() }
    private lateinit var shadowView: View
    private lateinit var root: View

    /**
     * A missing argument gives an empty string here, while the activity's userId throws instead.
     */
    private val userId by lazy(LazyThreadSafetyMode.NONE) {
      arguments?.getString("user_id") ?: ""
    }

    override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
    ): View? {
      return inflater.inflate(R.layout.activity_calendar_view_select, container, false).apply {
        recyclerView = findViewById(R.id.fragment_calendar_select_EpoxyRecyclerView)
        bottomSheetView = findViewById(R.id.fragment_calendar_select_layout)

        root = findViewById(R.id.rootView)
        // Pushes the sheet down so its top sits at 19% of the screen height
        (root.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
          0,
          (ScreenUtils.getScreenHeight(requireContext()) * 0.19f).toInt(),
          0,
          0
        )
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView)

        shadowView = findViewById(R.id.fragment_notecomment_shadowView)
        // The dim overlay starts invisible, and onSlide then drives its alpha.
        shadowView.setBackgroundColor(Color.parseColor("#4D000000"))
        shadowView.alpha = 0f

        recyclerView.let {
          it.adapter = adapter
          // Four columns put four months on each row. A year with 12 months takes one full-width
          // heading row and three month rows.
          val layoutManager = GridLayoutManager(requireContext(), 4)
          layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
              return when (adapter.getItemViewType(position)) {
                RecyclerViewAdapter.TITLE_TYPE -> 4
                else -> 1
              }
            }
          }
          it.layoutManager = layoutManager
          it.addItemDecoration(ItemSpaceDecoration())
        }


        bottomSheetBehavior.setBottomSheetCallback(object :
          BottomSheetBehavior.BottomSheetCallback() {
          override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Drags and settling are skipped so the view model only hears settled states. Any
            // settled state other than EXPANDED, including HIDDEN, counts as not visible.
            if (newState != BottomSheetBehavior.STATE_DRAGGING && newState != BottomSheetBehavior.STATE_SETTLING) {
              viewModel.sheetState.setVisible(newState == BottomSheetBehavior.STATE_EXPANDED)
              // Offsets below zero are ignored in onSlide, so the overlay is reset here once the
              // sheet settles collapsed.
              if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                shadowView.alpha = 0F
              }
            }
          }

          override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // The offset is 0 when collapsed and 1 when expanded, with negative values below
            // collapsed. When fully expanded, 1 / 2 gives alpha 0.5 over the 0x4D black
            // background.
            if (slideOffset >= 0) {
              shadowView.alpha = slideOffset / 2
            }
          }

        })

      }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      // True expands the sheet and false collapses it. The resulting settled state then comes back
      // through onStateChanged into sheetState.
      viewModel.sheetState.observe(this) {
        if (it) {
          show()
        } else {
          hide()
        }
      }
      ViewModelTimer.start(viewModel.sheetState, true, 20)

      showLoading(true)

      // The request and model building run on the io dispatcher. submitList is posted to the
      // RecyclerView so the list is handed over on the main thread.
      launch(AppDispatchers.io()) {
        val req = MeApi.api.noteCalendar(userId)
          .trySafely()

        val models = buildModels(req.data.noteDateInfo.year_info)
        recyclerView.post { adapter.submitList(models) }
      }

    }

    /**
     * Flattens years into one list with a heading model before each year's months. For example,
     * 2023 with months 3 and 5 gives [title 2023, 3/2023, 5/2023]. Heading models keep the default
     * month 0.
     */
    private fun buildModels(calendarYearInfo: List<CalendarYearInfo>): List<LanfanCalendarViewSelectModel> {
      val result = mutableListOf<LanfanCalendarViewSelectModel>()

      calendarYearInfo.forEach { yearInfo ->
        result.add(
          LanfanCalendarViewSelectModel(
            year = yearInfo.year,
            isTitle = true
          )
        )
        yearInfo.monthInfo.forEach {
          result.add(
            LanfanCalendarViewSelectModel(
              year = yearInfo.year,
              month = it.month,
              isTitle = false
            )
          )
        }
      }

      return result
    }

    /**
     * Only sets the target state. The callback reports the settled result back to the view model.
     */
    private fun hide() {
      bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun show() {
      bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onDestroyView() {
      super.onDestroyView()
    }

  }


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    darkStatusBarContent = true
    window.decorView.setOnTouchListener(
      TouchCloseListener(this)
    )
    // A zero colour int is fully transparent, so the screen underneath shows around the sheet.
    window.setBackgroundDrawable(ColorDrawable(0))
    setContentView(R.layout.activity_lf_one_fragment)
    lifecycle.addObserver(EmptyAnimObserver(this))

    supportFragmentManager.beginTransaction().apply {
      replace(
        R.id.fragment_container,
        LanfanCalendarViewSelectFragment.newInstance(userId)
      )
      commit()
    }


    // Any emission finishes the activity, whatever its value.
    viewModel.sheetEvents.observe(this) {
      finish()
    }
    // Month cells post this event, so picking a month closes the screen.
    DalsaRenApi.get()
      .subscribe(OnSelectMonthEvent::class.java)
      .observe(this) {
        finish()
      }
  }


  class RecyclerViewAdapter :
    ListAdapter<LanfanCalendarViewSelectModel, RecyclerViewAdapter.ViewHolder>(
      LanfanCalendarViewSelectModel.DIFF
    ) {
    companion object {
      /**
       * Month cells use view type 0, and the span lookup gives only this type all 4 columns.
       */
      const val TITLE_TYPE = 100
    }

    @SuppressLint("SetTextI18n", "CheckResult")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
      val item = getItem(position)

      when (getItemViewType(position)) {
        TITLE_TYPE -> {
          (holder.itemView as TextView).text = "${item.year}"
        }
        else -> {
          // Each click posts the month and year of the item bound at that position.
          ViewUtils.bindClick(holder.itemView)
            .subscribe {
              DalsaRenApi.get()
                .subscribe(OnSelectMonthEvent::class.java)
                .post(
                  OnSelectMonthEvent(
                    item.month,
                    item.year
                  )
                )
            }
          (holder.itemView as TextView).text = "${item.month}月"
        }
      }
    }

    /**
     * The view type comes only from isTitle, and onCreateViewHolder and the span lookup both rely
     * on it.
     */
    override fun getItemViewType(position: Int): Int {
      val item = getItem(position)

      return when {
        item.isTitle -> TITLE_TYPE
        else -> 0
      }
    }

    /**
     * Both view types are plain TextViews that differ only in text size, 18 versus 15. This is why
     * onBindViewHolder can cast itemView to TextView for either type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
      return ViewHolder(
        when (viewType) {
          TITLE_TYPE -> {
            TextView(parent.context).also {
              it.setTextColor(ViewUtils.getColor(R.color.color_381e0d))

              it.typeface = Typeface.DEFAULT_BOLD
              it.textSize = 18f
              it.gravity = Gravity.CENTER
              it.layoutParams =
                RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DimensionUtils.dp(35))
            }


          }

          else ->
            TextView(parent.context)
              .also {
                it.setTextColor(ViewUtils.getColor(R.color.color_381e0d))
                it.typeface = Typeface.DEFAULT_BOLD
                it.textSize = 15f
                it.gravity = Gravity.CENTER
                it.layoutParams =
                  RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    DimensionUtils.dp(35)
                  )
              }

        }
      )
    }

    class ViewHolder(view: View) :
      RecyclerView.ViewHolder(view)
  }

  /**
   * One model type serves both rows. A heading has isTitle true and month 0, and a month row
   * carries both month and year.
   */
  data class LanfanCalendarViewSelectModel(
    val month: Int = 0,
    val year: Int = 0,
    val isTitle: Boolean = false,
  ) : BaseModel() {

    companion object {
      /**
       * ListAdapter uses this callback to diff successive submitted lists.
       */
      val DIFF: DiffUtil.ItemCallback<LanfanCalendarViewSelectModel> = DiffCallback()
    }
  }

  /**
   * This is the payload posted on the DalsaRenApi bus when a month cell is clicked.
   */
  class OnSelectMonthEvent(
    val month: Int,
    val year: Int
  ): BaseModel()

  /**
   * Back does not finish directly. It marks the sheet hidden, and the fragment's observer then
   * collapses it.
   */
  override fun onBackPressed() {
    viewModel.sheetState
      .setVisible(false)
  }
}
